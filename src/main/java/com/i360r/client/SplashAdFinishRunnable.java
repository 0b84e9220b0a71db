/*
 * Ends the splash ad by starting the main tab screen and then finishing the ad screen.
 */
package com.i360r.client;

final class SplashAdFinishRunnable implements Runnable {
    final SplashAdActivity activity;

    SplashAdFinishRunnable(SplashAdActivity splashadactivity) {
        activity = splashadactivity;
    }

    @Override
    public void run() {
        MainTabActivity.start(activity);
        activity.finish();
    }
}

/*
 * Decides where the app goes after the splash screen, then finishes the splash. A stored version
 * code equal to the installed one marks a returning launch: a debug run not started for playback
 * goes to global settings. Otherwise a cached ad that has started, has not ended and was not shown
 * within the window goes to the ad screen. Everything else opens the main tabs and requests a
 * fresh ad. An empty or different stored code opens the guide pages, and any exception falls back
 * to the main tabs.
 */
package com.i360r.client;

import com.i360r.client.manager.AppConfig;
import com.i360r.client.manager.SplashAdManager;
import com.i360r.client.response.SplashAdResponse;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.VersionUtils;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

final class SplashRouteRunnable implements Runnable {
    final SplashActivity activity;

    SplashRouteRunnable(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public void run() {
        boolean flag = true;
        BaseActivity.isUpdateApp = true;
        // With useLocalUrl set, no screen is started; the flag is only reset before the splash
        // finishes.
        if (!AppConfig.useLocalUrl) {
            try {
                String s = AppUtils.getPref(activity, "PREF_VERSIONCODE");
                int i = VersionUtils.getVersionCode(activity);
                // Example: stored "12" with installed code 13 opens the guide pages, while a
                // non-numeric stored value makes parseInt throw into the catch, which opens the
                // main tabs.
                if (!StringUtils.isEmpty(s) && i == Integer.parseInt(s)) {
                    if (!activity.getIntent().getBooleanExtra("INTENT_IS_PLAY_SPLASHACTIVITY", false) && AppConfig.isDebug(activity)) {
                        GlobalSettingActivity.start(activity);
                    } else
                    if (SplashAdManager.getInstance().isAdCached()) {
                        SplashAdResponse splashadresponse = SplashAdManager.getInstance().getCachedAd();
                        Long long1 = SplashAdManager.getInstance().getLastShowTime();
                        long l = (new Date()).getTime();
                        boolean flag1;
                        boolean flag2;
                        boolean flag3;
                        // flag1 means the ad has ended and flag2 that it has started; both compare
                        // the current epoch milliseconds with the cached ad's end and start times.
                        if (l > splashadresponse.endTime)
                            flag1 = flag;
                        else
                            flag1 = false;
                        if (l > splashadresponse.startTime)
                            flag2 = flag;
                        else
                            flag2 = false;
                        // the ad is shown at most once a day
                        if (long1 != null && long1 != null && l - long1.longValue() <= 0x5265c00L)
                            flag3 = false;
                        else
                            flag3 = flag;
                        // The ad screen opens only if all three tests pass. Example: started, not
                        // ended and last shown outside the window gives false, false, false, so
                        // the ad shows and the current time is stored as the new last show time.
                        if (flag1 || !flag2 || !flag3) {
                            MainTabActivity.start(activity);
                            // Every route that skips a cached ad asks SplashAdManager for a new
                            // one.
                            SplashAdManager.getInstance().requestSplashAd();
                        } else {
                            SplashAdActivity.start(activity);
                            SplashAdManager.getInstance().setLastShowTime(Long.valueOf(l));
                        }
                    } else {
                        MainTabActivity.start(activity);
                        SplashAdManager.getInstance().requestSplashAd();
                    }
                } else {
                    GuidePageActivity.start(activity);
                }
            } catch (Exception exception) {
                MainTabActivity.start(activity);
            }
        } else {
            AppConfig.useLocalUrl = false;
        }
        // Reached after every branch, including the catch, so the splash never stays on the back
        // stack.
        activity.finish();
    }
}

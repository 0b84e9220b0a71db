/*
 * Delayed job posted by PullListView2AnimationListener when no refresh listener is set; running it
 * ends the refresh through the list's onRefreshComplete.
 */
package com.i360r.view.pulllistview;

final class PullListView2RefreshTask implements Runnable {
    final PullListView2AnimationListener animationListener;

    PullListView2RefreshTask(PullListView2AnimationListener animationListener2) {
        this.animationListener = animationListener2;
    }

    @Override
    public final void run() {
        this.animationListener.animation.pullListView.onRefreshComplete();
    }
}

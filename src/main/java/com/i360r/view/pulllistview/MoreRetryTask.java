/*
 * Rolls the footer back after a load-more wait. It acts only if the list is still in MORE. It then
 * switches to ROLLBACK, reports the reset, and posts a FooterCollapseTask that runs refreshDelay
 * milliseconds later.
 */
package com.i360r.view.pulllistview;

import android.os.Handler;

final class MoreRetryTask implements Runnable {
    final FooterAnimationListener listener;

    MoreRetryTask(FooterAnimationListener animationListener) {
        super();
        listener = animationListener;
    }

    @Override
    public final void run() {
        PullListView listView = listener.pullListView;
        // If something moved the list out of MORE during the one-second wait, the task does
        // nothing and posts no collapse.
        if (listView.state == PullListView.State.MORE) {
            listView.state = PullListView.State.ROLLBACK;
            if (listView.moreStateListener != null) {
                listView.moreStateListener.onMoreReset();
            }
            (new Handler()).postDelayed(new FooterCollapseTask(listView), listView.refreshDelay);
        }
    }
}

/*
 * Starts a footer animation from the footer's present height, without scrolling the list.
 * MoreRetryTask posts it through a Handler. A footer at or below triggerHeight gets target 0, so
 * the animation closes it fully.
 */
package com.i360r.view.pulllistview;

import android.widget.AbsListView;

final class FooterCollapseTask implements Runnable {
    final PullListView pullListView;

    FooterCollapseTask(PullListView listView) {
        super();
        pullListView = listView;
    }

    @Override
    public final void run() {
        AbsListView.LayoutParams layoutparams = (AbsListView.LayoutParams) pullListView.moreFooterView.getLayoutParams();
        // Passing false skips the setSelection call in setFooterHeight on each frame, so the list
        // keeps its position while the footer shrinks.
        PullListView.FooterAnimation footerAnimation = pullListView.new FooterAnimation(layoutparams.height, false);
        footerAnimation.setDuration(pullListView.animDuration);
        pullListView.startAnimation(footerAnimation);
    }
}

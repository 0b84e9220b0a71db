/*
 * Runs through a Handler refreshDelay milliseconds after PullListView.onRefreshComplete. It
 * animates the header down from its current height without scrolling: to 0 when it is at or below
 * triggerHeight, otherwise to triggerHeight.
 */
package com.i360r.view.pulllistview;

import android.widget.AbsListView;

final class RefreshSuccessCollapse implements Runnable {
    final PullListView pullListView;

    RefreshSuccessCollapse(PullListView listView) {
        super();
        pullListView = listView;
    }

    @Override
    public final void run() {
        AbsListView.LayoutParams layoutparams = (AbsListView.LayoutParams) pullListView.refreshHeaderView.getLayoutParams();
        // Passing false leaves the list's scroll position alone while the header shrinks.
        PullListView.HeaderAnimation headeranimation = pullListView.new HeaderAnimation(layoutparams.height, false);
        headeranimation.setDuration(pullListView.animDuration);
        pullListView.startAnimation(headeranimation);
    }
}

/*
 * Runnable that animates PullListView2's refresh header from its current layout height with a
 * SecondHeaderAnimation built with false, lasting animDuration.
 */
package com.i360r.view.pulllistview;

import android.widget.AbsListView;

final class ResetFooterTask implements Runnable {
    final PullListView2 view;

    ResetFooterTask(PullListView2 view2) {
        this.view = view2;
    }

    @Override
    public final void run() {
        AbsListView.LayoutParams anim = (AbsListView.LayoutParams) this.view.refreshHeaderView.getLayoutParams();
        // this.view.new is required because SecondHeaderAnimation is an inner class bound to a
        // PullListView2 instance.
        PullListView2.SecondHeaderAnimation animation = this.view.new SecondHeaderAnimation(anim.height, false);
        animation.setDuration(this.view.animDuration);
        this.view.startAnimation(animation);
    }
}

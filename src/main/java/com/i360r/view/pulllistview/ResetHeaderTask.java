/*
 * Runnable that animates PullListView2's refresh header from its current layout height with a
 * SecondHeaderAnimation built with false.
 */
package com.i360r.view.pulllistview;

import android.widget.AbsListView;

final class ResetHeaderTask implements Runnable {
    final PullListView2 view;

    ResetHeaderTask(PullListView2 view2) {
        this.view = view2;
    }

    @Override
    public final void run() {
        AbsListView.LayoutParams anim = (AbsListView.LayoutParams) this.view.refreshHeaderView.getLayoutParams();
        PullListView2.SecondHeaderAnimation animation = this.view.new SecondHeaderAnimation(anim.height, false);
        animation.setDuration(this.view.animDuration);
        // The animation runs on the list itself, and PullListView2AnimationListener can then
        // settle the final height and state.
        this.view.startAnimation(animation);
    }
}

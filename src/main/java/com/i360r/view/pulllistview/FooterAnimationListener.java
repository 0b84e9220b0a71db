/*
 * Finishes a footer height animation on a PullListView and picks the list's next state from where
 * the footer ended up. The animation's final height is copied into the footer's layout params. A
 * positive height moves the list to MORE and reports loading. If no more listener is set, a
 * MoreRetryTask is posted one second later to roll the footer back. A zero height returns the list
 * to IDLE and reports the footer as idle.
 */
package com.i360r.view.pulllistview;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.AbsListView;

final class FooterAnimationListener implements Animation.AnimationListener {
    final PullListView.FooterAnimation footerAnimation;
    final PullListView pullListView;

    FooterAnimationListener(PullListView.FooterAnimation footeranimation, PullListView listView) {
        super();
        footerAnimation = footeranimation;
        pullListView = listView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clears the animation from the list view first, so the height written next is the one the
        // footer keeps.
        pullListView.clearAnimation();
        AbsListView.LayoutParams layoutparams = (AbsListView.LayoutParams) pullListView.moreFooterView.getLayoutParams();
        // currentHeight holds the last value applyTransformation wrote. With triggerHeight 60, a
        // footer released at 100 ends at 60, and one released at 40 ends at 0.
        layoutparams.height = footerAnimation.currentHeight;
        pullListView.moreFooterView.setLayoutParams(layoutparams);
        // Any height above zero means the footer settled open at triggerHeight. Only a full
        // collapse counts as idle.
        if (footerAnimation.currentHeight > 0) {
            pullListView.state = PullListView.State.MORE;
            if (pullListView.moreStateListener != null) {
                pullListView.moreStateListener.onMoreLoading();
            }
            // 没有加载监听时，延迟后自动回退
            if (pullListView.moreListener == null) {
                (new Handler()).postDelayed(new MoreRetryTask(this), 1000L);
            }
        } else {
            pullListView.state = PullListView.State.IDLE;
            if (pullListView.moreStateListener != null) {
                pullListView.moreStateListener.onMoreIdle();
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

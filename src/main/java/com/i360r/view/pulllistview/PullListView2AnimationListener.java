/*
 * Finishes a PullListView2 header animation. When the animation ends, its target height is written
 * into the refresh header's layout params and the list's shared state field is moved on. A
 * positive height keeps the header open, enters REFRESH and fires the refresh callbacks, while
 * zero or less returns the list to IDLE and reports the header hidden.
 */
package com.i360r.view.pulllistview;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.AbsListView;

final class PullListView2AnimationListener implements Animation.AnimationListener {
    final PullListView2.SecondHeaderAnimation animation;
    final PullListView2 view;

    PullListView2AnimationListener(final PullListView2.SecondHeaderAnimation animation, final PullListView2 view2) {
        this.animation = animation;
        this.view = view2;
    }

    @Override
    public final void onAnimationStart(Animation animation2) {
    }

    @Override
    public final void onAnimationEnd(Animation animation2) {
        // Drops the finished animation before the height is applied as a real layout change.
        this.animation.pullListView.clearAnimation();
        AbsListView.LayoutParams anim = (AbsListView.LayoutParams) this.animation.pullListView.refreshHeaderView.getLayoutParams();
        anim.height = this.animation.currentHeight;
        this.animation.pullListView.refreshHeaderView.setLayoutParams(anim);
        // Example: an animation ending at 120 px leaves the header open and starts a refresh; one
        // ending at 0 collapses it.
        if (this.animation.currentHeight > 0) {
            this.animation.pullListView.state = PullListView2.StateConstants.REFRESH;
            PullListView2 pullListView = this.animation.pullListView;
            if (pullListView.refreshStateListener != null) {
                pullListView.refreshStateListener.onRefreshing();
            }
            if (this.animation.pullListView.refreshListener != null) {
                this.animation.pullListView.refreshListener.onRefresh();
            } else {
                // Without a refresh listener the refresh is finished after a short delay.
                new Handler().postDelayed(new PullListView2RefreshTask(this), 1000L);
            }
        } else {
            this.animation.pullListView.state = PullListView2.StateConstants.IDLE;
            this.animation.pullListView.notifyHeaderHidden();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation2) {
    }
}

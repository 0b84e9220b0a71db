/*
 * Ends each indicator slide of an AnimationTabBar. It writes the animation's target left margin
 * onto the indicator and clears the animation from the bar.
 */
package com.i360r.view;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class TabAnimationListener implements Animation.AnimationListener {

    final AnimationTabBar.IndicatorAnimation indicatorAnimation;
    final AnimationTabBar tabBar;
  TabAnimationListener(AnimationTabBar.IndicatorAnimation indicatorAnimation, AnimationTabBar tabBar) {
    this.indicatorAnimation = indicatorAnimation;
    this.tabBar = tabBar;
  }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {

    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBar.indicator.getLayoutParams();
      // Setting nextMargin directly leaves the indicator exactly at its target, whatever fraction
      // the last frame applied.
      params.setMargins(indicatorAnimation.nextMargin, params.topMargin, params.rightMargin, params.bottomMargin);
      tabBar.indicator.setLayoutParams(params);
      tabBar.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {

    }
  }

/*
 * Selects its fixed tab index with animation when the tab is clicked.
 */
package com.i360r.view;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {

    final AnimationTabBar tabBar;
    final int index;

    public TabClickListener(AnimationTabBar tabBar, int index) {
      this.tabBar = tabBar;
      this.index = index;
    }

    @Override
   public final void onClick(View paramView) {
     tabBar.selectTab(index, true);
    }
  }

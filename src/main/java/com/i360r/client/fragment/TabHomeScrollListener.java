/*
 * On each pull-list scroll, works out a header alpha from the list position and passes it, with
 * the scroll offset, to the header and floating tab bar updates.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.view.pulllistview.PullListView;

final class TabHomeScrollListener implements PullListView.PullScrollListener {

    final TabHomeFragment fragment;
    TabHomeScrollListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(int scrollY) {
        int alpha = 0;
        final View child = fragment.pullListView.getChildAt(0);
        // When scrollY is 0 or 1, alpha is how far the first child has moved up, so a top of -40
        // gives 40. Further down, alpha is Integer.MAX_VALUE. The same value is stored as
        // lastScrollY.
        if(scrollY <= 1) {
            if(child != null) {
                alpha = - child.getTop();
            }
        } else {
            alpha = Integer.MAX_VALUE;
        }
        fragment.updateHeaderBackground(alpha);
        TabHomeFragment.updateFloatingTabBar(fragment, scrollY);
        fragment.lastScrollY = alpha;
    }
}

/*
 * Gesture filter for PullListView2 that reports a scroll as handled only when it is mostly
 * vertical.
 */
package com.i360r.view.pulllistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PullListView2 view;

    ScrollGestureListener(final PullListView2 view2) {
        this.view = view2;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Example: distanceY 5 and distanceX 3 give 4 >= 3, true; distanceY 3 and distanceX 3 give
        // 2 >= 3, false.
        return Math.abs(distanceY) - 1 >= Math.abs(distanceX);
    }
}

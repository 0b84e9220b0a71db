/*
 * Treats a scroll step as vertical when its Y distance exceeds its X distance by at least one
 * pixel. For example, dy 5 and dx 3 give 4 >= 3, which is true; dy 3 and dx 3 give 2 >= 3, which
 * is false.
 */
package com.i360r.view.pulllistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PullListView pullListView;

    VerticalScrollGestureListener(PullListView listView) {
        super();
        pullListView = listView;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Returning true tells the GestureDetector the event was handled.
        return (Math.abs(distanceY) - 1.0F) >= Math.abs(distanceX);
    }
}

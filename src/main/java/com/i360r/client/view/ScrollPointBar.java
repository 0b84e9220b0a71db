/*
 * Page indicator built in code: setPoints creates the points and setCurrentItem marks one of them.
 * Call setPoints before setCurrentItem, since setCurrentItem only restyles points that already
 * exist.
 */
package com.i360r.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i360r.client.R;

/**
 * A row of page-indicator points; the point of the current page shows the selected drawable.
 */
public class ScrollPointBar extends LinearLayout {

    private int selectedRes = R.drawable.scrollpoint_selected;
    private int normalRes = R.drawable.scrollpoint_normal;

    public ScrollPointBar(Context context) {
        this(context, null);
    }

    public ScrollPointBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** A null drawable keeps the default one. */
    public void setPoints(int count, Integer selected, Integer normal) {
        // The chosen drawables are kept for all later setPoints and setCurrentItem calls.
        if (selected != null) {
            selectedRes = selected;
        }
        if (normal != null) {
            normalRes = normal;
        }
        removeAllViews();
        // Each point is 8 dp square with half that as its left and right margins. All points start
        // unselected, so none is marked until setCurrentItem runs.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            ImageView point = new ImageView(getContext());
            point.setBackgroundResource(normalRes);
            addView(point, lp);
        }
    }

    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0..count-1 leaves every point normal. setSelected also updates
            // drawables that depend on the selected state.
            getChildAt(i).setBackgroundResource(i == position ? selectedRes : normalRes);
            getChildAt(i).setSelected(i == position);
        }
    }
}

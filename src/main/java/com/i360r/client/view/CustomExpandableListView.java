/*
 * Expandable list that draws a pinned group header over its rows. Every layout and every scroll
 * reruns configureHeader for the first visible row, which binds the header to that row's group,
 * places it and marks it for drawing. dispatchDraw then paints the header above the children. The
 * list is its own scroll listener, so setting another scroll listener stops the header from
 * updating on scroll.
 */
package com.i360r.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.i360r.client.adapter.LayoutCallback;
import com.i360r.client.bus.ResultHolders.StatusHolder;
import com.i360r.client.manager.EventManager;

/**
 * An ExpandableListView that pins a header for the group at the top. The adapter, a
 * LayoutCallback, binds the header to a group (bindItem) and gives span 2 for the last child of
 * a group, where the next group's row pushes the header up. When the pinned group changes, its index is posted as a
 * StatusHolder, so the store screen highlights that category.
 */
public class CustomExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View header;
    private boolean headerVisible;
    /**
     * Stays -1 until the first pin, so the first group found is always posted.
     */
    private int pinnedGroup = -1;

    public CustomExpandableListView(Context context) {
        this(context, null);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setHeader(View view) {
        header = view;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The header is measured with the list's own specs so that header.getMeasuredHeight() is
        // valid in configureHeader.
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout also reconfigures the header, so it is right after an expand, a collapse or a
        // data change, not only after scrolling.
        configureHeader(getFirstVisiblePosition());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it sits on top of them.
        if (headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }

    void configureHeader(int position) {
        // Cleared first so that every early return leaves the header hidden. That covers no
        // header, an adapter that is not a LayoutCallback, a row outside any group and a collapsed
        // group.
        headerVisible = false;
        if (header == null || !(getExpandableListAdapter() instanceof LayoutCallback)) {
            return;
        }
        long packed = getExpandableListPosition(position);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        if (group < 0 || !isGroupExpanded(group)) {
            return;
        }
        if (group != pinnedGroup) {
            pinnedGroup = group;
            StatusHolder holder = new StatusHolder();
            holder.value = group;
            EventManager.getInstance().post(holder);
        }
        LayoutCallback callback = (LayoutCallback) getExpandableListAdapter();
        callback.bindItem(header, group);
        int height = header.getMeasuredHeight();
        int y = 0;
        View first = getChildAt(0);
        // Only a group's last child (span 2) pushes the header up. For example, a header 40 px
        // high over a first row whose bottom is at 25 gives y = -15, so the header's bottom meets
        // the next group's row.
        if (child >= 0 && callback.computeSpan(group, child) == 2 && first != null && first.getBottom() < height) {
            y = first.getBottom() - height;
        }
        header.layout(0, y, header.getMeasuredWidth(), y + height);
        headerVisible = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeader(firstVisibleItem);
        // invalidate forces a redraw, since the header is drawn here and is not laid out as a
        // child.
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

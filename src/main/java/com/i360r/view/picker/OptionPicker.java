/*
 * A ScrollView wrapping a vertical LinearLayout of fixed-height TextView rows; the scroll offset
 * divided by the row height, rounded to the nearest row, is the selected index. The padding set in
 * onMeasure lets the first and last rows reach the centre. onScrollChanged updates the selection
 * and notifies the listener. When a touch ends, settleTask polls every 100 ms until scrolling
 * stops and then snaps to the selected row. Call setItemHeight before setData, because each row
 * takes the height at the moment it is created.
 */
package com.i360r.view.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * A vertical list of options, one row per item; the row at the centre is the selected one. Scrolling
 * changes the selection and reports it; after a drag the list settles on the nearest row.
 */
public class OptionPicker extends ScrollView {

	public interface ItemChangeListener {
		void onItemChanged(int index);
	}

	private final LinearLayout content;
	private int itemHeight;
	private int selectedIndex;
	/**
	 * Reset to -1 on every touch end, so the first settle pass always waits one more 100 ms turn
	 * before snapping.
	 */
	private int lastScrollY = -1;
	private ItemChangeListener listener;

	private final Runnable settleTask = new Runnable() {
		@Override
		public void run() {
			// The view moved since the last check, for example during a fling: record the offset
			// and look again in 100 ms.
			if (lastScrollY != getScrollY()) {
				lastScrollY = getScrollY();
				postDelayed(this, 100);
			} else {
				// Snaps to the row that onScrollChanged chose last. For example, itemHeight 40 and
				// index 3 scroll to 120.
				smoothScrollTo(0, selectedIndex * itemHeight);
			}
		}
	};

	public OptionPicker(Context context) {
		super(context);
		setVerticalScrollBarEnabled(false);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content);
	}

	public void setItemHeight(int height) {
		itemHeight = height;
	}

	public void setData(List<String> data) {
		content.removeAllViews();
		for (String text : data) {
			TextView row = new TextView(getContext());
			row.setText(text);
			row.setGravity(Gravity.CENTER);
			// The row height is read now, so a later setItemHeight does not resize rows that
			// already exist.
			content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	/** Selects without reporting, as the starting value. */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		// selectedIndex is set first, so the onScrollChanged this scroll causes finds no change
		// and reports nothing.
		scrollTo(0, index * itemHeight);
	}

	public void setOnItemChangedListener(ItemChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first and last rows can reach the centre: half the free height above and below the rows.
		int pad = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - itemHeight) / 2);
		// For example, a 200 px picker with 40 px rows gets 80 px above and below, so row 0 is
		// centred at scroll 0.
		content.setPadding(0, pad, 0, pad);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Reapplies the selection after a size change, because a scrollTo made before layout
			// is clamped to the old content height.
			scrollTo(0, selectedIndex * itemHeight);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a row height or rows, no index can be computed; this also avoids dividing by
		// zero.
		if (itemHeight <= 0 || content.getChildCount() == 0) {
			return;
		}
		// The nearest row, clamped to the rows that exist. For example, itemHeight 40 and t 70
		// give (70 + 20) / 40 = 2.
		int index = Math.min(content.getChildCount() - 1, Math.max(0, (t + itemHeight / 2) / itemHeight));
		if (index != selectedIndex) {
			selectedIndex = index;
			if (listener != null) {
				listener.onItemChanged(index);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			lastScrollY = -1;
			postDelayed(settleTask, 100);
		}
		return super.onTouchEvent(ev);
	}
}

/*
 * Footer row for lists that load in pages: a small spinner and a label, switched between idle and
 * loading. setViewStatus and onLoadComplete keep status and busy in step. The tag is only stored
 * for callers to read.
 */
package com.i360r.client.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A "load more" list row. The tag tells one list's footer from another's; status 0 is idle and
 * any other status is loading. busy is true while a load it started is running.
 */
public class LoadMoreFooterView extends LinearLayout {

    public boolean busy;
    private int viewTag;
    private int viewStatus;
    private final ProgressBar progress;
    private final TextView text;

    public LoadMoreFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10 dp of padding on every side, converted to pixels; for example, density 2 gives 20 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        text = new TextView(context);
        addView(text);
        // Starts idle, matching the default status 0 and busy false.
        showIdleState();
    }

    public int getViewTag() {
        return viewTag;
    }

    public void setViewTag(int tag) {
        viewTag = tag;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int status) {
        viewStatus = status;
        // Any non-zero status, such as 1 or -1, counts as loading.
        busy = status != 0;
        if (busy) {
            showLoadingState();
        } else {
            showIdleState();
        }
    }

    public void showIdleState() {
        progress.setVisibility(View.GONE);
        text.setText("加载更多");
    }

    public void showLoadingState() {
        progress.setVisibility(View.VISIBLE);
        text.setText("加载中...");
    }

    /** Back to idle before a new load starts. */
    public void reset() {
        // Unlike onLoadComplete, reset leaves viewStatus as it was, so getViewStatus may still
        // report loading after busy is cleared.
        busy = false;
        showIdleState();
    }

    public void onLoadComplete() {
        viewStatus = 0;
        busy = false;
        showIdleState();
    }
}

/*
 * Wires a PullListView or PullListView2 found inside a given view to an Activity. It passes the
 * list's size fields through dpToPx, adds a zero-height refresh header and a load-more footer
 * inflated from layouts, attaches a gesture detector and makes the list its own scroll listener.
 * It then installs state listeners built from the text and image views in the header and footer.
 * Both methods follow this order and return the list they configured, and R.id.pulllistview must
 * hold the matching list class or the cast fails.
 */
package com.i360r.view.pulllistview;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.R;

public final class PullListViewBinder {
    /**
     * Requires view to contain the list under R.id.pulllistview and a header under
     * R.id.pulllistview_header holding the text and image ids used below; a missing one yields
     * null and a NullPointerException.
     */
    public static PullListView bindPullListView(Activity activity, View view) {
        PullListView pullListView = (PullListView) view.findViewById(R.id.pulllistview);
        pullListView.activity = activity;
        pullListView.state = PullListView.State.IDLE;
        // Each size field is overwritten with its converted value, so a list must be bound only
        // once; a second call would convert the already converted values.
        pullListView.triggerHeight = PullListView.dpToPx(activity, pullListView.triggerHeight);
        pullListView.maxHeaderHeight = PullListView.dpToPx(activity, pullListView.maxHeaderHeight);
        pullListView.touchSlop = PullListView.dpToPx(activity, pullListView.touchSlop);
        pullListView.refreshHeaderView = activity.getLayoutInflater().inflate(R.layout.pulllistview_cover, null);
        // -1 is MATCH_PARENT; height 0 starts the header collapsed.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, 0);
        pullListView.refreshHeaderView.setLayoutParams(layoutParams);
        // false makes the header unselectable. On older Android versions, headers and footers can
        // only be added before an adapter is set, so binding must run before setAdapter.
        pullListView.addHeaderView(pullListView.refreshHeaderView, null, false);

        pullListView.moreFooterView = activity.getLayoutInflater().inflate(R.layout.pulllistview_footer, null);
        AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(-1,0);
        // The footer also starts at height 0 in this variant.
        pullListView.moreFooterView.setLayoutParams(layoutParams2);
        pullListView.addFooterView(pullListView.moreFooterView, null, false);

        // Touch gestures go through VerticalScrollGestureListener, and the list receives its own
        // scroll events.
        pullListView.gestureDetector = new GestureDetector(pullListView.activity, new VerticalScrollGestureListener(pullListView));
        pullListView.setOnScrollListener(pullListView);

        View headerView = view.findViewById(R.id.pulllistview_header);
        TextView tv = (TextView) headerView.findViewById(R.id.pullistview_textview);
        ImageView iv = (ImageView) headerView.findViewById(R.id.pullistview_imageview);
        // Refresh visuals use views from the layout's pulllistview_header, not from the
        // refreshHeaderView inflated above.
        pullListView.setRefreshStateListener(new RefreshStateViews(tv, iv, headerView));

        TextView peekTv = (TextView) pullListView.getMoreFooterView().findViewById(R.id.pullistview_textview);
        ImageView peekIv = (ImageView) pullListView.getMoreFooterView().findViewById(R.id.pullistview_imageview);
        // The footer's own views drive load-more states, and the header image iv is passed too, so
        // onMoreReleased animates the header image.
        pullListView.setMoreStateListener(new MoreStateViews(peekTv, peekIv, iv));

        return pullListView;
    }

    public static PullListView2 bindPullListView2(Activity activity, View view) {
        PullListView2 pullListView = (PullListView2) view.findViewById(R.id.pulllistview);
        pullListView.activity = activity;
        // Unlike the first variant, this list starts with hasMore set to true.
        pullListView.hasMore = true;
        pullListView.state = PullListView2.StateConstants.IDLE;
        pullListView.triggerHeight = PullListView2.dpToPx(activity, pullListView.triggerHeight);
        pullListView.maxHeaderHeight = PullListView2.dpToPx(activity, pullListView.maxHeaderHeight);
        pullListView.touchSlop = PullListView2.dpToPx(activity, pullListView.touchSlop);
        pullListView.collapsedFooterHeight = PullListView2.dpToPx(activity, pullListView.collapsedFooterHeight);
        pullListView.refreshHeaderView = activity.getLayoutInflater().inflate(R.layout.pulllistview_cover, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, 0);
        pullListView.refreshHeaderView.setLayoutParams(layoutParams);
        pullListView.addHeaderView(pullListView.refreshHeaderView, null, false);

        pullListView.moreFooterView = activity.getLayoutInflater().inflate(R.layout.pulllistview_footer, null);
        AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(-1,0);
        // The footer starts at the converted collapsedFooterHeight rather than 0, which is why
        // that field is converted before the footer is created.
        layoutParams2.height = pullListView.collapsedFooterHeight;
        pullListView.moreFooterView.setLayoutParams(layoutParams2);
        pullListView.addFooterView(pullListView.moreFooterView, null, false);

        // This variant filters gestures with ScrollGestureListener, which accepts only mostly
        // vertical scrolls.
        pullListView.gestureDetector = new GestureDetector(pullListView.activity, new ScrollGestureListener(pullListView));
        pullListView.setOnScrollListener(pullListView);

        View headerView = view.findViewById(R.id.pulllistview_header);
        TextView tv = (TextView) headerView.findViewById(R.id.pullistview_textview);
        ImageView iv = (ImageView) headerView.findViewById(R.id.pullistview_imageview);
        pullListView.setRefreshStateListener(new RefreshStateViews2(tv, iv, headerView));

        TextView peekTv = (TextView) pullListView.getMoreFooterView().findViewById(R.id.pullistview_textview);
        ImageView peekIv = (ImageView) pullListView.getMoreFooterView().findViewById(R.id.pullistview_imageview);
        // MoreStateViews2 takes no header image.
        pullListView.setMoreStateListener(new MoreStateViews2(peekTv, peekIv));

        return pullListView;
    }
}

package com.i360r.view.pulllistview;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Drives the refresh header widgets for PullListView2. The image background must be an
 * AnimationDrawable, or the casts below throw ClassCastException.
 */
final class RefreshStateViews2 implements PullListView2.RefreshStateListener {
    final ImageView image;
    final TextView text;
    final View cover;

    RefreshStateViews2(TextView textView, ImageView imageView, View cover) {
        text = textView;
        image = imageView;
        this.cover = cover;
    }

    @Override
    public final void onRefreshHidden() {
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.text.setVisibility(8);
        this.image.setVisibility(8);
    }

    @Override
    public final void onPullBelowThreshold() {
        // The cover is made visible here, and no method in this class hides it again.
        cover.setVisibility(0);
        this.text.setVisibility(8);
        this.image.setVisibility(0);
        this.image.bringToFront();
        ((AnimationDrawable) this.image.getBackground()).start();
    }

    @Override
    public final void onReleaseReady() {
        ((AnimationDrawable) this.image.getBackground()).start();
    }

    /**
     * Unlike RefreshStateViews, this does not call bringToFront while refreshing.
     */
    @Override
    public final void onRefreshing() {
        this.image.setVisibility(0);
        this.text.setVisibility(8);
        ((AnimationDrawable) this.image.getBackground()).start();
    }

    @Override
    public final void onRefreshComplete() {
        this.image.setVisibility(8);
        this.text.setVisibility(0);
        this.text.setText("");
    }

    @Override
    public final void onRefreshFailed() {
        this.image.setVisibility(8);
        this.text.setVisibility(0);
        this.text.setText("刷新失败");
    }
}

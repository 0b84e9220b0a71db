/*
 * Shows PullListView2's refresh states on a header's cover, text and animated image. Pulling
 * reveals the cover and starts the animation, and completion or failure replaces the image with
 * the text. Any callback calling start() needs an AnimationDrawable background.
 */
package com.i360r.view.pulllistview;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
        this.text.setVisibility(View.GONE);
        this.image.setVisibility(View.GONE);
    }

    @Override
    public final void onPullBelowThreshold() {
        // The cover is made visible here, and no callback in this class hides it again.
        cover.setVisibility(View.VISIBLE);
        this.text.setVisibility(View.GONE);
        this.image.setVisibility(View.VISIBLE);
        this.image.bringToFront();
        ((AnimationDrawable) this.image.getBackground()).start();
    }

    @Override
    public final void onReleaseReady() {
        ((AnimationDrawable) this.image.getBackground()).start();
    }

    @Override
    public final void onRefreshing() {
        this.image.setVisibility(View.VISIBLE);
        // Unlike RefreshStateViews, refreshing does not bring the image to front; it relies on the
        // drawing order left by earlier calls.
        this.text.setVisibility(View.GONE);
        ((AnimationDrawable) this.image.getBackground()).start();
    }

    @Override
    public final void onRefreshComplete() {
        this.image.setVisibility(View.GONE);
        this.text.setVisibility(View.VISIBLE);
        this.text.setText("");
    }

    @Override
    public final void onRefreshFailed() {
        this.image.setVisibility(View.GONE);
        this.text.setVisibility(View.VISIBLE);
        // Failure shows a fixed message in place of the image.
        this.text.setText("刷新失败");
    }
}

/*
 * Drives the load-more footer visuals for PullListView: each MoreStateListener callback toggles a
 * text view and an animated image, and onMoreReleased instead animates a separate image given at
 * construction. The binder passes the refresh header's image for that. Every callback that calls
 * start() needs that image's background to be an AnimationDrawable, or the cast throws.
 */
package com.i360r.view.pulllistview;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MoreStateViews implements PullListView.MoreStateListener {
    final ImageView image;
    final TextView text;
    /**
     * Image whose animation onMoreReleased starts; no other callback here touches it.
     */
    final ImageView loadingImage;

    MoreStateViews(TextView textView, ImageView imageView, ImageView headerLoadingImage) {
        this.text = textView;
        this.image = imageView;
        this.loadingImage = headerLoadingImage;
    }

    @Override
    public final void onMoreIdle() {
        this.text.setVisibility(View.GONE);
        this.image.setVisibility(View.GONE);
    }

    @Override
    public final void onMoreHidden() {
        this.text.setVisibility(View.GONE);
        this.image.setVisibility(View.VISIBLE);
        // Raises the image above its siblings in the footer's drawing order so the text cannot
        // cover it while it animates.
        this.image.bringToFront();
        ((AnimationDrawable) this.image.getBackground()).start();
    }

    @Override
    public final void onMoreReleased() {
        ((AnimationDrawable) this.loadingImage.getBackground()).start();
    }

    @Override
    public final void onMoreLoading() {
        this.image.setVisibility(View.VISIBLE);
        this.text.setVisibility(View.GONE);
    }

    @Override
    public final void onMoreReset() {
        this.image.setVisibility(View.GONE);
        this.text.setVisibility(View.VISIBLE);
        // A successful load shows a fixed message in place of the image.
        this.text.setText("加载更多成功");
    }
}

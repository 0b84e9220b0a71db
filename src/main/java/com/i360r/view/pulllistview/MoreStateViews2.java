/*
 * Load-more footer visuals for PullListView2: callbacks toggle a text and an animated image.
 * onFooterRestored also makes the whole footer view it is given visible.
 */
package com.i360r.view.pulllistview;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MoreStateViews2 implements PullListView2.MoreStateListener {
    final ImageView image;
    final TextView text;

    MoreStateViews2(TextView textView, ImageView imageView) {
        this.text = textView;
        this.image = imageView;
    }

    @Override
    public final void onFooterRestored(View moreFooterView) {
        // The footer itself comes back while both its children are hidden.
        moreFooterView.setVisibility(View.VISIBLE);
        this.text.setVisibility(View.GONE);
        this.image.setVisibility(View.GONE);
    }

    @Override
    public final void onMoreStart() {
        this.text.setVisibility(View.GONE);
        this.image.setVisibility(View.VISIBLE);
        // Keeps the image above the text in drawing order; the background must be an
        // AnimationDrawable for the cast below.
        this.image.bringToFront();
        ((AnimationDrawable) this.image.getBackground()).start();
    }

    @Override
    public final void onMoreHidden() {
        this.image.setVisibility(View.GONE);
        this.text.setVisibility(View.GONE);
    }
}

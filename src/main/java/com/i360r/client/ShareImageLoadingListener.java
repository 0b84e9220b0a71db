/*
 * Waits for a share image to load on the recommend screen and then shares, with or without the
 * image. A loaded bitmap is passed to shareWithImage, and a failed load still shares with a null
 * bitmap. Cancel and start events are ignored, so a cancelled load shares nothing.
 */
package com.i360r.client;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ShareImageLoadingListener implements ImageLoadingListener {
    final RecommendActivity activity;
    final String imageUrl;

    ShareImageLoadingListener(RecommendActivity recommendactivity, String s) {
        activity = recommendactivity;
        imageUrl = s;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        RecommendActivity.shareWithImage(activity, imageUrl, bitmap);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        RecommendActivity.shareWithImage(activity, imageUrl, null);
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }
}

/*
 * Connects the image loader to sharing: once the image for a share has loaded or failed, calls
 * ShareFragment.share with the stored url and the bitmap, or with null.
 */
package com.i360r.client.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ShareImageLoadingListener implements ImageLoadingListener {

	final ShareFragment fragment;
	final String url;
    ShareImageLoadingListener(ShareFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed load still shares, with a null bitmap. Start and cancel do nothing, so a
		// cancelled load never shares.
		ShareFragment.share(fragment, url, null);
    }
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ShareFragment.share(fragment, url, loadedImage);
    }
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}

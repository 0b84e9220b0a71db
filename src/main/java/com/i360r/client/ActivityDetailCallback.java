/*
 * Fills the activity detail screen from the server reply. On success it hides loading, stores the
 * returned activity, loads its URL into the web view and hands it to the share fragment. The share
 * button is shown only when sharing is enabled. A null reply, sharing turned off or an error hides
 * the button.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.ActivityDetailResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class ActivityDetailCallback implements ResponseCallback {
	
	final ActivityDetailActivity activity;
	
	ActivityDetailCallback(ActivityDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		ActivityDetailResponse ret = (ActivityDetailResponse) response;
		activity.hideLoading();
		if (ret != null) {
			activity.brief = ret.activity;
			// A reply with no activity returns here, leaving the web view and share button as they
			// were.
			if (activity.brief == null) {
				return;
			}
			activity.webView.loadUrl(activity.brief.url);
			activity.shareFragment.shareData = activity.brief;
			if (activity.brief.enableShare && activity.brief != null) {
				activity.rightButton.setVisibility(View.VISIBLE);
				return;
			}
		}
		// Reached when the reply itself is null or when the activity has sharing disabled.
		activity.rightButton.setVisibility(View.GONE);
	}

	@Override
	public void onError(BaseException e) {
		activity.rightButton.setVisibility(View.GONE);
		activity.hideLoading();
		ApiManager.showError(activity, e);
	}

}

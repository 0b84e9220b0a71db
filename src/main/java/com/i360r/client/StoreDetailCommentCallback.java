/*
 * Handles one more page of store comments. On success the page is appended to the adapter and the
 * pull list ends its load-more state; on failure the error is shown and the load-more is
 * cancelled. StoreDetailHasMoreChecker compares the growing row count with the total to decide
 * whether to ask for another page.
 */
package com.i360r.client;

import com.i360r.client.response.StoreDetailCommentResponse;
import com.i360r.client.manager.ApiManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class StoreDetailCommentCallback implements ResponseCallback
{
	final StoreDetailActivity activity;

	StoreDetailCommentCallback(StoreDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response)
	{
		StoreDetailCommentResponse commentResponse = (StoreDetailCommentResponse) response;
		// This appends and never replaces; StoreDetailResponseCallback is the one that clears the
		// adapter when a refresh arrives.
		activity.adapter.addAll(commentResponse.comments);
		activity.adapter.notifyDataSetChanged();
		activity.pullListView.finishMoreLoad();
	}

	@Override
	public final void onError(BaseException error)
	{
		ApiManager.showError(activity, error);
		activity.pullListView.cancelMoreLoad();
	}
}

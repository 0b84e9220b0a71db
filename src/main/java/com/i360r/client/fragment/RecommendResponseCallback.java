/*
 * Completes the recommend request started by UserCenterRecommendListener, reaching the user-center
 * fragment through that listener.
 */
package com.i360r.client.fragment;

import com.i360r.client.RecommendActivity;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.ActivityDetailResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class RecommendResponseCallback implements ResponseCallback {
    final UserCenterRecommendListener owner;

    RecommendResponseCallback(UserCenterRecommendListener listener) {
        owner = listener;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        // The cast relies on the request having been built for ActivityDetailResponse, as
        // UserCenterRecommendListener builds it.
        ActivityDetailResponse detailResponse = (ActivityDetailResponse) response;
        // Loading is hidden on both paths; a null response opens no page and shows no error.
        owner.fragment.hideLoading();
        if (detailResponse != null) {
            RecommendActivity.start(owner.fragment.getActivity(), detailResponse);
        }
    }

    @Override
    public final void onError(BaseException e) {
        owner.fragment.hideLoading();
        ApiManager.showError(owner.fragment.getActivity(), e);
    }
}

/*
 * Handles the reply to QqLoginClickListener's request; both outcomes hide the fragment's loading
 * state first.
 */
package com.i360r.client.fragment;

import com.i360r.client.ThirdLoginActivity;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TencentUrlResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class TencentLoginCallback implements ResponseCallback {

    final LoginFragment fragment;

    TencentLoginCallback(final LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onSuccess(BaseResponse result) {
        TencentUrlResponse tencentUrlResponse = (TencentUrlResponse) result;
        fragment.hideLoading();
        // tencentFullUrl is passed to ThirdLoginActivity.start unchanged, together with the
        // fragment's host activity.
        ThirdLoginActivity.start(fragment.getActivity(), tencentUrlResponse.tencentFullUrl);
    }

    @Override
    public final void onError(BaseException e) {
        fragment.hideLoading();
        ApiManager.showError(fragment.context, e);
    }
}

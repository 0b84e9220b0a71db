/*
 * Starts QQ login on click by showing loading and sending a parameterless GET to the unsigned
 * Tencent OAuth URL, parsed as a TencentUrlResponse. TencentLoginCallback hides the loading and
 * hands the returned URL on to ThirdLoginActivity, so no login finishes in this listener.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TencentUrlResponse;
import com.i360r.network.GetRequest;

final class QqLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    QqLoginClickListener(final LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showLoading();
        ApiManager apiManager = ApiManager.getInstance();
        TencentLoginCallback callback = new TencentLoginCallback(fragment);
        GetRequest request = new GetRequest(
                apiManager.context,
                ApiManager.buildUrl("services/rs/oauth/tencent"),
                null,
                TencentUrlResponse.class
        );
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }
}

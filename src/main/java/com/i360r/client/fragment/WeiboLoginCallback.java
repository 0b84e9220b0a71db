/*
 * Handles the reply to loginWithWeiboToken's GET. Success stores the UserLoginResponse in
 * UserSession and updates the pusher channel under the same condition as PasswordLoginCallback. It
 * then shows a success toast and hides loading. Errors go to ApiManager.showError with the host
 * activity rather than the fragment's context field, and loading is then hidden.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class WeiboLoginCallback implements ResponseCallback {
    final LoginFragment fragment;

    WeiboLoginCallback(final LoginFragment loginFragment) {

        this.fragment = loginFragment;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        UserLoginResponse loginResponse = (UserLoginResponse) response;
        UserSession.getInstance().setUserLoginResponse(loginResponse);

        // The pusher channel is refreshed only when UserSession holds both a non-null push user id
        // and a non-null push channel id.
        if (UserSession.getInstance().loginPassword != null && UserSession.getInstance().loginAccount != null) {
            ApiManager.getInstance().updatePusherChannel();
        }
        fragment.showToast("登录成功");
        fragment.hideLoading();
    }

    @Override
    public final void onError(BaseException e) {
        // getActivity() returns null once the fragment is detached, so a late error passes null
        // here.
        ApiManager.showError(fragment.getActivity(), e);
        fragment.hideLoading();
    }
}

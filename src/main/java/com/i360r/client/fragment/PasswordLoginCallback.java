/*
 * Receives the reply to the password login POST from LoginClickListener or EditorActionListener.
 * On success it stores the UserLoginResponse in the UserSession singleton and, depending on two
 * session fields, asks ApiManager to update the pusher channel. On error it passes the exception
 * to ApiManager.showError, and both paths end by hiding the fragment's loading state.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class PasswordLoginCallback implements ResponseCallback {
    final LoginFragment fragment;

    PasswordLoginCallback(final LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onSuccess(BaseResponse result) {
        // The cast relies on both senders building their request with UserLoginResponse.class.
        UserLoginResponse loginResponse = (UserLoginResponse) result;
        UserSession.getInstance().setUserLoginResponse(loginResponse);
        // The pusher channel is refreshed only when both the push user id and the push channel id
        // from onBind are non-null.
        if (UserSession.getInstance().loginPassword != null && UserSession.getInstance().loginAccount != null) {
            ApiManager.getInstance().updatePusherChannel();
        }
        fragment.hideLoading();
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(fragment.context, e);
        fragment.hideLoading();
    }
}

/*
 * First callback of the SMS code request. It keeps the returned token and random code on the
 * activity as sentCodeResponse. It then requests the code by SMS with the MOBILE_VALIDATE type,
 * handing the next result to BindPhoneSmsSentCallback.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class BindPhoneTokenCallback implements ResponseCallback {
    final String phone;
    final SendCodeClickListener owner;
    
    BindPhoneTokenCallback(SendCodeClickListener owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        TokenRandomCodeResponse typedResponse = (TokenRandomCodeResponse)response;
        owner.activity.sentCodeResponse = typedResponse;
        // Loading stays visible across this second request; BindPhoneSmsSentCallback hides it.
        ApiManager.getInstance().verifyMobileCode(phone, typedResponse.randomCode, "MOBILE_VALIDATE", typedResponse.token, new BindPhoneSmsSentCallback(this));
    }

    @Override
    public void onError(BaseException exception) {
        ApiManager.showError(owner.activity, exception);
        owner.activity.hideLoading();
    }
}

/*
 * First callback of the voice-code request started by the send-code button. It stores the token
 * and random code on the activity as sentCodeResponse, then asks for a voice call with the
 * MOBILE_VALIDATE type. BindPhoneVoiceCallSentCallback handles the result of that call.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class BindPhoneVoiceTokenCallback implements ResponseCallback {
    final String phone;
    final BindPhoneSendCodeClickListener owner;
    
    BindPhoneVoiceTokenCallback(BindPhoneSendCodeClickListener owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        TokenRandomCodeResponse typedResponse = (TokenRandomCodeResponse)response;
        owner.activity.sentCodeResponse = typedResponse;
        ApiManager.getInstance().verifyMobileVoiceCode(phone, typedResponse.randomCode, "MOBILE_VALIDATE", typedResponse.token, new BindPhoneVoiceCallSentCallback(this));
    }

    @Override
    public void onError(BaseException exception) {
        // A failure here ends the chain, so the loading shown by the click is hidden here.
        ApiManager.showError(owner.activity, exception);
        owner.activity.hideLoading();
    }
}

/*
 * Handles the voice-call request result for phone binding. Loading is hidden on every success.
 * When the response names a display number, it starts the voice countdown, shows a warning with
 * that number in orange and makes the voice button unclickable. On error it shows the error.
 */
package com.i360r.client;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CallVerifyVoiceCodeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

import org.apache.commons.lang.StringUtils;

final class BindPhoneVoiceCallSentCallback implements ResponseCallback {
    final BindPhoneVoiceTokenCallback owner;
    
    BindPhoneVoiceCallSentCallback(BindPhoneVoiceTokenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        CallVerifyVoiceCodeResponse typedResponse = (CallVerifyVoiceCodeResponse)response;
        owner.owner.activity.hideLoading();
        // With a null response or an empty display number, nothing changes besides hiding loading,
        // so the voice button stays clickable.
        if (typedResponse != null && StringUtils.isNotEmpty(typedResponse.displayNumber)) {
            owner.owner.activity.voiceCallTimer.start();
            // The span covers just the number. The prefix is 13 chars long, so a 5-digit number is
            // coloured from 13 to 18, exclusive at both ends.
            int indexStart = "电话拨打中...请留意来自".length();
            int indexEnd = "电话拨打中...请留意来自".length() + typedResponse.displayNumber.length();
            SpannableStringBuilder builder = new SpannableStringBuilder("电话拨打中...请留意来自" + typedResponse.displayNumber + "的电话");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(owner.owner.activity.getResources().getColor(R.color.common_orange));
            builder.setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            owner.owner.activity.warnText.setText(builder);
            owner.owner.activity.warnText.setVisibility(View.VISIBLE);
            owner.owner.activity.voiceCallButton.setClickable(false);
        }
    }

    @Override
    public void onError(BaseException exception) {
        ApiManager.showError(owner.owner.activity, exception);
        owner.owner.activity.hideLoading();
    }
}

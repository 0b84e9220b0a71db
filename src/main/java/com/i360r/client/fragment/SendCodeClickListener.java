/*
 * Click handler for the send button of FindPwdCodeFragment. It checks the mobile number, then the
 * SMS code, then that a captcha token exists, and only then sends the reset request with the
 * token's random code.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.order.validation.Validator;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.vo.FindPwdResetData;

final class SendCodeClickListener implements View.OnClickListener {
    final FindPwdCodeFragment fragment;

    SendCodeClickListener(FindPwdCodeFragment findPwdCodeFragment) {
        fragment = findPwdCodeFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.mobile = fragment.mobileText.getText().toString();
        fragment.code = fragment.codeText.getText().toString();
        // A non-null message means the number is invalid; the first failing check stops the rest.
        String errorMessage = Validator.validateMobile(fragment.mobile);
        if (errorMessage != null) {
            fragment.showToast(errorMessage);
        } else {
            int smsCodeResId = Validator.validateSmsCode(fragment.code);
            if (smsCodeResId != 0) {
                fragment.showToast(smsCodeResId);
            } else if (fragment.tokenResponse == null) {
                fragment.showToast("请重新获取校验图片");
            } else {
                // Snapshot of the inputs and the token, handed to the reset page on success.
                FindPwdResetData resetData = new FindPwdResetData();
                resetData.sendTime = System.currentTimeMillis();
                resetData.mobile = fragment.mobile;
                resetData.code = fragment.code;
                resetData.tokenRandomCodeResponse = fragment.tokenResponse;
                // SendCodeResponseCallback hides this loading indicator on both success and error.
                fragment.showLoading();
                ApiManager.getInstance().resetPasswordBySms(fragment.code,
                        fragment.mobile, fragment.tokenResponse.randomCode, fragment.tokenResponse.token,
                        new SendCodeResponseCallback(fragment, resetData));
            }
        }
    }
}

/*
 * Lets the keyboard's Done action or an Enter key press submit the find-password code form, with
 * the same checks and request as SendCodeClickListener.
 */
package com.i360r.client.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.i360r.client.order.validation.Validator;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.vo.FindPwdResetData;

final class CodeEditorActionListener implements TextView.OnEditorActionListener {
    final FindPwdCodeFragment fragment;

    CodeEditorActionListener(FindPwdCodeFragment findPwdCodeFragment) {
        fragment = findPwdCodeFragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true when the action was handled, so the editor takes no further default action;
        // returns false for any other action.
        boolean z = true;
        // "Done" IME action or Enter key pressed
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The inputs are copied into the fragment so that SendCodeResponseCallback can later
            // read fragment.mobile for its toast.
            fragment.mobile = fragment.mobileText.getText().toString();
            fragment.code = fragment.codeText.getText().toString();
            String errorMessage = Validator.validateMobile(fragment.mobile);
            if (errorMessage != null) {
                fragment.showToast(errorMessage);
            } else {
                // A result of 0 means the code passed; any other value is a string resource id for
                // the message to show.
                int smsCodeResId = Validator.validateSmsCode(fragment.code);
                if (smsCodeResId != 0) {
                    fragment.showToast(smsCodeResId);
                } else if (fragment.tokenResponse == null) {
                    fragment.showToast("请重新获取校验图片");
                } else {
                    FindPwdResetData resetData = new FindPwdResetData();
                    // resetData carries the send time, the inputs and the token to the reset page
                    // through SendCodeResponseCallback.
                    resetData.sendTime = System.currentTimeMillis();
                    resetData.mobile = fragment.mobile;
                    resetData.code = fragment.code;
                    resetData.tokenRandomCodeResponse = fragment.tokenResponse;
                    fragment.showLoading();
                    ApiManager.getInstance().resetPasswordBySms(fragment.code,
                            fragment.mobile, fragment.tokenResponse.randomCode, fragment.tokenResponse.token,
                            new SendCodeResponseCallback(fragment, resetData));
                }
            }
        } else {
            z = false;
        }
        return z;
    }
}

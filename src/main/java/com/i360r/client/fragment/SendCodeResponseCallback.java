/*
 * After the reset request, moves FindPwdActivity's pager to the reset page and prepares that page.
 * On failure it fetches a new captcha and shows the error.
 */
package com.i360r.client.fragment;

import com.i360r.client.FindPwdActivity;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.vo.FindPwdResetData;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class SendCodeResponseCallback implements ResponseCallback<BaseResponse> {
    final FindPwdCodeFragment fragment;
    final FindPwdResetData data;

    SendCodeResponseCallback(FindPwdCodeFragment findPwdCodeFragment, FindPwdResetData findPwdResetData) {
        fragment = findPwdCodeFragment;
        data = findPwdResetData;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        FindPwdActivity activity = (FindPwdActivity) fragment.getActivity();
        FindPwdResetData resetData = data;
        activity.viewPager.setCurrentItem(1);
        FindPwdResetFragment resetFragment = activity.resetFragment;
        // The reset page receives the inputs and the token captured when the request was sent.
        resetFragment.resetData = resetData;
        resetFragment.sendCodeButton.setTextColor(resetFragment.grayColor);
        // Both countdowns are finished first, so the send countdown restarts from its full length;
        // the send button stays disabled and grayed meanwhile.
        resetFragment.voiceCallCountdown.onFinish();
        resetFragment.sendCodeCountdown.onFinish();
        resetFragment.sendCodeCountdown.start();
        resetFragment.sendCodeButton.setEnabled(false);
        fragment.showToast("验证码已发送到" + fragment.mobile + "，请注意查收");
        fragment.hideLoading();
    }

    @Override
    public final void onError(BaseException e) {
        // The new captcha replaces tokenResponse once it loads.
        fragment.loadCaptcha();
        ApiManager.showError(fragment.getActivity(), e);
        fragment.hideLoading();
    }
}

/*
 * Handles the reply to a captcha token request for FindPwdCodeFragment. On success it stores the
 * token response on the fragment, makes the image tappable and loads the captcha image into it; on
 * failure it only reports the error.
 */
package com.i360r.client.fragment;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.TokenRandomCodeResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class CaptchaResponseCallback implements ResponseCallback {
    final FindPwdCodeFragment fragment;

    CaptchaResponseCallback(FindPwdCodeFragment findPwdCodeFragment) {
        fragment = findPwdCodeFragment;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        fragment.tokenResponse = (TokenRandomCodeResponse) response;
        fragment.codeImage.setClickable(true);
        // The current time is passed in whole seconds, e.g. 12345 ms becomes 12, together with the
        // token just stored.
        String captchaUrl = ApiManager.getInstance().buildCaptchaUrl(System.currentTimeMillis() / 1000, fragment.tokenResponse.token);
        ImageManager imageManager = ImageManager.getInstance();
        imageManager.imageLoader.displayImage(captchaUrl, fragment.codeImage);
    }

    @Override
    public final void onError(BaseException e) {
        ApiManager.showError(fragment.getActivity(), e);
    }
}

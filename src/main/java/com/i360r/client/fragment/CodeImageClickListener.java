/*
 * Reloads the captcha when its image is tapped; the image only becomes clickable after a captcha
 * has loaded.
 */
package com.i360r.client.fragment;

import android.view.View;

final class CodeImageClickListener implements View.OnClickListener {
    final FindPwdCodeFragment fragment;

    CodeImageClickListener(FindPwdCodeFragment findPwdCodeFragment) {
        fragment = findPwdCodeFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadCaptcha();
    }
}

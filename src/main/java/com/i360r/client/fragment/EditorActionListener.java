/*
 * Handles the done action or an Enter key press on LoginFragment's password field by checking the
 * account and password and, if both pass, posting them to the signed security login URL. It reads
 * the fragment's two EditText fields directly and shows the fragment's loading state before
 * sending. PasswordLoginCallback handles the reply and hides that loading state again. The
 * submitting branch repeats LoginClickListener.onClick step for step, so a change to one should be
 * made in both.
 */
package com.i360r.client.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.manager.vo.UserLogin;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.PostRequest;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final LoginFragment fragment;

    EditorActionListener(final LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // flag stays false for every other action or key, so the editor keeps its default handling
        // of those events.
        boolean flag = false;
        // 6 is the IME "done" action, 66 the enter key
        if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // Replaces the account field's ScrollFocusListener with one whose callback is empty,
            // so focus changes on that field stop scrolling after the first submit attempt.
            fragment.accountEdit.setOnFocusChangeListener(new EmptyFocusListener(fragment));
            String account = fragment.accountEdit.getText().toString();
            String password = fragment.passwordEdit.getText().toString();
            // The password length is checked only when the user name returns 0, so at most one
            // error code, the first non-zero one, reaches the toast.
            int errorCode = Validator.validateUserName(account);
            if (errorCode == 0) {
                errorCode = Validator.validatePasswordLength(password);
            }
            if (errorCode != 0) {
                fragment.showToast(errorCode);
                // Returns true even though nothing is sent, so the key event still counts as
                // consumed.
                return true;
            }
            fragment.showLoading();

            ApiManager apiManager = ApiManager.getInstance();
            PasswordLoginCallback callback = new PasswordLoginCallback(fragment);
            UserLogin login = new UserLogin();
            login.identifier = account;
            login.password = password;
            PostRequest request = new PostRequest(
                    apiManager.context,
                    ApiManager.buildSignedUrl("services/rs/security/login"),
                    login,
                    UserLoginResponse.class
            );
            request.setCallback(callback);
            apiManager.executeRequest(request);
            flag = true;
        }
        return flag;
    }
}

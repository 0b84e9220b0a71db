/*
 * Runs password login when the login button is clicked. It reads and validates the account and
 * password fields of LoginFragment, then posts a UserLogin to the signed security login URL, with
 * PasswordLoginCallback handling the reply. The steps match EditorActionListener's Enter or done
 * branch, so a change to one should be made in both.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.order.validation.Validator;
import com.i360r.client.manager.vo.UserLogin;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.PostRequest;

final class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(final LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.accountEdit.setOnFocusChangeListener(new EmptyFocusListener(fragment));
        String account = fragment.accountEdit.getText().toString();
        String password = fragment.passwordEdit.getText().toString();
        // Validation runs in sequence: a non-zero user-name code skips the password check, and any
        // non-zero code is shown as a toast before returning without a request.
        int errorCode = Validator.validateUserName(account);
        if (errorCode == 0) {
            errorCode = Validator.validatePasswordLength(password);
        }
        if (errorCode != 0) {
            fragment.showToast(errorCode);
            return;
        }
        // Loading is shown before the request; PasswordLoginCallback hides it on both success and
        // error.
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
    }
}

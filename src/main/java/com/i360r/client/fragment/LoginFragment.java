/*
 * Hosts the login screen. It inflates the layout, then, once the activity exists, looks up the
 * account and password fields and five buttons and attaches a separate listener object to each.
 * Those listeners reach back into the package-visible fields accountEdit, passwordEdit, context
 * and ssoHandler, so onActivityCreated must run before any of them fires. A Weibo token ends in
 * loginWithWeiboToken whether it comes from WeiboAuthCallback or from onWeiboResult. A TokenHolder
 * event overwrites the account field.
 */
package com.i360r.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.i360r.client.R;
import com.i360r.client.bus.ResultHolders.TokenHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class LoginFragment extends BaseFragment {
    private static final String TAG = LoginFragment.class.getName();
    /**
     * Null until the first Weibo button click; WeiboLoginClickListener puts a new handler here on
     * each click.
     */
    SsoHandler ssoHandler;
    /**
     * The host activity, captured in onActivityCreated; PasswordLoginCallback and
     * TencentLoginCallback pass it to ApiManager.showError.
     */
    Context context;
    EditText accountEdit;
    EditText passwordEdit;
    private Button loginButton;
    private Button forgotButton;
    private ImageButton qqButton;
    private ImageButton weiboButton;
    private ImageButton weixinButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        bindScrollView(R.id.login_auto_scrollview);

        // A single listener instance is shared by both fields; it holds nothing but the fragment
        // reference, so sharing it is harmless.
        ScrollFocusListener scrollFocusListener = new ScrollFocusListener(this);
        accountEdit = (EditText) getView().findViewById(R.id.login_accounttext);
        passwordEdit = (EditText) getView().findViewById(R.id.login_pwdtext);
        accountEdit.setOnFocusChangeListener(scrollFocusListener);
        passwordEdit.setOnFocusChangeListener(scrollFocusListener);
        // Only the password field gets the editor action listener, so Enter or done on the account
        // field does not submit.
        passwordEdit.setOnEditorActionListener(new EditorActionListener(this));

        loginButton = (Button) getView().findViewById(R.id.login_loginbtn);
        forgotButton = (Button) getView().findViewById(R.id.login_forgotbtn);
        qqButton = (ImageButton) getView().findViewById(R.id.login_qqbtn);
        weiboButton = (ImageButton) getView().findViewById(R.id.login_weibobtn);
        weixinButton = (ImageButton) getView().findViewById(R.id.login_weixin);
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgotButton.setOnClickListener(new ForgotPasswordClickListener(this));
        qqButton.setOnClickListener(new QqLoginClickListener(this));
        weiboButton.setOnClickListener(new WeiboLoginClickListener(this));
        weixinButton.setOnClickListener(new WeixinLoginClickListener(this));
    }

    /**
     * The event value is cast to String, so a TokenHolder carrying any other type throws
     * ClassCastException; the string replaces the account field's current text.
     */
    public void onEvent(TokenHolder event) {
        String token = (String) event.value;
        accountEdit.setText(token);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    /**
     * The status defaults to 0 when the INTENT_RESULT_CODE extra is absent, and only
     * Activity.RESULT_OK (-1) continues, so a missing extra takes the same toast path as a
     * failure.
     */
    public final void onWeiboResult(Intent data) {
        int status = data.getIntExtra("INTENT_RESULT_CODE", 0);
        if (status == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            loginWithWeiboToken(extras);
        } else {
            showToast("微博登陆失败");
        }
    }

    /**
     * Parses the Weibo SDK token from the bundle and, only while its session is valid, sends the
     * token and uid as the wbtoken and wbuid parameters. The request is a GET to the unsigned
     * Weibo login URL, and WeiboLoginCallback handles the reply. Loading is shown only on the
     * valid path, so the invalid branch has nothing to hide.
     */
    void loginWithWeiboToken(Bundle bundle) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (accessToken.isSessionValid()) {
            showLoading();
            ApiManager apiManager = ApiManager.getInstance();
            WeiboLoginCallback callback = new WeiboLoginCallback(this);
            String wbToken = accessToken.getToken();
            String wbUid = accessToken.getUid();
            RequestParams params = new RequestParams();
            params.put("wbtoken", wbToken);
            params.put("wbuid", wbUid);
            GetRequest request = new GetRequest(
                    apiManager.context,
                    ApiManager.buildUrl("services/rs/security/weibo/login"),
                    params,
                    UserLoginResponse.class
            );
            request.setCallback(callback);
            apiManager.executeRequest(request);
        } else {
            showToast("微博登陆失败");
        }
    }
}

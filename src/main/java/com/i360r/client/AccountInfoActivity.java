/*
 * Shows the signed-in customer's account screen. It wires the password and phone-binding buttons,
 * then reads the login response held by UserSession to decide what the phone row says. With a
 * non-empty stored mobile it shows a masked number and reveals the modify label. With no login
 * response, or an empty mobile, it shows the bind prompt and hides that label.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;

/**
 * 账号信息界面
 */
public class AccountInfoActivity extends BaseActivity {
    /**
     * Launches this screen from any activity with no extras, since all the data shown comes from
     * the session.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AccountInfoActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        initTitle("账号信息");
        initBackButton();
        ((Button) findViewById(R.id.accountinfo_modify_password))
                .setOnClickListener(new ModifyPasswordClickListener(this));
        findViewById(R.id.accountinfo_bind_phone).setOnClickListener(
                new AccountMobileBindClickListener(this));

        TextView mobileHintTV = (TextView) findViewById(R.id.accountinfo_mobile);
        TextView modifyTV = (TextView) findViewById(R.id.accountinfo_modify);

        UserLoginResponse userLoginResponse = UserSession.getInstance()
                .getUserLoginResponse();
        // Both fallback branches set the same bind-prompt state, so a missing login and a blank
        // mobile look identical to the user.
        if (userLoginResponse != null) {
            String oldMobile = userLoginResponse.customer.mobile;
            if (oldMobile != null && oldMobile.length() > 0) {
                // Masking keeps the first three and the last four characters, e.g. 13812345678
                // becomes 138****5678; a shorter number (the sign-up check takes 7 or 8 digits) keeps
                // what it has after the seventh.
                String prefix = oldMobile.substring(0, 3);
                String postfix = oldMobile.substring(7, Math.min(11, oldMobile.length()));
                String obfuscateMobile = prefix + "****" + postfix;
                mobileHintTV.setText("已绑定手机" + obfuscateMobile);
                modifyTV.setVisibility(View.VISIBLE);
            } else {
                mobileHintTV.setText("绑定手机号");
                modifyTV.setVisibility(View.GONE);
            }
        } else {
            mobileHintTV.setText("绑定手机号");
            modifyTV.setVisibility(View.GONE);
        }
    }
}

/*
 * Lets the user change the password by checking three inputs in a fixed order and posting them as
 * a ModifyPassword body. onCreate finds the inputs. It gives a listener built on this activity to
 * the title bar's finish button and another to the repeat field's editor action. submit runs the
 * checks, and the first failing check shows its message and stops. Only after every check passes
 * is the loading indicator shown and the POST sent, with ModifyPasswordCallback set as its
 * callback.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.i360r.client.order.validation.Validator;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.manager.vo.ModifyPassword;
import com.i360r.network.BaseResponse;
import com.i360r.network.PostRequest;

public class ModifyPasswordActivity extends BaseActivity {
    /**
     * All three inputs are assigned in onCreate and read by submit.
     */
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText repeatPasswordInput;

    // Validates the input fields and sends the password update request.
    static void submit(ModifyPasswordActivity activity) {
        String oldPassword = activity.oldPasswordInput.getText().toString();
        String newPassword = activity.newPasswordInput.getText().toString();
        String repeatPassword = activity.repeatPasswordInput.getText().toString();
        // The checks run in this order: old present, new present, repeat present, old differs from
        // new, new equals repeat, then the validator. For example, an old password abc with a new
        // password abc stops at the same-password message, even when the repeat differs.
        if (oldPassword != null && oldPassword.length() != 0) {
            if (newPassword != null && newPassword.length() != 0) {
                if (repeatPassword != null && repeatPassword.length() != 0) {
                    if (oldPassword.equals(newPassword)) {
                        activity.showText("新旧密码不能一样");
                    } else if (!newPassword.equals(repeatPassword)) {
                        activity.showText("两次输入新密码不一致");
                    } else {
                        // validatePassword returns a string resource id to show, and 0 means the new password
                        // passed.
                        int errorResId = Validator.validatePassword(newPassword);
                        if (errorResId != 0) {
                            activity.showText(errorResId);
                        } else {
                            // The loading indicator is shown before the request is built and
                            // queued.
                            activity.showLoading(null);
                            ApiManager apiManager = ApiManager.getInstance();
                            // The texts are read again from the inputs and hold the same values
                            // that were checked above.
                            String oldText = activity.oldPasswordInput.getText().toString();
                            String newText = activity.newPasswordInput.getText().toString();
                            String token = UserSession.getInstance().getToken();
                            ModifyPasswordCallback callback = new ModifyPasswordCallback(activity);
                            ModifyPassword password = new ModifyPassword();
                            password.newPassword = newText;
                            password.oldPassword = oldText;
                            // The user token goes into the URL through buildTokenUrl rather than
                            // through the request body.
                            String url = ApiManager.buildTokenUrl("services/rs/password/update", token);
                            // Posts the ModifyPassword object as the body and parses the reply as
                            // a BaseResponse.
                            PostRequest request = new PostRequest<>(apiManager.context, url, password, BaseResponse.class);
                            request.setCallback(callback);
                            apiManager.executeRequest(request);
                        }
                    }
                } else {
                    activity.showText("请再次输入新密码");
                }
            } else {
                activity.showText("请输入新密码");
            }
        } else {
            activity.showText("请输入旧密码");
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initTitle("修改密码");
        initBackButton();
        // The finish button is created without a listener and gets one on the next line.
        View finishButton = initRightButton1(R.drawable.button_edit_finish_bg, null);
        finishButton.setOnClickListener(new ModifyPasswordClickListener2(this));
        oldPasswordInput = (EditText) findViewById(R.id.modify_password_old);
        newPasswordInput = (EditText) findViewById(R.id.modify_password_new);
        repeatPasswordInput = (EditText) findViewById(R.id.modify_password_repeat);
        // The repeat field is the last input, and its editor action gets a second listener built
        // on this activity.
        repeatPasswordInput.setOnEditorActionListener(new ModifyPasswordEditorActionListener(this));
    }
}

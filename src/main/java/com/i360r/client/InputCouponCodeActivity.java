/*
 * Screen for entering a coupon code. Submitting from the keyboard action or from the commit button
 * runs submitCouponCode. The code is checked locally first; only a valid code hides the keyboard,
 * shows a loading indicator and sends an authenticated GET for the coupon amount, with the code as
 * couponNumber. The result goes to CouponCodeRequestCallback, which receives both the activity and
 * the code.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.CouponCodeResponse;
import com.i360r.client.util.KeyboardUtils;
import com.i360r.client.order.validation.Validator;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

public class InputCouponCodeActivity extends BaseActivity {

    /**
     * 校验输入的券码，通过后向服务器查询抵价券
     */
    static void submitCouponCode(InputCouponCodeActivity activity) {
        // The field text is used as typed, with no trimming before validation.
        String code = activity.codeEditText.getText().toString();
        int errorRes = Validator.validateCouponCode(code);
        // validateCouponCode returns 0 for a valid code; otherwise it returns a string resource id
        // that is shown as the message.
        if (errorRes != 0) {
            // An invalid code sends no request; the user only sees the message.
            activity.showText(errorRes);
        } else {
            KeyboardUtils.hideKeyboard(activity, activity.codeEditText);
            activity.showLoading(null);
            ApiManager apiManager = ApiManager.getInstance();
            // The code is passed along so the callback has it next to the server reply.
            CouponCodeRequestCallback callback = new CouponCodeRequestCallback(activity, code);
            RequestParams params = ApiManager.createAuthParams();
            params.put("couponNumber", code);
            GetRequest<CouponCodeResponse> request = new GetRequest<CouponCodeResponse>(apiManager.context,
                    ApiManager.buildUrl("services/rs/coupon/amount"), params,
                    CouponCodeResponse.class);
            request.setCallback(callback);
            apiManager.executeRequest(request);
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, InputCouponCodeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Package-visible so the static submit method and the listeners can read it.
     */
    EditText codeEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_coupon_code);
        initTitle("输入抵价券码");
        initBackButton();

        codeEditText = (EditText) findViewById(R.id.couponcode_edittext);
        codeEditText.setOnEditorActionListener(new InputCouponCodeEditorActionListener(this));

        Button commitBtn = (Button) findViewById(R.id.couponcode_commit_button);
        commitBtn.setOnClickListener(new InputCouponCodeClickListener(this));
    }
}

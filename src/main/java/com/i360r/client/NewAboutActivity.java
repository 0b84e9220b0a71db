/*
 * Shows the about screen with the app version and information loaded from the about-me endpoint.
 * The version line includes the version code and channel only in debug builds. It also gets a
 * touch listener that receives those values. onCreate then shows the loading indicator and sends
 * an authenticated GET whose result goes to AboutCallback.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.response.AboutMeResponse;
import com.i360r.client.util.VersionUtils;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

public class NewAboutActivity extends BaseActivity {
    static final String TAG = NewAboutActivity.class.getSimpleName();

    /**
     * Both buttons are found in onCreate, but no listener is attached to them there.
     */
    Button blogButton;
    Button serviceCallButton;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewAboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_about);
        initTitle(R.string.about);
        initBackButton();
        blogButton = (Button) findViewById(R.id.about_blog_button);
        serviceCallButton = (Button) findViewById(R.id.about_servicecall_button);

        String versionName = VersionUtils.getVersionName(this);
        int versionCode = VersionUtils.getVersionCode(this);
        String channel = VersionUtils.getMetaData(this, "UMENG_CHANNEL");

        // The version line is filled and made visible only when a version name is found. Example:
        // a debug build with name 2.1, code 15 and channel test shows 2.1.15.test.
        if (versionName != null) {
            TextView versionText = (TextView) findViewById(R.id.about_app_version);
            if (AppConfig.isDebug(this)) {
                versionText.setText("版本号：" + versionName + "." + versionCode + "." + channel);
            } else {
                versionText.setText("版本号：" + versionName);
            }

            versionText.setVisibility(View.VISIBLE);
            versionText.setOnTouchListener(new VersionTapListener(this, versionText, versionName, versionCode, channel));
        }

        // The loading indicator is shown before the request is sent.
        showLoading(null);
        ApiManager apiManager = ApiManager.getInstance();
        AboutCallback callback = new AboutCallback(this);
        RequestParams params = ApiManager.createAuthParams();
        String url = ApiManager.buildUrl("services/rs/security/aboutme");
        GetRequest<AboutMeResponse> request = new GetRequest<AboutMeResponse>(apiManager.context, url, params,
                AboutMeResponse.class);

        request.setCallback(callback);
        apiManager.executeRequest(request);
    }
}

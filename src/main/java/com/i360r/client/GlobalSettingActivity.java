/*
 * Lets the user edit the API base URL, prefilled from AppConfig, and confirm it from the keyboard
 * action or a button. confirmBaseUrl saves the URL, then opens either the splash-ad screen or the
 * main tab screen. It then starts a new splash-ad request and closes this screen.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.i360r.client.manager.AppConfig;
import com.i360r.client.manager.SplashAdManager;
import com.i360r.client.response.SplashAdResponse;

import java.util.Date;

public class GlobalSettingActivity extends BaseActivity {

    /**
     * 保存地址后进入下一界面：广告未过期且距上次展示超过一天时显示启动广告，否则进入主界面
     */
    static void confirmBaseUrl(GlobalSettingActivity activity, String url) {
        AppConfig.setBaseUrl(activity, url);
        if (SplashAdManager.getInstance().isAdCached()) {
            SplashAdResponse response = SplashAdManager.getInstance().getCachedAd();
            Long lastShownTime = SplashAdManager.getInstance().getLastShowTime();
            long time = new Date().getTime();
            // endTime is compared as epoch milliseconds, the same unit that Date.getTime returns.
            boolean expired = time > response.endTime;
            // 86400000 ms is 24 hours. A missing last-show time counts as long ago, so a cached ad
            // that has not expired is shown the first time.
            boolean shownLongAgo = lastShownTime == null || time - lastShownTime.longValue() > 86400000L;
            if (!expired && shownLongAgo) {
                SplashAdActivity.start(activity);
                // The show time is recorded only when the ad screen opens, so the one-day gap is
                // measured from the last actual display.
                SplashAdManager.getInstance().setLastShowTime(Long.valueOf(time));
            } else {
                MainTabActivity.start(activity);
            }
        } else {
            MainTabActivity.start(activity);
        }
        // The request is made after the navigation choice, so it cannot change which screen opens
        // this time.
        SplashAdManager.getInstance().requestSplashAd();
        activity.finish();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GlobalSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_globalsetting);
        initTitle("全局设置");

        final EditText etv = (EditText) findViewById(R.id.globalsetting_edittext);
        etv.setText(AppConfig.getBaseUrl(this));
        etv.setOnEditorActionListener(new GlobalSettingEditorActionListener(this, etv));
        Button button = (Button) findViewById(R.id.globalsetting_confirm);
        button.setOnClickListener(new GlobalSettingSubmitClickListener(this, etv));
    }
}

/*
 * Shows a settings screen where four checkboxes reflect push-notification tags held by PushHelper
 * and one reflects ImageManager's image-loading switch. It also displays the image cache size and
 * offers a logout that asks for confirmation first. Each control's changes go to a separate
 * listener object that is given this activity, and for some controls also the view it updates.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.i360r.client.manager.ImageManager;
import com.i360r.client.push.PushHelper;

public class NewSettingActivity extends BaseActivity {

    /**
     * Opens the cancel/confirm dialog with the prompt title and logout message, passing null as
     * the third argument and LogoutConfirmListener for the confirm action.
     */
    static void confirmLogout(NewSettingActivity activity) {
        activity.showCancelConfirmDialog(activity.getString(R.string.prompt),
                activity.getString(R.string.confirm_logout), null, new LogoutConfirmListener(activity));
    }

    public static void launch(Activity a) {
        Intent i = new Intent();
        i.setClass(a, NewSettingActivity.class);
        a.startActivity(i);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting);
        initTitle(R.string.setting);
        initBackButton();
        
        // Each checkbox gets its initial state before its listener is attached, so loading the
        // saved state does not fire a change callback.
        final CheckBox promotionSetting = (CheckBox) findViewById(R.id.setting_promotion_checkbox);
		promotionSetting.setChecked(PushHelper.getInstance().isTagEnabled(this,
				"NOTIFICATION_PROMOTION"));
		promotionSetting
				.setOnCheckedChangeListener(new PromotionNotificationListener(this));

		final CheckBox newsSetting = (CheckBox) findViewById(R.id.setting_news_checkbox);
		newsSetting.setChecked(PushHelper.getInstance().isTagEnabled(this,
				"NOTIFICATION_REPORT"));
		newsSetting.setOnCheckedChangeListener(new ReportNotificationListener(
				this));

		final CheckBox statusSetting = (CheckBox) findViewById(R.id.setting_orderstatus_checkbox);
		statusSetting.setChecked(PushHelper.getInstance().isTagEnabled(this,
				"NOTIFICATION_ORDERSTATUS"));
		statusSetting
				.setOnCheckedChangeListener(new OrderStatusNotificationListener(
						this));

		final CheckBox feedbackSetting = (CheckBox) findViewById(R.id.setting_feedback_checkbox);
		feedbackSetting.setChecked(PushHelper.getInstance().isTagEnabled(this,
				"NOTIFICATION_FEEDBACK"));
		feedbackSetting
				.setOnCheckedChangeListener(new FeedbackNotificationListener(
						this));

		final CheckBox imageSetting = (CheckBox) findViewById(R.id.setting_imageloading_checkbox);
		imageSetting.setChecked(ImageManager.getInstance().isImageLoadEnabled());
		// The listener receives the checkbox itself as well as the activity.
		imageSetting
				.setOnCheckedChangeListener(new ImageSettingCheckListener(this,
						imageSetting));

		final View clearCache = findViewById(R.id.setting_clear_cache);
		final TextView cacheSize = (TextView) clearCache
				.findViewById(R.id.setting_cache_size);
		// Formats to two decimals in the default locale; a cache of 12.345 MB shows as "12.35MB".
		cacheSize.setText(String.format("%.2fMB", ImageManager.getInstance()
				.getCacheSizeMb()));
		// The cache-size TextView is passed along so the listener can change the text it shows.
		clearCache.setOnClickListener(new ClearCacheClickListener(this,
				cacheSize));

		final View logout = findViewById(R.id.setting_logout_button);
		logout.setOnClickListener(new NewSettingLogoutClickListener(this));
    }
}

/*
 * Leaves the guide pages: debug builds go to the global settings screen and other builds go to the
 * main tab. The current version code is then saved as a string under PREF_VERSIONCODE, and the
 * guide closes.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.manager.AppConfig;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.VersionUtils;

final class GuideButtonClickListener implements View.OnClickListener {
	private final GuidePageActivity activity;

	GuideButtonClickListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isDebug = AppConfig.isDebug(activity);
		if (isDebug) {
			GlobalSettingActivity.start(activity);
		} else {
			MainTabActivity.start(activity);
		}
		int code = VersionUtils.getVersionCode(activity);
		AppUtils.savePref(activity, "PREF_VERSIONCODE",
				String.valueOf(code));
		activity.finish();
	}
}

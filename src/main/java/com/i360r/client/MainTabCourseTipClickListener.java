/*
 * Hides the tutorial layout and records the choice by saving PREF_IS_NOT_SHOW_COURSE as true.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.util.AppUtils;

/**
 * 不再出现教程关闭事件监听
 * 
 */
final class MainTabCourseTipClickListener implements View.OnClickListener {
	private final MainTabActivity activity;

	MainTabCourseTipClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.courseLayout.setVisibility(View.GONE);
		AppUtils.savePrefBoolean(activity,
				"PREF_IS_NOT_SHOW_COURSE", true);
	}
}

/*
 * Receives the result of the update check for the main tab screen.
 */
package com.i360r.client;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 版本更新监听
 * 
 */
final class MainTabUpdateListener implements UmengUpdateListener {
	private final MainTabActivity activity;

	MainTabUpdateListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Only status 0 opens the update dialog with the returned info; every other status is
		// ignored.
		switch (updateStatus) {
		case 0:
			// 有新版本时弹出更新对话框
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		default:
			break;
		}
	}
}

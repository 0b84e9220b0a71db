/*
 * Opens the weibo address from the about response in WebBrowserActivity with a null title, using
 * the parent callback's activity; exceptions thrown while starting it are logged instead of
 * propagated.
 */
package com.i360r.client;

import android.util.Log;
import android.view.View;

import com.i360r.client.response.AboutMeResponse;

final class AboutWeiboClickListener implements View.OnClickListener {

	final AboutCallback parent;
	final AboutMeResponse response;

	AboutWeiboClickListener(final AboutCallback parent,
			final AboutMeResponse response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void onClick(final View v) {
		try {
			WebBrowserActivity
					.startWithActivity(parent.activity, response.weibo, null);
		} catch (Exception e) {
			Log.e(NewAboutActivity.TAG, e.getMessage());
		}
	}

}

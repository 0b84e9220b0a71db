/*
 * Opens the coupon help page, made by appending coupon/help.html to ServerUrls.BASE_URL, in
 * WebBrowserActivity under a usage-help title.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ServerUrls;

final class NewCouponHelpClickListener implements View.OnClickListener {

	final NewCouponActivity activity;

	NewCouponHelpClickListener(final NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		WebBrowserActivity
				.startWithActivity(
						activity,
						ServerUrls.BASE_URL + "coupon/help.html",
						"使用帮助");
	}

}

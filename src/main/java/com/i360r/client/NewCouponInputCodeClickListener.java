/*
 * On click, opens InputCouponCodeActivity from the coupon screen so a coupon code can be entered.
 */
package com.i360r.client;

import android.view.View;

final class NewCouponInputCodeClickListener implements View.OnClickListener {

	final NewCouponActivity activity;

	NewCouponInputCodeClickListener(final NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputCouponCodeActivity.start(activity);
	}

}

/*
 * Submits the coupon code on click by calling InputCouponCodeActivity.submitCouponCode with the
 * held activity.
 */
package com.i360r.client;

import android.view.View;

final class InputCouponCodeClickListener implements View.OnClickListener {
	private final InputCouponCodeActivity activity;

	InputCouponCodeClickListener(InputCouponCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputCouponCodeActivity.submitCouponCode(activity);
	}
}

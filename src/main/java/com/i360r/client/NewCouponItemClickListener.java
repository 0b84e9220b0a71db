/*
 * Handles a tap on a coupon row. It checks the coupon against the current checkout, then selects
 * or clears it in CheckoutManager, closing the screen when a coupon is chosen.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.response.vo.Coupon;

final class NewCouponItemClickListener implements
		AdapterView.OnItemClickListener {
	final NewCouponActivity activity;

	NewCouponItemClickListener(final NewCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows with a negative id are ignored, such as list header and footer rows, which ListView
		// reports as -1.
		if (id >= 0) {
			Coupon coupon = null;
			coupon = (Coupon) parent.getItemAtPosition(position);
			final Coupon selectedCoupon = CheckoutManager.create(activity)
					.getCoupon();

			// A null item shows a data-error text; an unavailable coupon shows the reason
			// CheckoutManager gives for it.
			if (coupon == null) {
				activity.showText("数据错误，请重试");
			} else if (!coupon.isAvailable(CheckoutManager.create(activity))) {
				activity.showText(coupon.getUnavailableReason(CheckoutManager
						.create(activity)));
			} else {
				// With no coupon selected yet, the tapped coupon is set and the screen is
				// finished.
				if (selectedCoupon == null
						&& coupon.isAvailable(CheckoutManager.create(activity))) {
					CheckoutManager.create(activity).setCoupon(coupon);
					activity.finish();
				}
				// Tapping the coupon already selected (same id) clears the selection and redraws
				// the list, leaving the screen open; tapping a different coupon replaces it and
				// closes the screen.
				if (selectedCoupon != null && selectedCoupon.id == coupon.id) {
					CheckoutManager.create(activity).setCoupon((Coupon) null);
					activity.adapter.notifyDataSetChanged();
				} else {
					CheckoutManager.create(activity).setCoupon(coupon);
					activity.finish();
				}
			}
		}
	}
}

/*
 * Gives Gson the generic type ArrayList<Coupon>, so a coupon list deserializes with its element
 * type kept.
 */
package com.i360r.client;

import com.google.gson.reflect.TypeToken;
import com.i360r.client.response.vo.Coupon;

import java.util.ArrayList;

final class CouponListTypeToken extends TypeToken<ArrayList<Coupon>> {

	final NewCouponActivity activity;

	CouponListTypeToken(final NewCouponActivity activity) {
		this.activity = activity;
	}

}

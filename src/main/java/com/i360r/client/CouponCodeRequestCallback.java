/*
 * Handles the server reply to a coupon code check started from InputCouponCodeActivity. Success
 * builds a Coupon from the returned amount and the number the user typed, stores it in the
 * checkout data, closes the screen and posts an event. An error shows the failure and keeps the
 * screen open. Both paths hide the loading indicator first.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.CouponCodeResponse;
import com.i360r.client.response.vo.Coupon;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/**
 * 抵价券号码请求回调
 * 
 */
final class CouponCodeRequestCallback implements ResponseCallback {
	private final InputCouponCodeActivity activity;
	/**
	 * The code as typed, kept here because onSuccess reads only the amount from the reply.
	 */
	private final String couponNumber;

	CouponCodeRequestCallback(InputCouponCodeActivity activity,
			String couponNumber) {
		this.activity = activity;
		this.couponNumber = couponNumber;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		CouponCodeResponse ccResponse = (CouponCodeResponse) response;
		activity.hideLoading();
		// 号码有效，保存抵价券并关闭页面
		Coupon coupon = new Coupon();
		coupon.amount = ccResponse.amount;
		coupon.number = couponNumber;
		CheckoutManager.create(activity).setCoupon(coupon);
		activity.finish();
		// A ListHolder with a null value is posted after finish, so listeners get a signal with no
		// payload.
		EventManager eventManager = EventManager.getInstance();
		ResultHolders.ValueHolder holder = new ResultHolders.ListHolder();
		holder.value = null;
		eventManager.post(holder);
	}

	@Override
	public void onError(BaseException exception) {
		activity.hideLoading();
		ApiManager.showError(activity, exception);
		activity.logd("抵价券码有请求异常");
	}
}

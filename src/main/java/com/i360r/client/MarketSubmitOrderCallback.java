/*
 * Result handler for a supermarket order submission. On success it logs order_success with the
 * user's name and cart total, opens the main tabs and posts the order tab id on the event bus. It
 * then starts Weixin payment or shows the pay result, and finishes the activity. On error it hides
 * loading, shows the error and logs order_failed.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.UserSession;
import com.i360r.client.manager.WeixinPayManager;
import com.i360r.client.manager.vo.MarketSubmitData;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class MarketSubmitOrderCallback implements ResponseCallback {
	final ConfirmOrderActivity activity;
	final MarketSubmitData data;
	MarketSubmitOrderCallback(ConfirmOrderActivity activity, MarketSubmitData data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		SubmitOrderResponse typedResponse = (SubmitOrderResponse)response;
		Map<String, String> paramsMap = new HashMap<String, String>();;
		paramsMap.put("user", UserSession.getInstance().getUserLoginResponse().customer.name);
		// The total is read from MarketCart when the response arrives.
		paramsMap.put("orderPrice", "" + MarketCart.getInstance().getTotal());
		MobclickAgent.onEvent(activity, "order_success", paramsMap);
		MainTabActivity.start(activity);
		EventManager eventManager = EventManager.getInstance();
		ResultHolders.CodeHolder holder = new ResultHolders.CodeHolder();
		// The posted holder carries the main tab's order radio id for whoever subscribes to the
		// event bus.
		holder.value = R.id.maintab_radio_order;
		eventManager.post(holder);
		
		if (typedResponse.wxpayReq != null) {
			// The order type is set on the shared pay manager before startWeixinPay runs.
			WeixinPayManager.getInstance().orderTypeCode = "SUPERMARKET";
			WeixinPayManager.getInstance().startWeixinPay(typedResponse.wxpayReq, activity);
		} else {
			// Without a Weixin pay request, the order goes straight to the pay result screen with
			// a submitted message.
			PayResultActivity.start(activity, typedResponse, null, "SUPERMARKET");
			activity.showText("订单提交成功！");
		}
		activity.hideLoading();
		activity.finish();
	}

	@Override
	public void onError(BaseException exception) {
		activity.hideLoading();
		ApiManager.showError(activity, exception);
		Map<String, String> paramsMap = new HashMap<String, String>();;
		// Failures use the key userInfo for the name, while success uses user.
		paramsMap.put("userInfo", UserSession.getInstance().getUserLoginResponse().customer.name);
		paramsMap.put("storeBusinessAreaId", "" + data.storeBusinessAreaId);
		MobclickAgent.onEvent(activity, "order_failed", paramsMap);
	}
}

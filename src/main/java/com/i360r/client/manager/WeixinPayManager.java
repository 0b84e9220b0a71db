/*
 * Launches Weixin app payment directly on the device from order fields the caller supplies. If the
 * Weixin app is missing or its supported API level is below the threshold, a message is shown and
 * PayResultActivity opens with an errCode -5 PayResp and the shared instance's orderTypeCode.
 * Otherwise, when all fields are present, they are copied into a PayReq and the method returns
 * whether sending it succeeded.
 */
package com.i360r.client.manager;

import com.i360r.client.BaseActivity;
import com.i360r.client.PayResultActivity;
import com.i360r.client.response.vo.WeixinPayReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WeixinPayManager {

	/**
	 * startWeixinPay is static but reads orderTypeCode from this instance, so set it before
	 * starting a payment.
	 */
	private static WeixinPayManager instance = new WeixinPayManager();
	
	public String orderTypeCode;
	
	private WeixinPayManager() { }
	
	public static WeixinPayManager getInstance() {
		return instance;
	}

	public static boolean startWeixinPay(WeixinPayReq req, BaseActivity activity) {
		boolean flag = false;
		// 直接调用微信的api发起支付，不走自己的服务器
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID");
		// 用来查看用户手机是否安装微信客户端
		if (!api.isWXAppInstalled()) {
			activity.showText("您的手机没有安装微信，您可以切换为货到付款");
			PayResp resp = new PayResp();
			resp.extData = req != null ? req.extData : null;
			resp.errCode = -5;
			PayResultActivity.start(activity, null, resp, instance.orderTypeCode);
		} else if (api.getWXAppSupportAPI() < 0x22000001) {
			activity.showText("您的微信版本较低，无法进行支付，您可以切换为货到付款");
			PayResp resp = new PayResp();
			resp.extData = req != null ? req.extData : null;
			resp.errCode = -5;
			PayResultActivity.start(activity, null, resp, instance.orderTypeCode);
		} else if (req != null 
				&& req.appId != null
				&& req.extData != null
				&& req.nonceStr != null 
				&& req.packageValue != null
				&& req.partnerId != null
				&& req.prepayId != null 
				&& req.sign != null 
				&& req.timeStamp != null) {
			PayReq payReq = new PayReq();
			payReq.appId = req.appId;
			payReq.partnerId = req.partnerId;
			payReq.prepayId = req.prepayId;
			payReq.nonceStr = req.nonceStr;
			payReq.packageValue = req.packageValue;
			payReq.timeStamp = req.timeStamp;
			payReq.sign = req.sign;
			payReq.extData = req.extData;
			flag = api.sendReq(payReq);
			if (!flag) {
				activity.showText("支付失败,请在我的订单中重新支付");
			}
		} else {
			// Reached when req or any of its fields is null; flag stays false.
			activity.showText("支付失败,请在我的订单中重新支付" + ":" + (req != null ? req.timeStamp : null));
		}
		return flag;
	}
	
	
}

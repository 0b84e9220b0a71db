/*
 * Result handler for a takeaway order submission, following the same steps as the supermarket
 * handler. On success it logs order_success with the user's name and the CartManager total, opens
 * the main tabs and posts the order tab id. It then starts Weixin payment or shows the pay result,
 * and finishes the activity. On error it hides loading, shows the error and logs order_failed.
 */
package com.i360r.client;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.manager.WeixinPayManager;
import com.i360r.client.manager.vo.TakeawaySubmitData;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class TakeawaySubmitOrderCallback implements ResponseCallback {
    final ConfirmOrderActivity activity;
    final TakeawaySubmitData data;
    TakeawaySubmitOrderCallback(ConfirmOrderActivity activity, TakeawaySubmitData data) {
        this.activity = activity;
        this.data = data;
    }
    @Override
    public void onSuccess(BaseResponse response) {
        SubmitOrderResponse typedResponse = (SubmitOrderResponse)response;
        Map<String, String> paramsMap = new HashMap<String, String>();;
        paramsMap.put("user", UserSession.getInstance().getUserLoginResponse().customer.name);
        // The total comes from CartManager at the moment the response arrives.
        paramsMap.put("orderPrice", "" + CartManager.getInstance().getTotal());
        MobclickAgent.onEvent(activity, "order_success", paramsMap);
        MainTabActivity.start(activity);
        EventManager eventManager = EventManager.getInstance();
        ResultHolders.CodeHolder holder = new ResultHolders.CodeHolder();
        holder.value = R.id.maintab_radio_order;
        eventManager.post(holder);
        if (typedResponse.wxpayReq != null) {
            // TAKEAWAY is set as the pay manager's order type before the payment starts.
            WeixinPayManager.getInstance().orderTypeCode = "TAKEAWAY";
            WeixinPayManager.getInstance().startWeixinPay(typedResponse.wxpayReq, activity);
        } else {
            // Without a Weixin pay request, the pay result screen opens directly with the TAKEAWAY
            // type.
            PayResultActivity.start(activity, typedResponse, null, "TAKEAWAY");
            activity.showText("订单提交成功！");
        }
        // Loading is hidden and the activity finished on both branches.
        activity.hideLoading();
        activity.finish();
    }

    @Override
    public void onError(BaseException exception) {
        activity.hideLoading();
        ApiManager.showError(activity, exception);
        Map<String, String> paramsMap = new HashMap<String, String>();;
        paramsMap.put("userInfo", UserSession.getInstance().getUserLoginResponse().customer.name);
        // The store id is logged under the storeBusinessAreaId key, the same key the market
        // handler uses for its business area id.
        paramsMap.put("storeBusinessAreaId", "" + data.storeId);
        MobclickAgent.onEvent(activity, "order_failed", paramsMap);
    }
}

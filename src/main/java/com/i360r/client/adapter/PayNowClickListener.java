/*
 * Starts payment for the clicked order row. It shows loading on the activity, records the order
 * type on the WeixinPayManager singleton, then asks ApiManager for a takeaway or a supermarket
 * payment. The adapter's shared PayOrderCallback answers both.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.i360r.client.adapter.OrderBriefAdapter.OrderBriefHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.WeixinPayManager;
import com.i360r.client.response.vo.OrderBrief;

final class PayNowClickListener implements OnClickListener {

    final OrderBriefAdapter adapter;

    PayNowClickListener(OrderBriefAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        OrderBriefHolder holder = (OrderBriefHolder) v.getTag();
        OrderBrief ob = holder.orderBrief;
        adapter.activity.showLoading(null);
        WeixinPayManager.getInstance().orderTypeCode = ob.orderTypeCode;
        // Takeaway orders pay by id and supermarket orders by order number, each turned into a
        // string by concatenation.
        if (ob.orderTypeCode.equals("TAKEAWAY")) { // 外卖微信支付
            ApiManager.getInstance().payTakeawayWithWeixin("" + ob.id, adapter.payCallback);
        } else if (ob.orderTypeCode.equals("SUPERMARKET")) { // 超市微信支付
            ApiManager.getInstance().payOrderWithWeixin("" + ob.orderNumber, adapter.payCallback);
        }
    }
}

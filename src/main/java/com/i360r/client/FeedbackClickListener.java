/*
 * Builds the feedback page URL from the order number, order type, channel and session token. It
 * then opens that URL in the in-app browser with a feedback title.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ServerUrls;
import com.i360r.client.manager.UserSession;
import com.i360r.network.NetworkUtils;
import com.i360r.network.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

final class FeedbackClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;
    
    FeedbackClickListener(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RequestParams params = new RequestParams();
        params.put("tab", 0);
        params.put("orderNumber", activity.orderNumber);
        params.put("orderTypeCode", activity.orderTypeCode);
        params.put("channelCode", "ANDROID");
        // The token is read from the current UserSession at click time, not when the screen was
        // created.
        params.put("token", UserSession.getInstance().getToken());
        
        // If appending the parameters throws, the exception message is logged and feedbackUrl
        // keeps its null value, which is then handed to the browser activity.
        String feedbackUrl = null;
        try {
            feedbackUrl = NetworkUtils.appendParams(ServerUrls.BASE_URL_I360R + "customer/feedback.html",
                                                params);
            // The full URL carries the user token, so only the page address is logged.
            activity.logd("FeefBack Get URL:" + ServerUrls.BASE_URL_I360R + "customer/feedback.html");
        } catch (MalformedURLException e) {
            activity.logd(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            activity.logd(e.getMessage());
        }
        
        // The browser is opened whether or not the URL was built.
        WebBrowserActivity.startWithActivity(activity, feedbackUrl, "意见反馈");
    }

}

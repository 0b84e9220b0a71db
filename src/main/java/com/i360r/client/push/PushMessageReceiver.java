package com.i360r.client.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.i360r.client.ActivityDetailActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.NewCouponActivity;
import com.i360r.client.NewOrderCommentActivity;
import com.i360r.client.OrderDetailActivity;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.bus.ResultHolders;
import com.i360r.client.bus.ServerUrls;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.manager.AutoLoginCallback;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.manager.vo.AllNotificationCustomContent;
import com.i360r.client.manager.vo.NotificationCustomContent;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.util.AppUtils;
import com.i360r.network.GetRequest;
import com.i360r.network.NetworkUtils;
import com.i360r.network.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {

    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onSetTags(Context arg0, int arg1, List<String> arg2,
            List<String> arg3, String arg4) {

    }

    @Override
    public void onDelTags(Context arg0, int arg1, List<String> arg2,
            List<String> arg3, String arg4) {

    }

    @Override
    public void onListTags(Context arg0, int arg1, List<String> arg2, String arg3) {

    }

    @Override
    public void onMessage(Context arg0, String arg1, String arg2) {
        // arg1为消息的内容，arg2为消息的自定义内容

        // 消息界面的未处理消息标志应该设置
        // 用户点击消息进入消息界面的时候，标志应该清零
        if (!TextUtils.isEmpty(arg1)) {
            AllNotificationCustomContent pushMessage = (AllNotificationCustomContent) AppUtils.parseJson(arg1,
                    AllNotificationCustomContent.class);
            if (pushMessage != null && pushMessage.custom_content != null) {
                int type = pushMessage.custom_content.action_type;
                switch (type) {
                    // 活动信息
                    case 4:
                        UserSession.getInstance(arg0).setHasNewActivity(true);
                        break;
                    // 优惠券
                    case 5:
                        UserSession.getInstance(arg0).setHasNewCoupon(true);
                        break;
                    // 网页链接
                    case 1:
                        break;
                    // 意见反馈
                    case 2:
                        UserSession.getInstance(arg0).setHasNewFeedback(true);
                        break;
                    // 外卖订单、超市订单、配送员评价
                    case 0:
                    case 3:
                    case 6:
                        UserSession.getInstance(arg0).setHasNewOrderInfo(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customJson) {
        if (StringUtils.isEmpty(customJson)) {
            MainTabActivity.startNewTask(context);
            return;
        }

        NotificationCustomContent customContent = (NotificationCustomContent) AppUtils.parseJson(
                customJson, NotificationCustomContent.class);
        if (customContent == null) {
            MainTabActivity.startNewTask(context);
            return;
        }

        AppConfig.useLocalUrl = true;

        switch (customContent.action_type) {
        case 1:// 网页链接
            WebBrowserActivity.startWithContext(context, customContent.url,
                    "示例应用");
            break;
        case 2:// 意见反馈
        {
            RequestParams params = new RequestParams();
            params.put("tab", 1);//默认我的意见页面
            String url = null;
            params.put("channelCode", "ANDROID");
            final String token = UserSession.getInstance().getToken();
            params.put("token", token);
            try {
                url = NetworkUtils.appendParams(ServerUrls.BASE_URL_I360R
                                + "customer/feedback.html",
                        params);
            } catch (MalformedURLException e) {
                // url 保持为 null
            } catch (UnsupportedEncodingException e) {
                // url 保持为 null
            }
            WebBrowserActivity.startWithContext(context, url, "意见反馈");
            // 设置消息界面的消息为已读（或者说未读标志置零）
            UserSession.getInstance(context).setHasNewFeedback(false);
        }
            break;
        case 0://外卖订单信息
            //如果是外卖 页面显示最新的订单
            OrderDetailActivity.start(context, customContent.orderNumber, "TAKEAWAY", false);

            //发起启动订单事件
            OrderTarget orderTarget = new OrderTarget(customContent.orderNumber, "TAKEAWAY");
            ResultHolders.ValueHolder holder = new ResultHolders.PushEventHolder();
            holder.value = orderTarget;
            EventManager.getInstance().post(holder);
            // 设置消息界面的最新通知未读已读标志
            UserSession.getInstance(context).setHasNewOrderInfo(false);
            break;
        case 3:// 超市订单信息
        {
            OrderDetailActivity.start(context, customContent.orderNumber, "SUPERMARKET", false);

            //发起启动订单事件
            OrderTarget marketOrderTarget = new OrderTarget(customContent.orderNumber, "SUPERMARKET");
            ResultHolders.ValueHolder marketHolder = new ResultHolders.PushEventHolder();
            marketHolder.value = marketOrderTarget;
            EventManager.getInstance().post(marketHolder);
            // 设置消息界面的最新通知未读已读标志
            UserSession.getInstance(context).setHasNewOrderInfo(false);
        }
            break;
        case 4:// 活动信息
            // 设置消息界面的最新通知未读已读标志
            UserSession.getInstance(context).setHasNewActivity(false);
            ActivityDetailActivity.start(context, customContent.activityCode);
            break;
        case 5:// 优惠券
            // 设置消息界面的最新通知未读已读标志
            UserSession.getInstance(context).setHasNewCoupon(false);
            NewCouponActivity.startNewTask(context);
            break;
        case 6:// 配送员评价
            // 设置消息界面的最新通知未读已读标志
            UserSession.getInstance(context).setHasNewOrderInfo(false);
            NewOrderCommentActivity.launchNewTask(context,customContent.orderNumber,
                    customContent.deliveryStaffId,customContent.orderTypeCode);
            break;


        default:
            MainTabActivity.startNewTask(context);
            break;
        }
    }

    //订单数据对象
    public final class OrderTarget {
        public OrderTarget(String orderNumber, String orderType) {
            this.orderNumber = orderNumber;
            this.orderType = orderType;
        }
        public boolean handled = false;
        public String orderNumber;
        public String orderType;
    }

    @Override
    public void onUnbind(Context arg0, int arg1, String arg2) {

    }

    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        if (errorCode == 0 && userId != null) {
            UserSession currentSession = UserSession.getInstance();
            // 绑定成功
            currentSession.loginPassword = channelId;
            currentSession.loginAccount = userId;

            // 如果以前以已经登陆了 重新更新唯一标识码 “channelID”
            UserSession session = UserSession.getInstance();
            String token = session.getToken();
            ApiManager apiManager = ApiManager.getInstance();
            //重新验证 重新获取token 去更新push服务
            AutoLoginCallback callback = new AutoLoginCallback(session, token);
            if (StringUtils.isEmpty(token)) {
                Log.w(ApiManager.TAG, "Auto login cancelled, token is not valid!");
            } else {
                GetRequest<UserLoginResponse> request = new GetRequest<>(apiManager.context,
                        ApiManager.buildUrl("services/rs/security/customer/autologin"),
                        ApiManager.createAuthParams(), UserLoginResponse.class);
                request.setCallback(callback);
                apiManager.executeRequest(request);
            }

            if (currentSession.getToken() != null) {
                ApiManager.getInstance().updatePusherChannel();
            }
        }
    }
}

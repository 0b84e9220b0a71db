/*
 * Shows an order's delivery tracks as a vertical timeline. A caller passes an OrderStatusResponse
 * to start, which carries it as JSON in an intent extra. onCreate parses that JSON and inflates
 * one row per track, newest index first. Each row's connector lines, colors, icon and
 * delivery-staff section are set from the track and from its position in the list.
 */
package com.i360r.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.OrderStatusResponse;
import com.i360r.client.response.vo.OrderTrack;
import com.i360r.client.util.AppUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class OrderStatusActivity extends BaseActivity {

    /**
     * A null response adds no extra. onCreate then finds an empty string, leaves orderStatus null
     * and builds no rows.
     */
    public static void start(BaseActivity activity,OrderStatusResponse orderStatusResponse) {
        Intent intent = new Intent(activity, OrderStatusActivity.class);
        if (orderStatusResponse!=null) {
            intent.putExtra("INTENT_STATUS_LIST", AppUtils.toJson(orderStatusResponse));
        }
        activity.startActivity(intent);
    }

    private OrderStatusResponse orderStatus;
    private LinearLayout statusContainer;
    /**
     * Marks the first reached track met in the reverse loop, which gets the "delivering" icon. It
     * is never reset, so each activity instance picks at most one such row.
     */
    private boolean isFirstTrack=true;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderstatus);
        String statusJson=getIntent().getStringExtra("INTENT_STATUS_LIST");
        if (StringUtils.isNotEmpty(statusJson)) {
            orderStatus = (OrderStatusResponse) AppUtils.parseJson(statusJson, OrderStatusResponse.class);
        }

        initTitle("配送状态");
        initBackButton();
        statusContainer = (LinearLayout) findViewById(R.id.orderstatus_rootview);

        // 倒序加载
        if (orderStatus!=null) {
            ArrayList<OrderTrack> statusList = orderStatus.orderTracks;
            statusContainer.removeAllViews();
            // Runs from the last index to 0, so the final list entry sits on top. With three
            // tracks, index 2 is the top row and hides its top line, and index 0 is the bottom row
            // and hides its bottom line.
            for (int i = statusList.size() - 1; i >= 0; i--) {
                OrderTrack orderTrack = statusList.get(i);
                boolean isToplineHide = i == statusList.size() - 1; // 最上面一条需要隐藏上面的线
                boolean isBottomlineHide = i == 0; // 最底下一条需要隐藏下面的线

                View statusLine = View.inflate(this, R.layout.item_orderdetail_status, null);
                ImageView statusIcon = (ImageView) statusLine
                        .findViewById(R.id.order_status_icon);
                TextView statusNameTextView = (TextView) statusLine
                        .findViewById(R.id.order_status_name);
                TextView statusDateTime = (TextView) statusLine
                        .findViewById(R.id.order_status_datetime);
                ImageView orderStatusDelivermanImage=(ImageView) statusLine.findViewById(R.id.order_status_deliverymanimage);
                View orderStatusDeliverman=statusLine.findViewById(R.id.order_status_deliveryman);
                Button callMobile=(Button) statusLine.findViewById(R.id.order_status_mobile);

                statusNameTextView.setText(orderTrack.detail);
                statusDateTime.setText(orderTrack.dateTime);
                if(StringUtils.isEmpty(orderTrack.dateTime)){
                    statusDateTime.setVisibility(View.GONE);
                }else{
                    statusDateTime.setVisibility(View.VISIBLE);
                }
                // Every top line starts gray. The top row's line is then painted the window
                // background, which hides it but keeps its height.
                statusLine.findViewById(R.id.order_status_topline)
                        .setBackgroundResource(R.color.divider_gray);// 如果上面有 线条，
                // 给灰色颜色
                if (isToplineHide == true) {
                    statusLine.findViewById(R.id.order_status_topline)
                            .setBackgroundResource(R.color.window_bg_color);
                }
                if (isBottomlineHide == true) {
                    statusLine.findViewById(R.id.order_status_bottomline).setVisibility(
                            View.GONE);
                }else{
                    statusLine.findViewById(R.id.order_status_bottomline).setVisibility(
                            View.VISIBLE);
                }

                // 之前的状态是纯黑色字体和小图标
                if (orderTrack.reached) {
                    int blackColor = getResources().getColor(R.color.black);
                    statusNameTextView.setTextColor(blackColor);
                    statusDateTime.setTextColor(blackColor);
                    if(isFirstTrack){ // 正在派送
                        isFirstTrack=false;
                        View orderStatusView=statusLine.findViewById(R.id.order_status_topline);
                        ViewGroup.LayoutParams iconLayoutParams=orderStatusView.getLayoutParams();
                        iconLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.order_status_currstatus_toplineheigth);
                        orderStatusView.setLayoutParams(iconLayoutParams);
                        statusIcon.setImageResource(R.drawable.orderstatus_delivering);
                    }else{ //已达到的状态
                        statusIcon.setImageResource(R.drawable.orderstatus_delivered);
                    }
                } else {
                    // 设置成文字颜色
                    int grayColor = getResources().getColor(R.color.text_gray);
                    statusNameTextView.setTextColor(grayColor);
                    statusDateTime.setTextColor(grayColor);
                    statusIcon.setImageResource(R.drawable.orderstatus_undelivere);
                }

                // The staff section appears only for a positive staff id; a null id is checked
                // first so unboxing does not throw. The avatar falls back to a placeholder, and
                // tapping the section passes the track to DelivererInfoClickListener.
                if (orderTrack.deliveryStaffId!=null&&orderTrack.deliveryStaffId>0) {
                    ImageManager.getInstance().displayWithPlaceholder(
                            orderTrack.deliveryStaffPictureUrl, orderStatusDelivermanImage, R.drawable.default_orderstatusdeliverer_awatar);
                    orderStatusDeliverman.setVisibility(View.VISIBLE);
                    orderStatusDeliverman.setOnClickListener(new DelivererInfoClickListener(this,orderTrack));
                    // When calling is allowed, the number after the four-character label is red
                    // and underlined, spanning 4 to 15 for an 11-digit mobile, and a tap calls via
                    // CallDelivererListener. Otherwise the text is set plain, with no listener,
                    // and its visibility is left as the layout defines it.
                    if(orderTrack.allowCall){
                        int startSpanIndex="联系电话".length();
                        String buttonText="联系电话"+orderTrack.deliveryStaffMobile;
                        int endSpanIndex=buttonText.length();
                        SpannableStringBuilder style=new SpannableStringBuilder(buttonText);
                        style.setSpan(new ForegroundColorSpan(Color.RED), startSpanIndex, endSpanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new UnderlineSpan(), startSpanIndex, endSpanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//添加下划线
                        callMobile.setText(style);
                        callMobile.setVisibility(View.VISIBLE);
                        callMobile.setOnClickListener(new CallDelivererListener(this,orderTrack));
                    }else{
                        callMobile.setText("联系电话"+orderTrack.deliveryStaffMobile);
                    }
                }else {
                    callMobile.setVisibility(View.GONE);
                    orderStatusDeliverman.setVisibility(View.GONE);
                }

                statusContainer.addView(statusLine);
            }
        }

    }

}

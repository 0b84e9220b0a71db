/*
 * Binds OrderBrief items into item_orderbrief rows and decides, per order, which actions show: pay
 * now, comment, remind and cancel. The constructor builds one listener for each button, which all
 * rows share, plus a single PayOrderCallback. Each row's OrderBriefHolder is the tag of the row
 * and of every button, and getView rebinds holder.orderBrief so the listeners act on the order the
 * row currently shows. The activity and payCallback fields are package-visible because the pay,
 * comment and callback classes read them.
 */
package com.i360r.client.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.vo.OrderBrief;
import com.i360r.network.ResponseCallback;

import java.util.List;

/**
 * 订单列表
 */
public final class OrderBriefAdapter extends ArrayAdapter<OrderBrief> {

    private int orangeColor;
    private int grayColor;

    /**
     * The pay, comment and pay-callback classes read this to show loading, launch screens and
     * report errors.
     */
    BaseActivity activity;

    private LayoutInflater inflater;
    private OnClickListener payNowListener;
    private OnClickListener commentListener;
    private OnClickListener remindListener;
    private OnClickListener cancelListener;
    /**
     * A single callback serves every pay request from this list, so replies are not tied to a row.
     * It hands the result to the pay manager and clears loading.
     */
    ResponseCallback payCallback;

    public OrderBriefAdapter(BaseActivity activity, List<OrderBrief> orderBriefs) {
        super(activity, 0, orderBriefs);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        Resources res = activity.getResources();
        orangeColor = res.getColor(R.color.common_orange);
        grayColor = res.getColor(R.color.text_gray);
        payNowListener = new PayNowClickListener(this);
        commentListener = new CommentClickListener(this);
        remindListener = new RemindClickListener(this, activity);
        cancelListener = new CancelClickListener(this, activity);
        payCallback = new PayOrderCallback(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OrderBriefHolder holder;
        if (convertView == null) {
            holder = new OrderBriefHolder();
            convertView = inflater.inflate(R.layout.item_orderbrief, null);
            convertView.setTag(holder);
            holder.storeIcon = (ImageView) convertView.findViewById(R.id.item_orderbrief_storeicon);
            holder.createTime = (TextView) convertView.findViewById(R.id.item_orderbrief_ctime);
            holder.storeName = (TextView) convertView.findViewById(R.id.item_orderbrief_storename);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_orderbrief_price);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_orderbrief_status);
            holder.payWarnView = (TextView) convertView.findViewById(R.id.item_orderbrief_paywarn);
            holder.commentButton = (Button) convertView.findViewById(R.id.item_orderbrief_cmtbtn);
            holder.payNowButton = (Button) convertView.findViewById(R.id.item_orderbrief_paynowbtn);
            holder.cancelButton = (Button) convertView.findViewById(R.id.item_orderbrief_cancelorderbtn);
            holder.remindButton = (Button) convertView.findViewById(R.id.item_orderbrief_remindbtn);
            // Every button carries the holder rather than the OrderBrief, so a recycled row's
            // buttons still reach the order bound last.
            holder.payNowButton.setTag(holder);
            holder.commentButton.setTag(holder);
            holder.cancelButton.setTag(holder);
            holder.remindButton.setTag(holder);
            holder.payNowButton.setOnClickListener(payNowListener);
            holder.commentButton.setOnClickListener(commentListener);
            holder.cancelButton.setOnClickListener(cancelListener);
            holder.remindButton.setOnClickListener(remindListener);
        } else {
            holder = (OrderBriefHolder) convertView.getTag();
        }
        OrderBrief orderBrief = getItem(position);
        holder.orderBrief = orderBrief;
        // Orders waiting for payment show the pay warning, filled with payInMins through the
        // pay_warn format string, and the pay button. Every other order hides both.
        if (orderBrief.isWaitingPayment()) {
            holder.payWarnView.setVisibility(View.VISIBLE);
            holder.payWarnView.setText(String.format(getContext().getString(R.string.pay_warn),
                    holder.orderBrief.payInMins));
            holder.payNowButton.setVisibility(View.VISIBLE);
        } else {
            holder.payWarnView.setVisibility(View.GONE);
            holder.payNowButton.setVisibility(View.GONE);
        }
        // 校验是否可评论
        if (orderBrief.allowComment) {
            // As with the other buttons, both branches set visibility, so a recycled row never
            // keeps the last order's state.
            holder.commentButton.setVisibility(View.VISIBLE);
        } else {
            holder.commentButton.setVisibility(View.GONE);
        }
        // 仅已支付且非历史的外卖单显示催单按钮
        if (!orderBrief.isWaitingPayment() && !orderBrief.isHistoric && "TAKEAWAY".equals(orderBrief.orderTypeCode)) {
            // 校验是否可催单
            if (orderBrief.allowReminder) {
                holder.remindButton.setEnabled(true);
                holder.remindButton.setTextColor(orangeColor);
            } else {
                holder.remindButton.setEnabled(false);
                holder.remindButton.setTextColor(grayColor);
            }
            holder.remindButton.setVisibility(View.VISIBLE);
        } else {
            holder.remindButton.setVisibility(View.GONE);
        }
        // 校验可否取消
        if (orderBrief.allowCancel) {
            holder.cancelButton.setVisibility(View.VISIBLE);
        } else {
            holder.cancelButton.setVisibility(View.GONE);
        }
        ImageManager.getInstance().displayThumbnail(orderBrief.storeIconUrl, holder.storeIcon);
        holder.storeName.setText(orderBrief.storeName);
        holder.statusView.setText(orderBrief.orderStatusName);
        holder.createTime.setText(orderBrief.createTime);
        // The total price prints with two decimals and no currency sign; 23.5 shows as 23.50.
        holder.priceView.setText(String.format("%.2f", orderBrief.totalPrice));
        // Current orders always get an orange status. Historic ones are orange only when the
        // status code is REFUNDED or REFUNDING, and gray otherwise. A null code also gives gray,
        // and the null check keeps it from throwing.
        if (orderBrief.isHistoric) {
            if (orderBrief.orderStatusCode != null
                    && (orderBrief.orderStatusCode.equals("REFUNDED") || orderBrief.orderStatusCode.equals("REFUNDING"))) {
                holder.statusView.setTextColor(orangeColor);
            } else {
                holder.statusView.setTextColor(grayColor);
            }
        } else {
            holder.statusView.setTextColor(orangeColor);
        }
        return convertView;
    }

    /**
     * Per-row view cache that is also the tag shared by the four buttons. orderBrief is
     * overwritten on every bind.
     */
    final class OrderBriefHolder {
        public OrderBrief orderBrief;
        public ImageView storeIcon;
        public TextView createTime;
        public TextView storeName;
        public TextView priceView;
        public TextView statusView;
        public TextView payWarnView;
        public Button commentButton;
        public Button payNowButton;
        public Button cancelButton;
        public Button remindButton;
    }
}

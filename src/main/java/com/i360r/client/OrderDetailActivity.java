/*
 * Shows one order's details and lets the user act on it. onCreate reads the order number, type
 * code and historic flag from the launching intent, wires every button to a listener holding this
 * activity, hides the content and calls loadOrderDetail. The detail request's result goes to
 * OrderDetailLoadCallback. showOrderDetail then fills every view from the orderDetail field, so
 * that field must be set before it runs. A push event swaps in a new order identity and reloads
 * through the same path. loadOrderStatus and loadStoreAreaInfo are static helpers that issue
 * further requests through ApiManager for this activity.
 */
package com.i360r.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.order.OrderStatus;
import com.i360r.client.fragment.ShareFragment;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.push.PushMessageReceiver;
import com.i360r.client.response.OrderDetailResponse;
import com.i360r.client.response.OrderStatusResponse;
import com.i360r.client.response.StoreAreaInfoResponse;
import com.i360r.client.response.vo.OrderDetail;
import com.i360r.client.response.vo.OrderProduct;
import com.i360r.client.response.vo.OrderTrack;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;

import org.apache.commons.lang.StringUtils;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Packs the three values under the extra keys that onCreate reads back. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context, such as a push receiver, start the screen.
     * AppConfig.useLocalUrl is a static flag, so clearing it here also affects every later reader
     * in the process.
     */
    public static void start(Context context, String orderNumber, String orderTypeCode, boolean isHistoric) {
        AppConfig.useLocalUrl = false;
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("INTENT_ORDER_NUMBER", orderNumber);
        intent.putExtra("INTENT_ORDER_TYPE_CODE", orderTypeCode);
        intent.putExtra("INTENT_ORDER_ISHISTORIC", isHistoric);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Identify the order for every request; set from intent extras in onCreate and overwritten by
     * onEvent.
     */
    String orderNumber;
    String orderTypeCode;
    boolean isHistoric;
    /**
     * Null until a detail response is stored; showOrderDetail, showProducts and loadStoreAreaInfo
     * read it without a null check.
     */
    OrderDetail orderDetail;

    int orangeColor;
    int blackColor;
    int grayColor;
    ImageView statusIcon;
    TextView statusTitleText;
    TextView statusDetailText;
    Button cancelOrderButton;
    Button payNowButton;
    private Button complainButton;
    Button commentButton;
    Button remindButton;
    ImageButton shareButton;
    View contentContainer;
    View emptyView;
    View buyAgainContainer;
    private Button buyAgainButton;
    Button callMobileButton;
    Button storeButton;
    private View statusView;
    ShareFragment shareFragment;

    /**
     * Both are set in onCreate, to black and orange, and are applied by showProducts, addPriceRow,
     * bindInfoRow and the store button.
     */
    int primaryTextColor;
    int accentTextColor;

    // 加载订单配送状态
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void loadOrderStatus(OrderDetailActivity activity) {
        // The loading indicator is shown before the request, and OrderStatusLoadCallback receives
        // the response along with this activity. The endpoint is chosen by type code: "TAKEAWAY"
        // uses the takeaway status path, and any other code, for example "SUPERMARKET", falls to
        // the supermarket path.
        activity.showLoading(null);
        ApiManager apiManager = ApiManager.getInstance();
        String orderNumber = activity.orderNumber;
        boolean isHistoric = activity.isHistoric;
        String orderTypeCode = activity.orderTypeCode;
        OrderStatusLoadCallback callback = new OrderStatusLoadCallback(activity);
        RequestParams params = ApiManager.createAuthParams();
        params.put("orderNumber", orderNumber);
        params.put("isHistoric", isHistoric);
        String path = orderTypeCode.equals("TAKEAWAY") ? "services/rs/takeaway/order/detail/status"
                : "services/rs/supermarket/order/detail/status";
        GetRequest request = new GetRequest<>(apiManager.context, ApiManager.buildUrl(path), params,
                OrderStatusResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }

    // 加载订单所属门店的商圈信息
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void loadStoreAreaInfo(OrderDetailActivity activity) {
        // Reads storeBusinessAreaId and storeTypeCode from orderDetail, so it may only run after a
        // detail response has been stored. The StoreAreaInfoResponse goes to
        // StoreAreaCheckCallback.
        activity.showLoading(null);
        ApiManager apiManager = ApiManager.getInstance();
        int storeBusinessAreaId = activity.orderDetail.storeBusinessAreaId;
        String storeTypeCode = activity.orderDetail.storeTypeCode;
        StoreAreaCheckCallback callback = new StoreAreaCheckCallback(activity);
        RequestParams params = ApiManager.createAuthParams();
        params.put("storeBusinessAreaId", storeBusinessAreaId);
        params.put("storeTypeCode", storeTypeCode);
        GetRequest request = new GetRequest<>(apiManager.context,
                ApiManager.buildUrl("services/rs/businessarea/area/store/info"), params,
                StoreAreaInfoResponse.class);
        request.setCallback(callback);
        apiManager.executeRequest(request);
    }

    // 用订单详情填充界面
    @SuppressWarnings("deprecation")
    static void showOrderDetail(OrderDetailActivity activity) {
        // The container stays GONE from onCreate until this first successful bind.
        activity.contentContainer.setVisibility(View.VISIBLE);
        // Checks run in order: canceled, then complete, then any status other than REFUNDED or
        // REFUNDING gets the uncomplete icon. Only the two refund codes reach the refund icon. The
        // refund literals are written first in equals so a null code does not throw at that step.
        if (activity.orderDetail.orderStatusCode.equals(OrderStatus.CANCELED.key)) {
            activity.statusIcon.setImageResource(R.drawable.orderdetail_canceled);
        } else if (activity.orderDetail.orderStatusCode.equals(OrderStatus.COMPLETE.key)) {
            activity.statusIcon.setImageResource(R.drawable.orderdetail_complete);
        } else if (!"REFUNDED".equals(activity.orderDetail.orderStatusCode)
                && !"REFUNDING".equals(activity.orderDetail.orderStatusCode)) {
            activity.statusIcon.setImageResource(R.drawable.orderdetail_uncomplete);
        } else {
            activity.statusIcon.setImageResource(R.drawable.orderdetail_refund);
        }
        // The status line shows the server's status name and the detail text of the last entry in
        // orderTracks.
        OrderTrack lastTrack = activity.orderDetail.orderTracks.get(activity.orderDetail.orderTracks.size() - 1);
        activity.statusTitleText.setText(activity.orderDetail.orderStatusName);
        activity.statusDetailText.setText(lastTrack.detail);
        if (StringUtils.isNotEmpty(activity.orderDetail.deliveryStaffMobile)) {
            // The span covers only the number after the four-character label. For an 11-digit
            // mobile, buttonText has 15 characters and the red underline spans 4 to 15. The button
            // is hidden when no mobile is present.
            int startSpanIndex = "联系电话".length();
            String buttonText = "联系电话" + activity.orderDetail.deliveryStaffMobile;
            int endSpanIndex = buttonText.length();
            SpannableStringBuilder style = new SpannableStringBuilder(buttonText);
            style.setSpan(new ForegroundColorSpan(Color.RED), startSpanIndex, endSpanIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new UnderlineSpan(), startSpanIndex, endSpanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.callMobileButton.setText(style);
            activity.callMobileButton.setVisibility(View.VISIBLE);
        } else {
            activity.callMobileButton.setVisibility(View.GONE);
        }
        if (activity.orderDetail.isWaitingPayment()) {
            activity.payNowButton.setVisibility(View.VISIBLE);
        } else {
            activity.payNowButton.setVisibility(View.GONE);
        }
        if (activity.orderDetail.allowCancel) {
            activity.cancelOrderButton.setVisibility(View.VISIBLE);
        } else {
            activity.cancelOrderButton.setVisibility(View.GONE);
        }
        // The remind button appears only for a current takeaway order that is not awaiting
        // payment. allowReminder then decides whether it is enabled and orange, or disabled and
        // gray.
        if (!activity.orderDetail.isWaitingPayment() && !activity.isHistoric
                && "TAKEAWAY".equals(activity.orderTypeCode)) {
            if (activity.orderDetail.allowReminder) {
                activity.remindButton.setEnabled(true);
                activity.remindButton.setTextColor(activity.getResources().getColor(R.color.common_orange));
            } else {
                activity.remindButton.setEnabled(false);
                activity.remindButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
            }
            activity.remindButton.setVisibility(View.VISIBLE);
        } else {
            activity.remindButton.setVisibility(View.GONE);
        }
        if (activity.orderDetail.allowComment) {
            activity.commentButton.setVisibility(View.VISIBLE);
        } else {
            activity.commentButton.setVisibility(View.GONE);
        }
        // Buy-again is offered only for takeaway orders whose status is complete or canceled.
        if (activity.orderTypeCode.equals("TAKEAWAY")
                && (activity.orderDetail.orderStatusCode.equals(OrderStatus.COMPLETE.key)
                || activity.orderDetail.orderStatusCode.equals(OrderStatus.CANCELED.key))) {
            activity.buyAgainContainer.setVisibility(View.VISIBLE);
        } else {
            activity.buyAgainContainer.setVisibility(View.GONE);
        }
        activity.storeButton.setText(activity.orderDetail.storeName);
        activity.storeButton.setTextColor(activity.primaryTextColor);
        activity.showProducts();

        // The container is cleared first so repeated loads don't stack rows. Rows are appended in
        // call order: goods, packaging (takeaway only), delivery fee, then coupon and wallet only
        // when non-zero, a divider, and the total. Plain amounts use double-to-string formatting,
        // so 12.5 shows as "12.5".
        LinearLayout priceContainer = (LinearLayout) activity.findViewById(R.id.order_detail_pricesummaryview);
        priceContainer.removeAllViews();
        activity.addPriceRow(priceContainer, "商品金额", "" + activity.orderDetail.productAmount);
        if (activity.orderTypeCode.equals("TAKEAWAY")) {
            activity.addPriceRow(priceContainer, "餐盒费", "" + activity.orderDetail.packagingPrice);
        }
        activity.addPriceRow(priceContainer, "配送费", "" + activity.orderDetail.deliverFee);
        // Discounts are shown negative with two decimals; a coupon of 5.0 prints "-5.00".
        if (activity.orderDetail.couponDiscountPrice != 0.0) {
            activity.addPriceRow(priceContainer, "使用抵价券",
                    String.format("-%.2f", activity.orderDetail.couponDiscountPrice));
        }
        if (activity.orderDetail.walletDiscountPrice != 0.0) {
            activity.addPriceRow(priceContainer, "钱包抵付",
                    String.format("-%.2f", activity.orderDetail.walletDiscountPrice));
        }
        // The divider is built in code with the divider height and a small top margin, to split
        // the itemised rows from the total.
        View divider = new View(activity);
        divider.setBackgroundColor(activity.getResources().getColor(R.color.divider_gray));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.divider_height));
        dividerParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.new_small_padding);
        priceContainer.addView(divider, dividerParams);
        activity.addPriceRow(priceContainer, "订单总价", "" + activity.orderDetail.totalAmount);

        activity.bindInfoRow(activity.findViewById(R.id.order_detail_number), R.drawable.icon_order_number, "订单号",
                activity.orderDetail.orderNumber);
        View addressView = activity.findViewById(R.id.order_detail_address);
        // The address row puts area and detailed address in the title, and consignee and mobile,
        // comma-joined, in the detail line.
        String consigneeInfo = activity.orderDetail.address.consignee + "," + activity.orderDetail.address.mobile;
        activity.bindInfoRow(addressView, R.drawable.icon_address,
                activity.orderDetail.address.businessAreaName + "," + activity.orderDetail.address.detailAddress,
                consigneeInfo);
        // The expected-time row is bound only when the server sends a value; otherwise the row
        // keeps its layout defaults.
        if (StringUtils.isNotEmpty(activity.orderDetail.expectTime)) {
            // 截掉末尾3个字符
            activity.bindInfoRow(activity.findViewById(R.id.order_detail_excetptime), R.drawable.icon_deliver_time,
                    "期望送达时间",
                    activity.orderDetail.expectTime.substring(0, activity.orderDetail.expectTime.length() - 3));
        }
        View invoiceView = activity.findViewById(R.id.order_detail_invoice);
        if (activity.orderDetail.hasInvoice) {
            invoiceView.setVisibility(View.VISIBLE);
            activity.bindInfoRow(invoiceView, R.drawable.icon_invoice, "发票", activity.orderDetail.invoice.title);
            // This must come after bindInfoRow, which sets the tag GONE. INVISIBLE hides the tag
            // but keeps its space in the invoice row.
            invoiceView.findViewById(R.id.item_detail_tag).setVisibility(View.INVISIBLE);
        } else {
            invoiceView.setVisibility(View.GONE);
        }
        View couponView = activity.findViewById(R.id.order_detail_coupon);
        if (activity.orderDetail.couponDiscountPrice == 0.0) {
            couponView.setVisibility(View.GONE);
        } else {
            couponView.setVisibility(View.VISIBLE);
            // The price is concatenated raw, so 5.0 reads "使用5.0元抵价券".
            activity.bindInfoRow(couponView, R.drawable.icon_coupon_used, "优惠信息",
                    "使用" + activity.orderDetail.couponDiscountPrice + "元抵价券");
        }
        View rewardView = activity.findViewById(R.id.order_detail_reward);
        if (!StringUtils.isEmpty(activity.orderDetail.couponRewardActivityTips)) {
            rewardView.setVisibility(View.VISIBLE);
            activity.bindInfoRow(rewardView, R.drawable.icon_coupon_used, "赠送抵价券",
                    activity.orderDetail.couponRewardActivityTips);
        } else {
            rewardView.setVisibility(View.GONE);
        }
        activity.bindInfoRow(activity.findViewById(R.id.order_detail_payment), R.drawable.icon_pay, "支付方式",
                activity.orderDetail.paymentWay.name);
        View noteView = activity.findViewById(R.id.order_detail_note);
        if (StringUtils.isEmpty(activity.orderDetail.note)) {
            noteView.setVisibility(View.GONE);
        } else {
            noteView.setVisibility(View.VISIBLE);
            activity.bindInfoRow(noteView, R.drawable.icon_note, "备注", activity.orderDetail.note);
        }
    }

    /**
     * A push delivers a new order target. When it is non-null, the number, type code and historic
     * flag are replaced; handled maps to isHistoric. The detail is reloaded even when the target
     * is null, which refreshes the current order.
     */
    public void onEvent(ResultHolders.PushEventHolder holder) {
        PushMessageReceiver.OrderTarget orderTarget = holder.value;
        if (orderTarget != null) {
            this.isHistoric = orderTarget.handled;
            this.orderNumber = orderTarget.orderNumber;
            this.orderTypeCode = orderTarget.orderType;
        }
        loadOrderDetail();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an expanded share panel and consumes the key. Only a second press,
        // with the panel closed, reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && shareFragment.expanded) {
            shareFragment.collapse();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_order_detail);
        orderNumber = getIntent().getStringExtra("INTENT_ORDER_NUMBER");
        orderTypeCode = getIntent().getStringExtra("INTENT_ORDER_TYPE_CODE");
        isHistoric = getIntent().getBooleanExtra("INTENT_ORDER_ISHISTORIC", false);

        blackColor = getResources().getColor(R.color.black);
        orangeColor = getResources().getColor(R.color.common_orange);
        grayColor = getResources().getColor(R.color.text_gray);

        // Text for rows and the store button uses these two fields rather than the raw colors.
        primaryTextColor = blackColor;
        accentTextColor = orangeColor;

        initTitle(R.string.order_detail);
        initLeftButton(R.drawable.header_back_button, new OrderDetailBackClickListener(this));
        initRightButton1(R.drawable.header_refresh_button, new OrderDetailReloadListener(this));

        contentContainer = (View) findViewById(R.id.order_detail_container);
        // Hidden until showOrderDetail succeeds, so a failed load shows only the empty view.
        contentContainer.setVisibility(View.GONE);

        emptyView = initEmptyView("获取数据失败，请重试");
        // Tapping the failure view retries the load through OrderDetailRetryListener.
        emptyView.setOnClickListener(new OrderDetailRetryListener(this));
        emptyView.setVisibility(View.GONE);

        statusIcon = (ImageView) findViewById(R.id.order_detail_statusicon);
        statusTitleText = (TextView) findViewById(R.id.order_detail_statustitle);
        statusDetailText = (TextView) findViewById(R.id.order_detail_statusdetail);

        callMobileButton = (Button) findViewById(R.id.order_detail_callmobile);
        callMobileButton.setOnClickListener(new CallDelivererClickListener(this));

        shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.order_detail_sharefragment);
        // The share panel is configured for order sharing; onKeyDown reads its expanded state.
        shareFragment.setTitleBar(false, "发红包到我的", ShareFragment.ShareType.ORDER);


        buyAgainContainer = findViewById(R.id.store_detail_buyagaincontainer);
        buyAgainButton = (Button) findViewById(R.id.order_detail_buyagain);
        buyAgainButton.setOnClickListener(new CloneOrderClickListener(this));

        cancelOrderButton = (Button) findViewById(R.id.order_detail_cancelorderbtn);
        cancelOrderButton.setOnClickListener(new CancelOrderClickListener(this));

        payNowButton = (Button) findViewById(R.id.order_detail_paynowbtn);
        payNowButton.setOnClickListener(new PayOrderClickListener(this));

        commentButton = (Button) findViewById(R.id.order_detail_cmtbtn);
        commentButton.setOnClickListener(new OrderCommentClickListener(this));

        shareButton = (ImageButton) findViewById(R.id.order_detail_share);
        shareButton.setOnClickListener(new ShareClickListener(this));

        remindButton = (Button) findViewById(R.id.order_detail_remindbtn);
        remindButton.setOnClickListener(new OrderReminderClickListener(this));

        statusView = findViewById(R.id.order_detail_status);
        statusView.setOnClickListener(new OrderDetailCancelClickListener(this));

        complainButton = (Button) findViewById(R.id.order_detail_complainbtn);
        complainButton.setOnClickListener(new FeedbackClickListener(this));

        storeButton = (Button) findViewById(R.id.order_detail_store);
        storeButton.setOnClickListener(new OrderDetailRefreshClickListener(this));

        // The first load starts once every view and listener is in place, so callbacks can touch
        // any field.
        loadOrderDetail();

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final void loadOrderDetail() {
        // The failure view is hidden and loading is shown before each attempt, so a retry starts
        // from a clean state. Only "TAKEAWAY" and "SUPERMARKET" send a request; both pass the same
        // parameters and differ only in the path. For any other code, nothing is sent.
        emptyView.setVisibility(View.GONE);
        showLoading(null);

        OrderDetailLoadCallback callback = new OrderDetailLoadCallback(this);

        if (orderTypeCode.equals("TAKEAWAY")) {
            ApiManager apiManager = ApiManager.getInstance();
            RequestParams params = ApiManager.createAuthParams();
            params.put("orderNumber", orderNumber);
            params.put("isHistoric", isHistoric);
            GetRequest request = new GetRequest<>(apiManager.context,
                    ApiManager.buildUrl("services/rs/takeaway/order/detail"), params, OrderDetailResponse.class);
            request.setCallback(callback);
            apiManager.executeRequest(request);
        } else if (orderTypeCode.equals("SUPERMARKET")) {
            ApiManager apiManager = ApiManager.getInstance();
            RequestParams params = ApiManager.createAuthParams();
            params.put("orderNumber", orderNumber);
            params.put("isHistoric", isHistoric);
            GetRequest request = new GetRequest<>(apiManager.context,
                    ApiManager.buildUrl("services/rs/supermarket/order/detail"), params, OrderDetailResponse.class);
            request.setCallback(callback);
            apiManager.executeRequest(request);
        }

    }

    /**
     * The product list is rebuilt from scratch, with one inflated row per product. Quantity shows
     * as "x 2", and the price uses two decimals, so 3.5 shows as "3.50". An empty unit shows "元";
     * a unit of "kg" shows "元/kg".
     */
    final void showProducts() {
        LinearLayout container = (LinearLayout) findViewById(R.id.order_detail_productview);
        container.removeAllViews();
        for (OrderProduct _product : orderDetail.orderProducts) {
            View productView = View.inflate(this, R.layout.item_view_order_new_summary, null);

            TextView tv_nameTextView = (TextView) productView.findViewById(R.id.order_summary_productname);
            TextView tv_amountTextView = (TextView) productView.findViewById(R.id.order_summary_productprice);
            TextView tv_priceTextView = (TextView) productView.findViewById(R.id.order_summary_price_text);
            TextView tv_unitTextView = (TextView) productView.findViewById(R.id.order_summary_unit_text);

            tv_nameTextView.setTextColor(primaryTextColor);
            tv_unitTextView.setTextColor(primaryTextColor);
            tv_amountTextView.setTextColor(accentTextColor);
            tv_priceTextView.setTextColor(accentTextColor);

            tv_nameTextView.setText(_product.name);
            tv_amountTextView.setText("x " + _product.quantity);
            tv_priceTextView.setText(String.format("%.2f",
                    _product.price));

            if (StringUtils.isEmpty(_product.unit)) {
                tv_unitTextView.setText("元");
            } else {
                tv_unitTextView.setText("元/" + _product.unit);
            }

            container.addView(productView);
        }
    }

    /**
     * Inflates one name/price row and appends it to the end of the container. The price string is
     * shown exactly as passed in, so callers decide its format.
     */
    final void addPriceRow(LinearLayout container, String name, String price) {
        View priceSummaryRow = View.inflate(this, R.layout.item_orderpricesummary, null);

        TextView nameTextView = (TextView) priceSummaryRow.findViewById(R.id.summary_name);
        TextView priceTextView = (TextView) priceSummaryRow.findViewById(R.id.summary_price);

        nameTextView.setTextColor(primaryTextColor);
        priceTextView.setTextColor(accentTextColor);

        nameTextView.setText(name);
        priceTextView.setText(price);

        container.addView(priceSummaryRow);
    }

    /**
     * Fills an existing info row in place: icon, title and detail in the primary color. The tag
     * image is set GONE on every call, so callers that want it back must change it afterwards.
     */
    private void bindInfoRow(View view, int iconId, String title, String detail) {
        ImageView infoTagImageView = (ImageView) view.findViewById(R.id.item_detail_tag);
        ImageView infoIconImageView = (ImageView) view.findViewById(R.id.item_detail_icon);
        TextView infoTitleTextView = (TextView) view.findViewById(R.id.item_detail_title);
        TextView infoDetailTextView = (TextView) view.findViewById(R.id.item_detail_detail);

        infoTitleTextView.setTextColor(primaryTextColor);
        infoDetailTextView.setTextColor(primaryTextColor);
        infoTagImageView.setVisibility(View.GONE);
        infoIconImageView.setImageResource(iconId);
        infoTitleTextView.setText(title);
        infoDetailTextView.setText(detail);
    }


}

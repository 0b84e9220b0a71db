/*
 * Shows the order-confirmation screen for a checkout passed in as JSON and lets the user choose
 * address, delivery time, invoice, coupon, note, payment way and wallet use. The choices live in a
 * CheckoutManager held in orderDataManager. onCreate builds the rows and payment radio buttons,
 * and selectBestCoupon picks a default coupon. refreshSummary redraws every row from the manager
 * on each onResume. confirmSubmit uses CheckoutManager.type to build takeaway or supermarket
 * submit data and shows a confirm dialog whose listener receives that data. submitTakeawayOrder
 * and submitMarketOrder each post such data to a signed URL.
 */
package com.i360r.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.i360r.client.fragment.CartBriefFragment;
import com.i360r.client.fragment.OrderStatisticsFragment;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.vo.MarketSubmitData;
import com.i360r.client.manager.vo.TakeawaySubmitData;
import com.i360r.client.response.CheckoutResponse;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.Coupon;
import com.i360r.client.response.vo.Invoice;
import com.i360r.client.response.vo.PaymentWay;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.CouponExpiryComparator;
import com.i360r.network.PostRequest;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.lang.StringUtils;

public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Parsed from the intent extra in onCreate. Its scheduled, hasInvoice and couponUsable flags
     * decide which rows show and how they read.
     */
    CheckoutResponse checkout;
    private View addressCreateContainer;
    private Button addressCreateButton;
    private View addressView;
    private View timeView;
    private View invoiceView;
    private View couponView;
    private TextView rewardText;
    private View couponRewardDivider;
    private View noteView;
    private View walletView;
    /**
     * The manager that refreshSummary, selectBestCoupon and confirmSubmit read from and write to.
     */
    CheckoutManager orderDataManager;
    private OrderStatisticsFragment statisticsFragment;
    private CartBriefFragment cartBriefFragment;
    private Coupon selectedCoupon;
    /**
     * After selectBestCoupon, it holds the usable coupons first and the unusable ones appended
     * after them. Its size minus unavailableCouponList's size is therefore the usable count.
     */
    ArrayList<Coupon> availableCouponList;
    private ArrayList<Coupon> unavailableCouponList;

    /**
     * Formats the total with two decimals into the confirm message. Scheduled orders get a
     * longer-wait warning. Any type other than 1 or 2 does nothing. A null submit data also
     * means no dialog.
     */
    static void confirmSubmit(ConfirmOrderActivity activity) {
        String message;
        // The %.2f in both messages rounds the total to two decimals; for example, 23.456 becomes
        // 23.46.
        if (activity.checkout.scheduled) {
            message = "当前订单共%.2f元，订单中包含预订商品，等待时间可能较长！";
        } else {
            message = "当前订单共%.2f元，您确认要提交当前订单吗？";
        }
        // 1: takeaway order, 2: supermarket order
        if (CheckoutManager.type == 1) {
            // The cast assumes CheckoutManager.create returned a CartManager when type is 1 and a
            // MarketCart when type is 2. A mismatch throws ClassCastException.
            TakeawaySubmitData data = ((CartManager) activity.orderDataManager).buildSubmitData(activity);
            if (data != null) {
                activity.showCancelConfirmDialog("确认提交",
                        String.format(message, Double.valueOf(activity.orderDataManager.getTotal())), null,
                        new TakeawayConfirmSubmitClickListener(activity, data));
            }
        } else if (CheckoutManager.type == 2) {
            MarketSubmitData data = ((MarketCart) activity.orderDataManager).createSubmitData(activity);
            if (data != null) {
                activity.showCancelConfirmDialog("确认提交",
                        String.format(message, Double.valueOf(activity.orderDataManager.getTotal())), null,
                        new MarketConfirmSubmitClickListener(activity, data));
            }
        }
    }

    static void submitMarketOrder(ConfirmOrderActivity activity, MarketSubmitData data) {
        // Posts the whole MarketSubmitData object as the request body to a signed supermarket URL.
        // The callback is given the same data, and the loading view is shown first.
        activity.showLoading(null);
        ApiManager manager = ApiManager.getInstance();
        MarketSubmitOrderCallback listener = new MarketSubmitOrderCallback(activity, data);
        PostRequest request = new PostRequest<>(manager.context,
                ApiManager.buildSignedUrl("services/rs/supermarket/order/submit"), data, SubmitOrderResponse.class);
        request.setCallback(listener);
        manager.executeRequest(request);
    }

    static void submitTakeawayOrder(ConfirmOrderActivity activity, TakeawaySubmitData data) {
        // The same flow as submitMarketOrder, with the takeaway URL, TakeawaySubmitData and its
        // own callback.
        activity.showLoading(null);
        ApiManager manager = ApiManager.getInstance();
        TakeawaySubmitOrderCallback listener = new TakeawaySubmitOrderCallback(activity, data);
        PostRequest request = new PostRequest<>(manager.context,
                ApiManager.buildSignedUrl("services/rs/takeaway/order/submit"), data, SubmitOrderResponse.class);
        request.setCallback(listener);
        manager.executeRequest(request);
    }

    static void showNoteDialog(ConfirmOrderActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.dialog_cancelconfirm);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_note, null);
        ArrayList<Button> noteButtons = new ArrayList<Button>();
        EditText noteEdit = (EditText) view.findViewById(R.id.dialog_note_edittext);
        // An existing remark is prefilled, and the cursor is placed after its last character.
        String remark = activity.orderDataManager.getRemark();
        if (remark != null) {
            noteEdit.setText(remark);
            noteEdit.setSelection(remark.length());
        }
        noteButtons.add((Button) view.findViewById(R.id.dialog_note_btn1));
        noteButtons.add((Button) view.findViewById(R.id.dialog_note_btn2));
        noteButtons.add((Button) view.findViewById(R.id.dialog_note_btn3));
        // quick note buttons, hidden when there are fewer notes
        for (int i = 0; i < 3; i++) {
            Button noteButton = noteButtons.get(i);
            // Up to three quick-note buttons are filled from checkout.notes in list order. With a
            // null list or fewer notes, the remaining buttons are hidden; notes past the third are
            // ignored.
            if (activity.checkout.notes != null && i < activity.checkout.notes.size()) {
                noteButton.setText(activity.checkout.notes.get(i));
                noteButton.setOnClickListener(new ConfirmOrderAppendTextClickListener(activity, noteEdit, noteButton));
            } else {
                noteButton.setVisibility(View.GONE);
            }
        }
        Button cancelButton = (Button) view.findViewById(R.id.dialog_cancelbtn);
        Button confirmButton = (Button) view.findViewById(R.id.dialog_confirmbtn);
        cancelButton.setOnClickListener(new ConfirmOrderDialogCancelClickListener(activity, dialog));
        // Confirm gets the edit field so its text can become the remark. Both button listeners get
        // the dialog so they can close it.
        confirmButton.setOnClickListener(new ConfirmOrderRemarkConfirmClickListener(activity, noteEdit, dialog));
        // Touching outside or pressing back cancels the dialog and reaches
        // ConfirmOrderDialogCancelListener. The cancel button has a separate click listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new ConfirmOrderDialogCancelListener(activity));
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void start(Activity from, CheckoutResponse checkout) {
        Intent intent = new Intent(from, ConfirmOrderActivity.class);
        // The checkout travels as a JSON string under intent_checkout, the key onCreate parses.
        intent.putExtra("intent_checkout", AppUtils.toJson(checkout));
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmorder);

        checkout = (CheckoutResponse) AppUtils.parseJson(
                getIntent().getStringExtra("intent_checkout"), CheckoutResponse.class);
        //把可用的默认地址放到其他地址列表的首位.
        if (checkout.defaultAddress != null && checkout.defaultAddress.id > 0 && checkout.defaultAddress.isAvailable()) {
            // A default address is put at index 0 only when it has a positive id and is available.
            // otherAddresses must be non-null for this.
            checkout.otherAddresses.add(0, checkout.defaultAddress);
        }
        // The refresh and submit methods read this instance. The listeners below receive
        // orderManager, which comes from a separate create call.
        orderDataManager = CheckoutManager.create(this);

        initBackButton();
        initTitle("确认订单");

        CheckoutManager orderManager = CheckoutManager.create(this);

        addressCreateContainer = findViewById(R.id.confirmorder_address_create_container);
        addressCreateButton = (Button) findViewById(R.id.confirmorder_address_create);
        addressCreateButton.setOnClickListener(new ConfirmOrderAddressClickListener(this, orderManager));

        addressView = findViewById(R.id.confirmorder_address);
        addressView.setOnClickListener(new ConfirmOrderAddressEditClickListener(this, orderManager));

        timeView = findViewById(R.id.confirmorder_time);
        timeView.setOnClickListener(new ConfirmOrderDeliveryTimeClickListener(this, orderManager));

        invoiceView = findViewById(R.id.confirmorder_invoice);
        // Without invoice support the row is hidden and gets no listener; refreshSummary also
        // skips it.
        if (!checkout.hasInvoice) {
            invoiceView.setVisibility(View.GONE);
        } else {
            invoiceView.setOnClickListener(new ConfirmOrderInvoiceClickListener(this));
        }
        availableCouponList = new ArrayList<Coupon>();
        unavailableCouponList = new ArrayList<Coupon>();
        couponView = findViewById(R.id.confirmorder_coupon);
        if (!checkout.couponUsable) {
            couponView.setVisibility(View.GONE);
        } else {
            couponView.setOnClickListener(new ConfirmOrderCouponClickListener(this));
        }

        rewardText = (TextView) findViewById(R.id.confirmorder_reward);
        couponRewardDivider = findViewById(R.id.confirmorder_coupon_reward_divider);
        // The divider shows only when reward activities exist. refreshSummary later sets both
        // views' visibility again from getRewardCouponValue().
        if (checkout.couponRewardActivities != null && checkout.couponRewardActivities.size() > 0) {
            couponRewardDivider.setVisibility(View.VISIBLE);
        } else {
            rewardText.setVisibility(View.GONE);
            couponRewardDivider.setVisibility(View.GONE);
        }

        //initialize payment way
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
        int radioItemLeftPadding = getResources().getDimensionPixelSize(R.dimen.comment_deliveryreason_padding);
        int radioItemRightPadding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        getResources().getDrawable(R.drawable.radiobutton_bg).getIntrinsicWidth();

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.confirm_payment_radio_group);
        radioGroup.setOnCheckedChangeListener(new ConfirmOrderPaymentCheckedListener(this, orderManager));

        // select previous selection payment way option. 
        PaymentWay pre = orderManager.getPaymentWay();

        // start initialize payment options
        if (checkout.avaliablePaymentWays != null) {
            for (int i = 0; i < checkout.avaliablePaymentWays.size(); i++) {
                PaymentWay ways = checkout.avaliablePaymentWays.get(i);

                // generate radio view.
                ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RadioButton payRadio = new RadioButton(this);
                // The radio id is the list index, starting at 0, so the checked id the group
                // reports is the position in avaliablePaymentWays.
                payRadio.setId(i);
                payRadio.setLayoutParams(viewParams);				
                payRadio.setPadding(radioItemLeftPadding, getResources().getDimensionPixelSize(R.dimen.new_tiny_padding), 
                		radioItemRightPadding, getResources().getDimensionPixelSize(R.dimen.new_tiny_padding));
                // The standard radio mark is made transparent, and radiobutton_bg is drawn on the
                // right instead. setCompoundDrawables uses the drawable's bounds, hence setBounds
                // with its minimum size.
                payRadio.setButtonDrawable(android.R.color.transparent);
                Drawable bitmapDrawable = getResources().getDrawable(R.drawable.radiobutton_bg);
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getMinimumWidth(), bitmapDrawable.getMinimumHeight());
                payRadio.setBackgroundResource(R.color.white);
                payRadio.setCompoundDrawables(null, null, bitmapDrawable, null);
                payRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                payRadio.setText(ways.name);
                // A previous choice is restored by matching names. With no previous choice, no
                // radio starts checked.
                if (pre != null) {
                    payRadio.setChecked(ways.name.equals(pre.name));
                } 
                radioGroup.addView(payRadio);

                // generate divider
                View view = new View(this);
                view.setBackgroundResource(R.color.divider_gray);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));

                // Each option is followed by a divider wrapped in a LinearLayout, so the group's
                // children alternate radio and divider; n ways give 2n children.
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setPadding(0, 0, 0, 0);
                linearLayout.addView(view);
                radioGroup.addView(linearLayout);
            }
        }

        noteView = findViewById(R.id.confirmorder_note);
        noteView.setOnClickListener(new ConfirmOrderRefreshClickListener(this));

        walletView = findViewById(R.id.confirmorder_wallet_content);
        // With a positive balance limit, the wallet row shows, and both the checkbox and the
        // manager start with balance unused. The listener is attached after setChecked(false), so
        // that call does not reach it.
        if (orderManager.getBalanceLimit() > 0) {
            walletView.setVisibility(View.VISIBLE);
            CheckBox checkBox = (CheckBox)walletView.findViewById(R.id.confirmorder_wallet_check);
            checkBox.setChecked(false);
            orderManager.setUseBalance(false);
            checkBox.setOnCheckedChangeListener(new ConfirmOrderSwitchCheckedListener(this, orderManager));
        } else {
            walletView.setVisibility(View.GONE);
        }

        statisticsFragment = (OrderStatisticsFragment)getSupportFragmentManager().findFragmentById(R.id.confirmorder_orderstat);
        selectBestCoupon();

        cartBriefFragment = (CartBriefFragment)getSupportFragmentManager().findFragmentById(R.id.confirmorder_cartbrief);
        // The brief cart's submit action is wired to ConfirmOrderClickListener, which starts the
        // submit flow.
        cartBriefFragment.setActions("提交", true, null, new ConfirmOrderClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so changes made in other screens
        // to the manager appear here.
        refreshSummary();
    }

    /**
     * Rebuilds both coupon lists from checkout.availableCoupons, which are sorted in place by
     * CouponExpiryComparator. Usable coupons go into availableCouponList and the rest into
     * unavailableCouponList. The first usable coupon becomes the default; a later one replaces it
     * only if it is worth more and shares its expiredDate.
     */
    final void selectBestCoupon() {
        //设置默认优惠卷
        selectedCoupon = null;
        availableCouponList.clear();
        unavailableCouponList.clear();
        // With a null availableCoupons, both lists stay empty and the manager's coupon is left
        // unchanged.
        if (checkout.availableCoupons != null) {
            ArrayList<Coupon> coupons = checkout.availableCoupons;
            Collections.sort(coupons, new CouponExpiryComparator());
            for (Coupon coupon : coupons) {
                if (coupon.isAvailable(CheckoutManager.create(this))) {
                    availableCouponList.add(coupon);
                    if (selectedCoupon != null) {
                        // For example, with the sorted order A (5, d1), B (10, d1), C (20, d2): A
                        // is taken, B replaces it, and C does not because its date differs, so B
                        // is chosen.
                        if (selectedCoupon.amount < coupon.amount
                                && selectedCoupon.expiredDate.equals(coupon.expiredDate)) {

                            selectedCoupon = coupon;
                        }
                    } else {
                        selectedCoupon = coupon;
                    }
                } else {
                    unavailableCouponList.add(coupon);
                }
            }
            // Without a delivery time, no coupon is preselected, though the lists are still built.
            if (orderDataManager.getDeliveryTime() == null) {
                selectedCoupon = null;
            }
            orderDataManager.setCoupon(selectedCoupon);
            availableCouponList.addAll(unavailableCouponList);
        }
    }

    final void refreshSummary() {
        if (orderDataManager.getAddress() != null) {
            Address address = orderDataManager.getAddress();
            // The consignee and mobile share the title line, and the street address goes into the
            // detail line.
            setDetailItem(addressView, address.consignee + '，' + address.mobile, address.detailAddress, null);
        } else {
            setDetailItem(addressView, "配送地址", "无", null);
        }
        //如果无可用的地址，隐藏切换地址等界面.
        if (orderDataManager.getAddress() == null) {
            addressView.setVisibility(View.GONE);
            addressCreateContainer.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            addressCreateContainer.setVisibility(View.GONE);
        }

        if (orderDataManager.getDeliveryTime() != null) {
            String time = orderDataManager.getDeliveryTime();
            // Holds a color resource id, which setDetailItem resolves through getResources().
            Integer color = R.color.black;
            // A scheduled order still showing the choose-time prompt as its time has its detail
            // drawn orange.
            if (checkout.scheduled && time.equals("订单中包含预订商品，请选择期望送达时间")) {
                //预订订单尚未选择送达时间
                color = R.color.common_orange;
            } else {
                // The first deliverable time stands for immediate delivery and gets that label
                // around it. deliverableTimes must be non-null here.
                if (checkout.deliverableTimes.size() > 0) {
                    if (time.equals(checkout.deliverableTimes.get(0))) { //第一项是立即送
                        time = "立即送（" + time + "）";
                    }
                }
            }
            setDetailItem(timeView, "期望送达时间", time, color);
        } else {
            setDetailItem(timeView, "期望送达时间", "", null);
        }

        if (checkout.hasInvoice) {
            Invoice invoice = orderDataManager.getInvoice();
            if (invoice != null) {
                setDetailItem(invoiceView, "发票信息", invoice.title, null);
            } else {
                setDetailItem(invoiceView, "发票信息", "编辑发票抬头", null);
            }
        }

        if (checkout.couponUsable) {
            Coupon coupon = orderDataManager.getCoupon();
            if (checkout.scheduled && orderDataManager.getDeliveryTime() != null) {
                //预订订单未选择送达时间时不显示已选的券
                String time = orderDataManager.getDeliveryTime();
                if (time.equals("订单中包含预订商品，请选择期望送达时间")) {
                    coupon = null;
                }
            }
            // A real coupon (id not 0) that does not fit the chosen delivery time is removed from
            // the manager. The statistics are refreshed at once so the total loses its discount.
            if (coupon != null && coupon.id != 0 && !coupon.isAvailable4Time(orderDataManager.getDeliveryTime())) {
                orderDataManager.setCoupon((Coupon)null);
                statisticsFragment.refresh();
                coupon = null;
            }
            if (coupon != null) {
                // Math.abs shows the discount as a positive amount with two decimals; for example,
                // -5 gives 5.00.
                setDetailItem(couponView, "抵价券", String.format("使用%.2f元抵价券", Math.abs(orderDataManager.getCouponDiscount())), null);
            } else {
                // Counts only usable coupons. The orange span runs from index 1 to the start of
                // the suffix, covering just the number; a count of 12 colors indices 1 to 3. The
                // texts are set directly because setDetailItem takes a plain String.
                String tip = String.format("有%d张抵价券可用", availableCouponList.size() - unavailableCouponList.size());
                int startIndex = tip.indexOf("张抵价券可用");
                SpannableStringBuilder spannableText = new SpannableStringBuilder(tip);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_orange));
                spannableText.setSpan(colorSpan, 1, startIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                View detailView = couponView;
                TextView titleText = (TextView)detailView.findViewById(R.id.item_detail_title);
                TextView detailText = (TextView)detailView.findViewById(R.id.item_detail_detail);
                titleText.setText("抵价券");
                detailText.setText(spannableText);
            }
        }

        // Read once here; it decides whether the reward row and its divider show at all.
        String rewardCouponValue = orderDataManager.getRewardCouponValue();
        // The first message is used when a coupon is selected, the second when none is. Both need
        // a non-null getRewardCouponValue().
        if (orderDataManager.getCoupon() != null &&
                rewardCouponValue != null) {
            //使用优惠券
            rewardText.setText(String.format("不使用抵价券，您将获得总价%s元抵价券", rewardCouponValue));
            rewardText.setVisibility(View.VISIBLE);
            couponRewardDivider.setVisibility(View.VISIBLE);
        } else if (rewardCouponValue != null) {
            rewardText.setText(String.format("下单成功，将送您总价%s元抵价券，下次可用", rewardCouponValue));
            rewardText.setVisibility(View.VISIBLE);
            couponRewardDivider.setVisibility(View.VISIBLE);
        } else {
            rewardText.setVisibility(View.GONE);
            couponRewardDivider.setVisibility(View.GONE);
        }

        refreshNote();
        if (this.orderDataManager.getBalanceLimit() > 0) {
            TextView discountText = (TextView)walletView.findViewById(R.id.confirmorder_wallet_discount);
            // Shows the negation of getBalanceDeduction() with two decimals; for example, -3.5
            // becomes 3.50.
            discountText.setText(String.format("可抵付 %.2f 元", -orderDataManager.getBalanceDeduction()));
        } else {
            // With no balance limit, the wallet row is hidden again on every refresh.
            walletView.setVisibility(View.GONE);
        }
        // Both fragments are refreshed last so they read the manager after all the changes above.
        statisticsFragment.refresh();
        cartBriefFragment.refresh();
    }

    final void refreshNote() {
        // isNotEmpty treats both null and an empty remark as missing, so either shows the
        // placeholder.
        if (StringUtils.isNotEmpty(orderDataManager.getRemark())) {
            setDetailItem(noteView, "备注", orderDataManager.getRemark(), null);
        } else {
            setDetailItem(noteView, "备注", "可输入您的特殊要求", null);
        }
    }

    /**
     * Fills the title and detail TextViews inside a row layout. color is a resource id, and null
     * leaves the detail's current color as it is.
     */
    private void setDetailItem(View detailView, String title, String detail, Integer color) {
        TextView titleText = (TextView)detailView.findViewById(R.id.item_detail_title);
        TextView detailText = (TextView)detailView.findViewById(R.id.item_detail_detail);
        titleText.setText(title);
        detailText.setText(detail);
        if (color != null) {
            detailText.setTextColor(getResources().getColor(color));
        }
    }
}

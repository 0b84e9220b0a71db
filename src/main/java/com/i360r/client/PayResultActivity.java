/*
 * Shows the outcome of an order, either after a WeChat payment or straight after a plain order
 * submit. start packs the submit response, the PayResp and the order type code into intent extras
 * as JSON. onCreate takes the payment path whenever the PayResp extra is present: it hides the
 * content, takes the order id from the PayResp and asks the server for the result in
 * reportPayResult, whose PayResultCallback receives the answer. Otherwise it parses the
 * SubmitOrderResponse and fills the views at once in showOrderSuccess. Both showPayResult and
 * showOrderSuccess call reportOrderCreated, which reads orderingResult, so that field must be set
 * before either runs.
 */
package com.i360r.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.bus.ResultHolders.CountHolder;
import com.i360r.client.bus.ResultHolders.PushEventHolder;
import com.i360r.client.order.OrderStatus;
import com.i360r.client.fragment.ShareFragment;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.WeixinPayManager;
import com.i360r.client.response.OrderSuccessPostResponse;
import com.i360r.client.response.SubmitOrderResponse;
import com.i360r.client.response.vo.FocusPicture;
import com.i360r.client.response.vo.OrderingResult;
import com.i360r.client.util.AppUtils;
import com.i360r.network.NetworkUtils;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;

public class PayResultActivity extends BaseActivity{

	/**
	 * Created by initEmptyView in onCreate and hidden at once; a tap on it goes to
	 * PayResultCloseBannerListener.
	 */
	View emptyView;
	
	View container;
	
	View focusPictureContainer;
	
	private ImageView focusPicture;
	
	ShareFragment shareFragment;
	
	ImageButton shareButton;
	
	/**
	 * In this file it is set only on the submit path of onCreate; showPayResult, showOrderSuccess
	 * and reportOrderCreated all dereference it.
	 */
	OrderingResult orderingResult;
	
	/**
	 * Non-null only on the payment path; reportPayResult reads its errCode.
	 */
	private PayResp payResp;
	
	/**
	 * On the payment path this is the PayResp's extData, on the submit path orderingResult.id;
	 * reportPayResult sends it as "orderId" for takeaway orders but as "orderNumber" for
	 * supermarket orders.
	 */
	String orderId;
	
	/**
	 * Selects the result endpoint in reportPayResult; null or any other value sends no request.
	 */
	String orderTypeCode;
	
	/**
	 * showFocusPicture only ever displays element 0 of this list.
	 */
	ArrayList<FocusPicture> focusPictures;
	
	// Fills the result views from the reported order; unpaid orders show the payment hints.
	static void showPayResult(PayResultActivity activity) {
		ImageView headerImg = (ImageView)activity.findViewById(R.id.payresult_icon);
		TextView title = (TextView)activity.findViewById(R.id.payresult_title);
		TextView status = (TextView)activity.findViewById(R.id.payresult_status);
		TextView orderNumber = (TextView)activity.findViewById(R.id.payresult_ordernumber);
		TextView storeName = (TextView)activity.findViewById(R.id.payresult_storename);
		TextView price = (TextView)activity.findViewById(R.id.payresult_price);
		TextView expectTime = (TextView)activity.findViewById(R.id.payresult_expecttime);
		TextView payinmin = (TextView)activity.findViewById(R.id.payresult_payinmins);
		// Only the WAITING_PAYMENT status counts as unpaid; any other status code falls into the
		// success branch.
		if (activity.orderingResult.orderStatusCode.equals(OrderStatus.WAITING_PAYMENT.key)) {
			headerImg.setImageResource(R.drawable.pay_fail_icon);
			title.setText("付款失败");
			// The hint depends on WeixinPayManager's current type, not on the orderTypeCode extra.
			// Any other type keeps the layout's text.
			if ("TAKEAWAY".equals(WeixinPayManager.getInstance().orderTypeCode)) {
				expectTime.setText("请您尽快支付，以免影响到您的用餐时间");
			} else if ("SUPERMARKET".equals(WeixinPayManager.getInstance().orderTypeCode)) {
				expectTime.setText("请您尽快支付，以免影响到您的配送和使用");
			}
			payinmin.setVisibility(View.VISIBLE);
			// With payInMins of 15 this reads "下单15分钟内未付款，系统将自动取消订单".
			payinmin.setText("下单" + activity.orderingResult.payInMins
					+ "分钟内未付款，系统将自动取消订单");
			// false makes the repay and change-payment buttons visible so the user can retry.
			activity.setButtonsVisible(false);
			// Passing false hides the focus picture container whatever focusPictures holds.
			activity.showFocusPicture(false);
		} else {
			// The success branch reports the order as created and then posts PushEventHolder and
			// CountHolder, both with null data. All of this happens every time this
			// branch runs.
			activity.reportOrderCreated();
			headerImg.setImageResource(R.drawable.pay_success_icon);
			title.setText("付款成功");
			payinmin.setVisibility(View.GONE);
			expectTime.setText("预计送达时间：" + activity.orderingResult.expectTime);
			activity.setButtonsVisible(true);
			EventManager paidEventManager = EventManager.getInstance();
			ValueHolder paidEvent = new PushEventHolder();
			paidEvent.value = null;
			paidEventManager.post(paidEvent);
			EventManager listEventManager = EventManager.getInstance();
			ValueHolder listEvent = new CountHolder();
			listEvent.value = null;
			listEventManager.post(listEvent);
		}
		// These fields are filled the same way for both branches.
		status.setText(activity.orderingResult.orderStatusName);
		orderNumber.setText("订单号："+activity.orderingResult.orderNumber);
		storeName.setText(activity.orderingResult.storeName);
		// "%.2f" rounds to two decimals, so a totalPrice of 12.5 shows as "12.50元".
		price.setText(String.format("%.2f元", activity.orderingResult.totalPrice));
	}
	
	/**
	 * Every argument is optional and a null one leaves its extra out; because onCreate checks for
	 * the PayResp extra first, a non-null payResp takes the payment path even when a response is
	 * also passed.
	 */
	public static void start(Activity activity,SubmitOrderResponse response,PayResp payResp,String orderTypeCode) {
		Intent intent = new Intent(activity,PayResultActivity.class);
		if (response != null) {
			intent.putExtra("INTENT_SUBMITRESPONSE", AppUtils.toJson(response));
		}
		if (payResp != null) {
			intent.putExtra("INTENT_PAYRESP",AppUtils.toJson(payResp));
		}
		if (orderTypeCode != null) {
			intent.putExtra("INTENT_ORDER_TYPECODE", orderTypeCode);
		}
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_payresult);
		String submitResponseJson = getIntent().getStringExtra("INTENT_SUBMITRESPONSE");
		String payRespJson = getIntent().getStringExtra("INTENT_PAYRESP");
		orderTypeCode = getIntent().getStringExtra("INTENT_ORDER_TYPECODE");
		initLeftButton(R.drawable.header_back_button, new PayResultBackClickListener(this));
		
		Button repayButton = (Button)findViewById(R.id.payresult_repay);
		repayButton.setOnClickListener(new PayButtonClickListener(this,repayButton));
		
		Button paymentMod = (Button)findViewById(R.id.payresult_change);
		paymentMod.setOnClickListener(new PaymentModifyClickListener(this));
		
		Button viewOrder = (Button)findViewById(R.id.payresult_detail);
		viewOrder.setOnClickListener(new ViewOrderClickListener(this));
		
		shareButton = (ImageButton)findViewById(R.id.payresult_share);
		shareButton.setOnClickListener(new PayResultDismissClickListener(this));

		// The empty view gets an empty message and stays hidden until something else shows it.
		emptyView = initEmptyView("");
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new PayResultCloseBannerListener(this));
		
		container = (View)findViewById(R.id.payresult_container);
		// The share fragment must be declared in activity_payresult; onKeyDown reads its expanded
		// flag.
		shareFragment = (ShareFragment)getSupportFragmentManager().findFragmentById(R.id.payresult_sharefragment);
		shareFragment.setTitleBar(false,"发红包到我的",ShareFragment.ShareType.ORDER);
		
		focusPictureContainer = (View)findViewById(R.id.payresult_focuspicture_container);
		focusPicture = (ImageView)findViewById(R.id.payresult_focuspicture);
		focusPicture.setOnClickListener(new FocusPictureClickListener(this));
		// The payment path hides the content and the focus picture until the server reports the
		// result, and titles the screen "支付结果".
		if (payRespJson != null) {
			initTitle("支付结果");
			container.setVisibility(View.GONE);
			focusPictureContainer.setVisibility(View.GONE);
			// The order id is read from the PayResp's extData field.
			payResp = (PayResp) AppUtils.parseJson(payRespJson, PayResp.class);
			orderId = payResp.extData;
			reportPayResult();
		} else {
			// The submit path fills the views straight from the submit response without waiting
			// for a result request.
			SubmitOrderResponse submitOrderResponse = (SubmitOrderResponse) AppUtils.parseJson(submitResponseJson, SubmitOrderResponse.class);
			orderingResult = submitOrderResponse.orderingResult;
			orderId = orderingResult.id;
			showOrderSuccess();
		}
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the share panel is expanded, Back only collapses it and is consumed; the next Back
		// reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && shareFragment.expanded) {
			shareFragment.collapse();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	final void reportPayResult() {
		// Only ERR_OK counts as success; a cancel or any error code sends succeeded=false.
		boolean succeeded = payResp.errCode == PayResp.ErrCode.ERR_OK;
		showLoading(null);
		PayResultCallback innerCallback = new PayResultCallback(this);
		// The two order types use different endpoints and send the same id under different
		// parameter names; each parses its reply as a SubmitOrderResponse.
		if ("TAKEAWAY".equals(orderTypeCode)) {
			ApiManager apiManager = ApiManager.getInstance();
			String orderId = this.orderId;
			RequestParams params = ApiManager.createAuthParams();
			params.put("orderId", orderId);
			params.put("succeeded", succeeded);
			params.put("source", "ANDROID");
			GetRequest request = new GetRequest<>(apiManager.context, ApiManager.buildUrl("services/rs/takeaway/order/epay/result/v3"), params,
					SubmitOrderResponse.class);
			request.setCallback(innerCallback);
			apiManager.executeRequest(request);
		} else if ("SUPERMARKET".equals(orderTypeCode)) {
			ApiManager apiManager = ApiManager.getInstance();
			String orderId = this.orderId;
			RequestParams params = ApiManager.createAuthParams();
			params.put("orderNumber", orderId);
			params.put("succeeded", succeeded);
			params.put("source", "ANDROID");
			GetRequest request = new GetRequest<>(apiManager.context, ApiManager.buildUrl("services/rs/supermarket/order/epay/result"), params,
					SubmitOrderResponse.class);
			request.setCallback(innerCallback);
			apiManager.executeRequest(request);
		}
	}
	
	final void showOrderSuccess() {
		// Posts the created-order report to services/rs/order/create/post with
		// orderingResult.orderNumber before filling the views; OrderSuccessCallback handles the
		// reply.
		reportOrderCreated();
		initTitle("下单成功");
		ImageView headerImg = (ImageView)findViewById(R.id.payresult_icon);
		headerImg.setImageResource(R.drawable.pay_success_icon);
		
		TextView title = (TextView)findViewById(R.id.payresult_title);
		Drawable drawableLeft = getResources().getDrawable(R.drawable.pay_success_icon);
		title.setCompoundDrawables(drawableLeft, null, null, null);
		title.setText("下单成功");
		
		TextView status = (TextView)findViewById(R.id.payresult_status);
		status.setText(orderingResult.orderStatusName);
		
		TextView orderNumber = (TextView)findViewById(R.id.payresult_ordernumber);
		orderNumber.setText("订单号："+orderingResult.orderNumber);
		
		TextView storeName = (TextView)findViewById(R.id.payresult_storename);
		storeName.setText(orderingResult.storeName);
		
		TextView price = (TextView)findViewById(R.id.payresult_price);
		price.setText(String.format("%.2f元", orderingResult.totalPrice));
		
		TextView expectTime = (TextView)findViewById(R.id.payresult_expecttime);
		expectTime.setText("预计送达时间："+orderingResult.expectTime);
		
		TextView payinmin = (TextView)findViewById(R.id.payresult_payinmins);
		payinmin.setVisibility(View.GONE);
		
		
		// true hides the repay and change-payment buttons, which only matter for an unpaid order.
		setButtonsVisible(true);
	}
	
	// Hides the repay and change buttons once the order succeeded, shows them otherwise.
	final void setButtonsVisible(boolean success) {
		Button repayButton = (Button)findViewById(R.id.payresult_repay);
		Button paymentMod = (Button)findViewById(R.id.payresult_change);
		if (success) {
			repayButton.setVisibility(View.GONE);
			paymentMod.setVisibility(View.GONE);
		} else {
			repayButton.setVisibility(View.VISIBLE);
			paymentMod.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Needs orderingResult to be set, since the order number is read from it; the reply is parsed
	 * as OrderSuccessPostResponse and handed to OrderSuccessCallback.
	 */
	final void reportOrderCreated() {
		ApiManager apiManager = ApiManager.getInstance();
		String orderNumber = orderingResult.orderNumber;
		OrderSuccessCallback callback = new OrderSuccessCallback(this);
		RequestParams params = ApiManager.createAuthParams();
		params.put("source", "ANDROID");
		params.put("orderNumber", orderNumber);
		GetRequest request = new GetRequest<>(apiManager.context, ApiManager.buildUrl("services/rs/order/create/post"), params,
				OrderSuccessPostResponse.class);
		request.setCallback(callback);
		apiManager.executeRequest(request);
	}
	
	final void showFocusPicture(boolean refresh) {
		// The picture is shown only when the list is non-empty and refresh is true: a null or
		// empty list, or refresh false, hides the container; a list of three with refresh true
		// shows the first.
		if (focusPictures == null || focusPictures.size() <= 0 ? false : refresh) {
			focusPictureContainer.setVisibility(View.VISIBLE);
			ImageManager.getInstance().displayLoopImage(focusPictures.get(0).path, focusPicture);
			// The displayed FocusPicture is stored as the view's tag.
			focusPicture.setTag(focusPictures.get(0));
		} else {
			focusPictureContainer.setVisibility(View.GONE);
		}
	} 
	
	public final void showShareDialog(String title, String message,String imageUrl) {
		// The dialog is built only while the activity is resumed and not finishing; otherwise the
		// call does nothing.
		if (!isFinishing() && activityState == ActivityState.RESUMED) {
			final Dialog dialog = new Dialog(this,R.style.dialog_cancelconfirm);
			View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
			TextView shareTitle = (TextView)view.findViewById(R.id.dialog_cancelconfirm_title);
			shareTitle.setText(title);
			TextView shareContent = (TextView)view.findViewById(R.id.dialog_cancelconfirm_message);
			shareContent.setText(message);
			ImageManager imageManager = ImageManager.getInstance();
			ImageView shareIcon = (ImageView)view.findViewById(R.id.dialog_cancelconfirm_icon);
			// The share icon is loaded only if image loading is enabled or the device is on Wi-Fi;
			// otherwise the icon keeps its layout default.
			if (imageManager.isImageLoadEnabled() || NetworkUtils.isWifi(imageManager.context)) {
				imageManager.imageLoader.displayImage(imageUrl, shareIcon, imageManager.shareIconOptions);
			}
			
			Button cancelButton = (Button)view.findViewById(R.id.dialog_cancelbtn);
			Button confirmButton = (Button)view.findViewById(R.id.dialog_confirmbtn);
			ImageButton closeButton = (ImageButton)view.findViewById(R.id.dialog_cancelconfirm_cancelbtn);
			
			// The close button and the cancel button share one listener, while confirm uses
			// DialogDismissClickListener; each listener holds the dialog.
			DialogCancelClickListener2 cancelListener = new DialogCancelClickListener2(this,dialog);
			closeButton.setOnClickListener(cancelListener);
			cancelButton.setOnClickListener(cancelListener);
			confirmButton.setOnClickListener(new DialogDismissClickListener(this,dialog));

			// Tapping outside the dialog or pressing Back also cancels it.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.setContentView(view);
			dialog.show();
		}
	}
}

/*
 * Abstract base activity with shared screen helpers: header buttons and title, the empty view,
 * toasts, a loading dialog, confirm and picker dialogs, keyboard-aware auto-scroll, and sharing to
 * WeChat and Weibo. onCreate initializes the app's manager singletons and registers the activity
 * on the event bus; onDestroy unregisters it. The lifecycle callbacks keep activityState current.
 * Each share call stores its listener in shareListener, and onEvent clears it when a
 * ShareResultHolder arrives. For camera shares, shareCamara writes the photo to one fixed file,
 * and onActivityResult loads that file and sends it to WeChat or Weibo based on the request code.
 */
package com.i360r.client;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.i360r.client.bus.ResultHolders.ShareResult;
import com.i360r.client.bus.ResultHolders.ShareResultHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.BitmapUtils;
import com.i360r.view.picker.OptionPicker;
import com.i360r.view.picker.PickerView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public abstract class BaseActivity extends android.support.v4.app.FragmentActivity {
	protected static boolean isUpdateApp = false;

	/**
	 * A WeChat client whose getWXAppSupportAPI value is below this gets a toast, and weixinShare
	 * returns false without sending anything.
	 */
	private static final int WX_TIMELINE_SUPPORTED_VERSION = 0x21020001;
	/**
	 * A Weibo client whose getWeiboAppSupportAPI value is below this makes shareWeibo show a toast
	 * and return false.
	 */
	private static final int WB_TIMELINE_SUPPORTED_VERSION = 10351;
	/**
	 * Static, so every activity instance in the process shares it; initShareImagePath sets it
	 * once. This means the file the camera writes is the same file onActivityResult reads, even
	 * when another instance handles the result.
	 */
	private static String shareImagePath = null;
	/**
	 * Request codes for shareCamara; onActivityResult shares only for these two codes: code 1 goes
	 * to a WeChat session, code 2 goes to Weibo.
	 */
	protected static final int ACTIVITY_RESULT_SHARE_WEIXIN_CODE = 1;
	protected static final int ACTIVITY_RESULT_SHARE_WEIBO_CODE = 2;
	
	/**
	 * Holds at most one loading dialog: showLoading replaces it, and hideLoading and onDestroy
	 * dismiss it and set it to null.
	 */
	protected Dialog loadingDialog;
	/**
	 * Holds an ActivityState constant: STOPPED after onCreate, then RESUMED, PAUSED or STOPPED as
	 * the matching lifecycle callback runs.
	 */
	protected int activityState;
	/**
	 * Set by initAutoScrollView and read by GlobalLayoutScrollListener on every layout pass.
	 */
	protected ScrollView scrollView;
	/**
	 * When this is non-null and the keyboard gap is over 100 px, GlobalLayoutScrollListener
	 * scrolls scrollView to this view.
	 */
	protected View focuseView;
	/**
	 * The listener from the most recent share call; onEvent resets it to null after any
	 * ShareResultHolder event.
	 */
	private ShareListener shareListener;


	/**
	 * Event-bus handler for String events; it does nothing here, and subclasses may override it.
	 */
	public void onEvent(String objectGraphReady) {

	}

	/**
	 * Receives share results posted on the bus, picks the Weibo or WeChat response by the sharer
	 * string, and treats errCode 0 as success.
	 */
	public void onEvent(final ShareResultHolder event) {
		ShareResult result = event.value;
		if (result.sharer.equals("WEIBO") && shareListener != null) {
			if (result.weiboResp.errCode == 0) {
				// ShareListener declares no success callback
			} else {
				// ShareListener declares no failure callback
			}
		} else if (result.sharer.equals("WEIXIN") && shareListener != null) {
			if (result.wechatResp.errCode == 0) {
				// ShareListener declares no success callback
			}  else {
				// ShareListener declares no failure callback
			}
		}
		// Cleared for every result, whatever its sharer, so a later result cannot reach the
		// listener of an earlier share.
		shareListener = null;
	}
	/**
	 * Shows the left header button with the back drawable; a click finishes this activity through
	 * BackClickListener.
	 */
	public void initBackButton() {
		initLeftButton(R.drawable.header_back_button, new BackClickListener(this));
	}
	
	/**
	 * Looks up header_leftbtn in the current content view, so call it after setContentView; if the
	 * view is missing, the lookup returns null and the next line throws.
	 */
	public ImageButton initLeftButton(int resId, View.OnClickListener listener) {
		ImageButton leftBtn = (ImageButton)findViewById(R.id.header_leftbtn);
		leftBtn.setBackgroundResource(resId);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(listener);
		return leftBtn;
	}

	/**
	 * Same pattern for the first right header button; the button is returned so callers can
	 * customize it further.
	 */
	public Button initRightButton1(int resId, View.OnClickListener listener) {
		Button rightBtn = (Button)findViewById(R.id.header_rightbtn1);
		rightBtn.setBackgroundResource(resId);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(listener);
		return rightBtn;
	}

    public Button initRightButton2(int resId, View.OnClickListener listener) {
        Button rightBtn = (Button)findViewById(R.id.header_rightbtn2);
        rightBtn.setBackgroundResource(resId);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(listener);
        return rightBtn;
    }


	/**
	 * Text variant: keeps the layout's background and sets only the label, visibility and click
	 * listener.
	 */
	public Button initRightButton1(String text, View.OnClickListener listener) {
		Button rightBtn = (Button)findViewById(R.id.header_rightbtn1);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText(text);
		rightBtn.setOnClickListener(listener);
		return rightBtn;
	}

    public Button initRightButton2(String text, View.OnClickListener listener) {
        Button rightBtn = (Button)findViewById(R.id.header_rightbtn2);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(text);
        rightBtn.setOnClickListener(listener);
        return rightBtn;
    }

	/**
	 * Sets the header_title text; like the button helpers, it needs a layout that contains that
	 * id.
	 */
	public TextView initTitle(String title) {
		TextView titleTv = (TextView)findViewById(R.id.header_title);
		titleTv.setText(title);
		return titleTv;
	}

	public TextView initTitle(int id) {
		TextView titleTv = (TextView)findViewById(R.id.header_title);
		titleTv.setText(getResources().getString(id));
		return titleTv;
	}
	
	/**
	 * The emptyview in the layout must contain emptyview_text; this only sets its text and does
	 * not change its visibility.
	 */
	public View initEmptyView(String text) {
		View emptyView = findViewById(R.id.emptyview);
		TextView emptyText = (TextView)emptyView.findViewById(R.id.emptyview_text);
		emptyText.setText(text);
		return emptyView;
	}

	/**
	 * When image is null, the layout's own emptyview_image is left as it is.
	 */
	public View initEmptyView(String text, Integer image) {
		View emptyView = findViewById(R.id.emptyview);
		TextView emptyText = (TextView)emptyView.findViewById(R.id.emptyview_text);
		emptyText.setText(text);
		if (image != null) {
			ImageView emptyImage = (ImageView)emptyView.findViewById(R.id.emptyview_image);
			emptyImage.setImageResource(image);
		}
		return emptyView;
	}

	public View initEmptyView(int id) {
		View emptyView = findViewById(R.id.emptyview);
		TextView emptyText = (TextView)emptyView.findViewById(R.id.emptyview_text);
		emptyText.setText(getResources().getString(id));
		return emptyView;
	}

	/**
	 * Shows a long-duration toast; the int overload resolves a string resource first.
	 */
	public void showText(String text) {
		Toast t = Toast.makeText(this, text, Toast.LENGTH_LONG);

		t.show();
	}

	public void showText(int id) {
		Toast t = Toast.makeText(this, getResources().getString(id),
				Toast.LENGTH_LONG);

		t.show();
	}

	/**
	 * 显示加载中对话框
	 * 
	 * @param text
	 *            标题文字，为 null 时隐藏标题
	 */
	public void showLoading(final String text) {
		// Dismisses any existing dialog first, so a second call never leaves an earlier dialog on
		// screen without a reference.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading,
				null);
		TextView title = (TextView) view.findViewById(R.id.dialog_loading_title);
		if (text != null) {
			title.setVisibility(View.VISIBLE);
			title.setText(text);
		} else {
			title.setVisibility(View.GONE);
		}

		// Not cancelable and not closed by outside touches, so the back key cannot close it; only
		// hideLoading or onDestroy does.
		loadingDialog = new Dialog(this, R.style.dialog_loading);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(view);
		loadingDialog.show();
	}

	/**
	 * 初始化自动滚动
	 */
	public void initAutoScrollView(int resId) {
		// If resId matches no ScrollView, no listener is added; each successful call adds one more
		// listener to the view tree.
		scrollView = (ScrollView) findViewById(resId);
		if (scrollView != null) {
			scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutScrollListener(this));
		}
	}

	/**
	 * 取消加载对话框
	 */
	public void hideLoading() {
		// Does nothing when no loading dialog is showing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 显示可以取消的确认框
	 */
	public void showCancelConfirmDialog(final String title,
                                        final String message,
                                        DialogInterface.OnCancelListener cancelListener,
                                        DialogInterface.OnClickListener confirmListener) {
		// A null title or message hides its text view instead of showing it empty; the button
		// labels come from the layout.
		Dialog dialog = new Dialog(this, R.style.dialog_cancelconfirm);
		View view = this.getLayoutInflater().inflate(R.layout.dialog_cancelconfirm, null);
		if (title != null) {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_title))
					.setText(title);
		} else {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_title))
					.setVisibility(View.GONE);
		}

		if (message != null) {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_message))
					.setText(message);
		} else {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_message))
					.setVisibility(View.GONE);
		}

		// Wires both buttons and the cancel behaviour before the view is attached and the dialog
		// shown.
		initDialogCancelConfirmBtn(dialog, view, cancelListener, confirmListener);

		dialog.setContentView(view);

		dialog.show();
	}

	/**
	 * 显示可以取消的确认框
	 */
	public void showCancelConfirmDialog(final String title,
                                        final String message,
                                        final String cancelText,
                                        final String confirmText,
                                        DialogInterface.OnCancelListener cancelListener,
                                        DialogInterface.OnClickListener confirmListener) {
		Dialog dialog = new Dialog(this, R.style.dialog_cancelconfirm);
		View view = this.getLayoutInflater().inflate(R.layout.dialog_cancelconfirm, null);
		if (title != null) {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_title))
					.setText(title);
		} else {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_title))
					.setVisibility(View.GONE);
		}

		if (message != null) {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_message))
					.setText(message);
		} else {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_message))
					.setVisibility(View.GONE);
		}

		// A null or empty label keeps the layout's default text; the same rule applies to
		// confirmText below.
		if (!TextUtils.isEmpty(cancelText)) {
			((Button) view.findViewById(R.id.dialog_cancelbtn))
					.setText(cancelText);
		}

		if (!TextUtils.isEmpty(confirmText)) {
			((Button) view.findViewById(R.id.dialog_confirmbtn))
					.setText(confirmText);
		}

		initDialogCancelConfirmBtn(dialog, view, cancelListener, confirmListener);

		dialog.setContentView(view);

		dialog.show();
	}
	
	/**
	 * Single-button dialog: it uses the dialog_confirm layout with the same title, message and
	 * confirm ids, and no cancel listener.
	 */
	public void showConfirmDialog(final String title,
             final String message,
             final String confirmText,
             DialogInterface.OnClickListener confirmListener) {
		Dialog dialog = new Dialog(this, R.style.dialog_cancelconfirm);
		View view = this.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
		if (title != null) {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_title))
					.setText(title);
		} else {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_title))
					.setVisibility(View.GONE);
		}
	
		if (message != null) {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_message))
					.setText(message);
		} else {
			((TextView) view.findViewById(R.id.dialog_cancelconfirm_message))
					.setVisibility(View.GONE);
		}
	
		if (!TextUtils.isEmpty(confirmText)) {
			((Button) view.findViewById(R.id.dialog_confirmbtn))
					.setText(confirmText);
		}
	
		initDialogConfirmBtn(dialog, view, confirmListener);
	
		dialog.setContentView(view);
	
		dialog.show();
	}
	
	/**
	 * defaultValue is an index into data, so with the list "A","B","C" a value of 1 preselects
	 * "B". Selection changes go to listener, a click on the picker closes the dialog, and the
	 * dialog is returned so the caller can dismiss it too.
	 */
	public Dialog showPickerDialog(ArrayList<String> data, int defaultValue, OptionPicker.ItemChangeListener listener) {
		Dialog dialog = new Dialog(this, R.style.dialog_cancelconfirm);
		View view = this.getLayoutInflater().inflate(R.layout.dialog_picker, null);
		PickerView pickerView = (PickerView)view.findViewById(R.id.dialog_picker_pickerview);
		pickerView.getPickerScrollView().setData(data);
		pickerView.getPickerScrollView().setSelectedIndex(defaultValue);
		pickerView.getPickerScrollView().setOnItemChangedListener(listener);


		pickerView.getPickerScrollView().setOnClickListener(new PickerDismissClickListener(this, dialog));

		dialog.setContentView(view);
		dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}
	
	public void logd(String msg) {
		getClass().getName();
	}

	/**
	 * The cancel button calls dialog.cancel(), which runs cancelListener exactly as the back key
	 * or an outside touch does. The confirm button calls confirmListener with which = 1 and then
	 * dismisses; a dismissal does not run cancelListener.
	 */
	public void initDialogCancelConfirmBtn(Dialog dialog, View view, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnClickListener confirmListener) {
		Button cancelBtn = (Button)view.findViewById(R.id.dialog_cancelbtn);
		Button confirmBtn = (Button)view.findViewById(R.id.dialog_confirmbtn);

		cancelBtn.setOnClickListener(new DialogCancelClickListener(this, dialog));
		confirmBtn.setOnClickListener(new CancelConfirmClickListener(this, confirmListener, dialog));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(cancelListener);
		dialog.setCancelable(true);
	}

	/**
	 * Sets only the confirm handler; cancelling with the back key or an outside touch runs no
	 * listener.
	 */
	public void initDialogConfirmBtn(Dialog dialog, View view, DialogInterface.OnClickListener confirmListener) {
		Button confirmBtn = (Button)view.findViewById(R.id.dialog_confirmbtn);

		confirmBtn.setOnClickListener(new ConfirmOnlyClickListener(this, confirmListener, dialog));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
	}
	
	/*********************** share shoot *************************/
	public void shareCamara(final int requestCode, ShareListener listener) {
		// Stores the listener before the camera starts, because onActivityResult passes
		// shareListener on to the share call.
		shareListener = listener;
		initShareImagePath();
		File shareFile = new File(shareImagePath);
		// EXTRA_OUTPUT makes the camera write the full image to shareImagePath, which
		// onActivityResult then reads; pass one of the two share request codes, because any other
		// code shares nothing.
		Intent camara = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camara.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shareFile));
		startActivityForResult(camara, requestCode);
	}
	
	/*********************** share weibo ************************/
	public boolean shareWeibo(String title, String description, String defaultText,
                              String actionUrl, Bitmap thumb, Bitmap img, ShareListener listener) {
		// Returns false, without sending, when the client is missing or too old or when any
		// message part fails checkArgs. Text, image and webpage parts are added only when
		// defaultText, img and actionUrl respectively are non-null.
		shareListener = listener;

		// 创建微博 SDK 接口实例
		IWeiboShareAPI weiboAPI = WeiboShareSDK.createWeiboAPI(this, AppConfig.getMetaData(this, "WEIBO_APP_KEY"));
		
		// The app is registered with the key from the manifest metadata before the install and
		// version checks.
		weiboAPI.registerApp();
		// 未安装微博客户端时提示安装
		if (!weiboAPI.isWeiboAppInstalled()) {
			showText("请先安装微博客户端");
			return false;
		} else if (weiboAPI.getWeiboAppSupportAPI() < WB_TIMELINE_SUPPORTED_VERSION) {
			showText("请您先升级最新版本微博客户端");
			return false;
		}
		
		WeiboMultiMessage weibomessage = new WeiboMultiMessage();

		if (defaultText != null) {
			TextObject textObject = new TextObject();
			textObject.text = defaultText;
			if (!textObject.checkArgs()) {
				return false;
			}
			weibomessage.textObject = textObject;
		}
		
		if (img != null) {
			ImageObject imgObject = new ImageObject();
			imgObject.setImageObject(img);
			if (imgObject.checkArgs()) {
				weibomessage.imageObject = imgObject;
			} else {
				return false;
			}
		}

		// 初始化微博的分享消息
		if (actionUrl != null) {
			// The webpage part uses a generated GUID as its identify value and an empty
			// defaultText.
			WebpageObject mediaObject = new WebpageObject();

			mediaObject.identify = Utility.generateGUID();
			mediaObject.title = title;
			mediaObject.description = description;
			
			// Falls back to the bundled icon_share_default bitmap when no thumbnail is given;
			// weixinShare does the same.
			if (thumb == null) {
				mediaObject.setThumbImage(((BitmapDrawable)getResources().getDrawable(R.drawable.icon_share_default)).getBitmap());
			} else {
				mediaObject.setThumbImage(thumb);
			}
			mediaObject.actionUrl = actionUrl;
			mediaObject.defaultText = "";
			
			weibomessage.mediaObject = mediaObject;
			if (!mediaObject.checkArgs()) {
				return false;
			}
		} 
		
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weibomessage;

		// True only means the request was handed to the Weibo client; the share outcome is handled
		// in onEvent(ShareResultHolder).
		boolean result = weiboAPI.sendRequest(this, request);
			
		if (!result) {
			if (shareListener != null) {
				// ShareListener declares no failure callback
			}
		}
		return result;
	}

	/*********************** share weixin ************************/
	public boolean shareWXImage(String title, String description, Bitmap thumb, Bitmap img, int scene, ShareListener listener) {
		// Each share method sets shareListener first, so it is stored even when checkArgs fails
		// and false is returned.
		shareListener = listener;
		WXImageObject imgObject = new WXImageObject(img);
		if (imgObject.checkArgs()) {
			return weixinShare(title, description, thumb, imgObject, scene);
		}
		return false;
	}
	
	/**
	 * Shares a web page link; an invalid url object returns false without calling weixinShare.
	 */
	public boolean shareWXUrl(String title, String description, String url, Bitmap thumb, int scene, ShareListener listener) {
		shareListener = listener;
		WXWebpageObject urlObject = new WXWebpageObject();
		urlObject.webpageUrl = url;
		if (urlObject.checkArgs()) {
			return weixinShare(title, description, thumb, urlObject, scene);
		}
		return false;
	}
	
	/**
	 * Shares plain text; title and description still go into the message, along with the
	 * thumbnail.
	 */
	public boolean shareWXText(String title, String description, String text, Bitmap thumb, int scene, ShareListener listener) {
		shareListener = listener;
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;
		if (textObject.checkArgs()) {
			return weixinShare(title, description, thumb, textObject, scene);
		}
		return false;
	}
	
	/**
	 * Returns false with a toast when WeChat is not installed or is below the supported version.
	 * Otherwise the result is whatever sendReq returns.
	 */
	protected boolean weixinShare(String title, String description, Bitmap thumb, WXMediaMessage.IMediaObject mediaObject, int scene) {
		boolean result = false;
		
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		if (!api.isWXAppInstalled()) {
			showText("请先安装微信");
		} else if (api.getWXAppSupportAPI() < WX_TIMELINE_SUPPORTED_VERSION) {
			showText("请先升级最新版本微信");
		} else {
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = mediaObject;
			msg.description = description;
			msg.title = title;
			if (thumb == null) {
				msg.setThumbImage(((BitmapDrawable)getResources().getDrawable(R.drawable.icon_share_default)).getBitmap());
			} else {
				msg.setThumbImage(thumb);
			}
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.message = msg;
			// scene chooses the target; onActivityResult, for example, passes WXSceneSession for a
			// chat.
			req.scene = scene;
			
			// Without a listener an unchecked request is still sent
			if (!req.checkArgs() && shareListener != null) {
				return false;
			}
			result = api.sendReq(req);
	
			if (!result) {
				if (shareListener != null) {
					// ShareListener declares no failure callback
				}
			} 
		}

		return result;
	}

	/**
	 * Runs for every RESULT_OK result, including requests unrelated to sharing: it loads the photo
	 * first and only then checks the request code. If the bitmap cannot be loaded, nothing is
	 * shared.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			Bitmap img = BitmapUtils.loadScaledBitmap(shareImagePath);
			if (img != null) {
				// data can be null, so title and description then default to null.
				String title = data != null ? data.getStringExtra("title") : null;
				String description = data != null ? data.getStringExtra("description") : null;

				// 微信
				if (requestCode == ACTIVITY_RESULT_SHARE_WEIXIN_CODE) {
					// Photos from request code 1 go to a WeChat chat session with the default
					// thumbnail.
					shareWXImage(title, description, null, img, SendMessageToWX.Req.WXSceneSession, shareListener);
					// 微博
				} else if (requestCode == ACTIVITY_RESULT_SHARE_WEIBO_CODE) {
					String defaultText = data != null ? data.getStringExtra("") : null;
					String url = data != null ? data.getStringExtra("") : null;
					shareWeibo(title, description, defaultText, url, null, img, shareListener);
				}
			}
		}
	}
	/**********************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs the manager initializers with the application context, so they can hold it without
		// keeping this activity alive.
		super.onCreate(savedInstanceState);

		// 确保各个管理者初始化完毕
		AppConfig.getInstance(getApplicationContext());
		CheckoutManager.create(getApplicationContext());
		ApiManager.getInstance(getApplicationContext());
		ImageManager.getInstance(getApplicationContext());
		UserSession.getInstance(getApplicationContext());
		EventManager.getInstance().bus.register(this);

		// Starts as STOPPED until onResume marks it RESUMED.
		activityState = ActivityState.STOPPED;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismissed here so no dialog window outlives the destroyed activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		// Pairs with the register call in onCreate, so the bus stops delivering onEvent calls to
		// this instance.
		EventManager.getInstance().bus.unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		activityState = ActivityState.PAUSED;
		// Analytics pause and resume calls are paired across onPause and onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		activityState = ActivityState.RESUMED;
		MobclickAgent.onResume(this);

		// One-shot flag: it is cleared before SplashActivity starts, so the splash plays on only
		// one resume of any activity based on this class.
		boolean isEnabledPlay = AppUtils.getPrefBoolean(this, "PREF_IS_PLAY_SPLASHACTIVITY", false);
		if (isEnabledPlay) {
			AppUtils.savePrefBoolean(this, "PREF_IS_PLAY_SPLASHACTIVITY", false);
			SplashActivity.start(this, isEnabledPlay);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityState = ActivityState.STOPPED;
	}
	
	/**
	 * Builds the path only once per process, as a hidden .i360r folder under the public Pictures
	 * directory.
	 */
	private void initShareImagePath() {
		if (shareImagePath == null) {
			String directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/.i360r/";
			File shareDirectory = new File(directoryPath);
			// mkdirs also returns false when the folder already exists, so this error is logged on
			// reuse as well.
			boolean res = shareDirectory.mkdirs();
			if (!res) {
				Log.e("File", "Directory create Failed");
			}
			shareImagePath = directoryPath + "shbj_share_temp.jpg";
		}
	}

	/**
	 * Declares no methods; share code and onEvent only check whether one is set.
	 */
	public interface ShareListener {
	}

	/**
	 * Integer states stored in activityState.
	 */
	public static final class ActivityState {
		public static final int RESUMED = 1;
		public static final int PAUSED = 2;
		public static final int STOPPED = 3;
		private static final int[] STATE_VALUES = {RESUMED, PAUSED, STOPPED};

		protected ActivityState() {}

	}

}

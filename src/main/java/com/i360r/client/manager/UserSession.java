/*
 * Holds the logged-in user's state as a singleton: the login response, cached in memory and backed
 * by a preference, and the push binding values kept in loginAccount and loginPassword.
 * setUserLoginResponse saves the response, posts a UserLoginHolder event and then syncs push tags.
 * On logout it deletes the enabled notification tags and clears all four unread flags; on login it
 * sets the enabled tags. The unread flags live only in preferences, and each flag setter posts a
 * TaskHolder event.
 */
package com.i360r.client.manager;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.bus.ResultHolders.TaskHolder;
import com.i360r.client.bus.ResultHolders.UserLoginHolder;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.client.push.PushHelper;
import com.i360r.client.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保持用户状态<br>
 * 用户登录后，用这个对象记录身份信息<br>
 */
public class UserSession {
	private static volatile UserSession instance;

	public Context context;
	// 推送绑定的 userId（PushMessageReceiver.onBind 写入）
	public String loginAccount;
	// 推送绑定的 channelId（PushMessageReceiver.onBind 写入）
	public String loginPassword;
	// 登录响应
	private UserLoginResponse userLoginResponse;

	private UserSession() {
	}

	private UserSession(Context context) {
		this.context = context;
	}

	public static UserSession getInstance() {
		if (instance == null) {
			synchronized (UserSession.class) {
				if (instance == null) {
					instance = new UserSession();
				}
			}
		}
		return instance;
	}

	/**
	 * The first getInstance call fixes the instance; a context passed later is ignored.
	 */
	public static UserSession getInstance(Context context) {
		if (instance == null) {
			synchronized (UserSession.class) {
				if (instance == null) {
					instance = new UserSession(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 用户是否已经登录<br>
	 */
	public final boolean isLoggedIn() {
		return getUserLoginResponse() != null;
	}

	public final String getToken() {
		// The getter runs first, so a saved login is loaded into the field before its token is
		// read.
		return getUserLoginResponse() != null ? this.userLoginResponse.token : null;
	}

	/**
	 * 获取登录用户信息<br>
	 */
	public final synchronized UserLoginResponse getUserLoginResponse() {
		// Synchronized, so loading from preferences and assigning the field happen together; a
		// null field means preferences are read on every call until a login is saved.
		if (this.userLoginResponse != null) {
			return this.userLoginResponse;
		} else {
			// 从本地读取已保存的登录信息
			this.userLoginResponse = (UserLoginResponse) AppUtils.getPrefObject(context, "pref_user_login_response", UserLoginResponse.class);
			return this.userLoginResponse;
		}
	}

	/**
	 * 设置登录信息并持久化，同时同步推送tag<br>
	 */
	public final synchronized void setUserLoginResponse(UserLoginResponse result) {
		this.userLoginResponse = result;

		if (this.userLoginResponse != null) {
			// Every non-null response leaves with a non-null favoriteStoreIds list, so readers
			// need not check it.
			if (this.userLoginResponse.favoriteStoreIds == null) {
				this.userLoginResponse.favoriteStoreIds = new ArrayList<Integer>();
			}
		}

		// 记录登录状态
		AppUtils.savePrefObject(context, "pref_user_login_response", this.userLoginResponse);

		// 登录状态变化广播
		EventManager eventManager = EventManager.getInstance();
		// Posted after saving, so listeners that read the session see the new state; on logout the
		// holder's value is null.
		ValueHolder holder = new UserLoginHolder();
		holder.value = this.userLoginResponse;
		eventManager.post(holder);

		if (this.userLoginResponse == null) {
			// 退出登录：删除已启用的推送tag并清除未读标记
			List<String> alltags = new ArrayList<String>();
			// Only tags that PushHelper reports as enabled are deleted, so the list may be empty.
			if (PushHelper.getInstance().isTagEnabled(context, "NOTIFICATION_ORDERSTATUS")) {
				alltags.add("NOTIFICATION_ORDERSTATUS");
			}
			if (PushHelper.getInstance().isTagEnabled(context, "NOTIFICATION_FEEDBACK")) {
				alltags.add("NOTIFICATION_FEEDBACK");
			}
			if (PushHelper.getInstance().isTagEnabled(context, "NOTIFICATION_COUPON")) {
				alltags.add("NOTIFICATION_COUPON");
			}
			PushManager.delTags(context, alltags);
			// Each flag setter posts its own TaskHolder, so a logout posts five TaskHolder events,
			// counting the final one.
			this.setHasNewOrderInfo(false);
			this.setHasNewFeedback(false);
			this.setHasNewCoupon(false);
			this.setHasNewActivity(false);
		} else {
			if (this.userLoginResponse != null) {
				PushManager.setTags(context, PushHelper.getInstance().getEnabledTags(context));
			}
		}

		// Posted after every login change, in addition to the UserLoginHolder.
		EventManager.getInstance().post(new TaskHolder());
	}

	/**
	 * 记录是否有未查看的反馈
	 * @param needNotice
	 */
	public final void setHasNewFeedback(boolean needNotice) {
		AppUtils.savePrefBoolean(context, "PREF_HAS_NEW_FEEDBACK", needNotice);
		EventManager.getInstance().post(new TaskHolder());
	}

	public final boolean hasNewFeedback() {
		// Read straight from preferences each time, with false when nothing is saved.
		return AppUtils.getPrefBoolean(context, "PREF_HAS_NEW_FEEDBACK", false);
	}

	/**
	 * 记录是否有未查看的订单信息
	 */
	public final void setHasNewOrderInfo(boolean needNotice) {
		AppUtils.savePrefBoolean(context, "PREF_HAS_NEW_ORDERINFO", needNotice);
		EventManager.getInstance().post(new TaskHolder());
	}

	public final boolean hasNewOrderInfo() {
		return AppUtils.getPrefBoolean(context, "PREF_HAS_NEW_ORDERINFO", false);
	}

	public final void setHasNewActivity(boolean hasnew) {
		AppUtils.savePrefBoolean(context, "PREF_HAS_NEW_ACIVITY", hasnew);
		EventManager.getInstance().post(new TaskHolder());
	}

	public final boolean hasNewActivity() {
		return AppUtils.getPrefBoolean(context, "PREF_HAS_NEW_ACIVITY", false);
	}

	public final void setHasNewCoupon(boolean hasnew) {
		AppUtils.savePrefBoolean(context, "PREF_HAS_NEW_COUPON", hasnew);
		EventManager.getInstance().post(new TaskHolder());
	}

	public final boolean isRecommendEnabled() {
		// Defaults to true until a value is saved.
		return AppUtils.getPrefBoolean(context, "PREF_RECOMMEND", true);
	}
}

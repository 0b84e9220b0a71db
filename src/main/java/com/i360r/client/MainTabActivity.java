/*
 * Hosts the main screen: four fragment tabs in a TabHost switched through a RadioGroup, a "me"
 * red-point badge, a double-back exit and a prompt when the location changes. Bus events drive it.
 * A CodeHolder checks a radio button, a TaskHolder refreshes the badge, and a LocationHolder
 * either triggers the prompt or saves the location to preferences. On the first resume it posts a
 * cached location or starts locating. On every start it empties both carts and, when
 * LocationManager holds a pending lastResponse, runs checkLocationChange(), which clears that
 * response so the prompt appears once.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.baidu.android.pushservice.PushManager;
import com.i360r.client.bus.ResultHolders.CodeHolder;
import com.i360r.client.bus.ResultHolders.LocationHolder;
import com.i360r.client.bus.ResultHolders.TaskHolder;
import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.fragment.TabHomeFragment;
import com.i360r.client.fragment.TabOrderFragment;
import com.i360r.client.fragment.TabStoreFragment;
import com.i360r.client.fragment.TabUserCenterFragment;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.UserSession;
import com.i360r.client.push.PushHelper;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.util.AppUtils;
import com.umeng.update.UmengUpdateAgent;

public class MainTabActivity extends BaseActivity {
	TabHost tabHost;
	private TabHomeFragment homeFragment;
	private TabStoreFragment storeFragment;
	TabOrderFragment orderFragment;
	private TabUserCenterFragment userCenterFragment;
	int radioHomeId;

	private View meRedPoint;

	/**
	 * Stays true until the first onResume, so the cached-location check and locating run once per
	 * activity instance.
	 */
	private boolean firstResume = true;

	/**
	 * Starts at zero, so the first back press always falls outside the 2-second window and only
	 * shows the hint.
	 */
	private long lastBackPressTime;

	CodeHolder startEvent = new CodeHolder();
	RelativeLayout courseLayout;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, MainTabActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a plain Context that is not an Activity start this screen;
	 * AppConfig.useLocalUrl is switched off before launching.
	 */
	public static void startNewTask(Context context) {
		AppConfig.useLocalUrl=false;
		Intent intent = new Intent(context, MainTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_maintab);

		/* 要在定位前调用startLocating()调用create()方法 */
		LocationManager.getInstance().create(this);
		meRedPoint = findViewById(R.id.maintab_me_redpoint);
		UserSession userSession = UserSession.getInstance();
		// The badge shows only for a logged-in user with at least one pending flag. INVISIBLE
		// keeps its layout space, whereas onEvent(TaskHolder) uses GONE and does not check login.
		if (userSession.isLoggedIn()
				&& (userSession.hasNewOrderInfo()
						|| userSession.hasNewFeedback()
						|| userSession.hasNewActivity() || userSession
						.isRecommendEnabled()))
			meRedPoint.setVisibility(View.VISIBLE);
		else
			meRedPoint.setVisibility(View.INVISIBLE);

		homeFragment = (TabHomeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.maintab_home);
		storeFragment = (TabStoreFragment) getSupportFragmentManager()
				.findFragmentById(R.id.maintab_store);
		orderFragment = (TabOrderFragment) getSupportFragmentManager()
				.findFragmentById(R.id.maintab_order);
		userCenterFragment = (TabUserCenterFragment) getSupportFragmentManager()
				.findFragmentById(R.id.maintab_usercenter);
		// setup() must run before addTab because the TabHost is found by id rather than provided
		// by a TabActivity.
		tabHost = (TabHost) findViewById(R.id.maintab_tabhost);
		tabHost.setup();
		// Tab indexes are 0 home, 1 store, 2 order and 3 usercenter, and the location checks test
		// indexes 0 and 1. Each tab's content is the container of the matching fragment found
		// above.
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator("home")
				.setContent(R.id.maintab_home));
		tabHost.addTab(tabHost.newTabSpec("store").setIndicator("store")
				.setContent(R.id.maintab_store));
		tabHost.addTab(tabHost.newTabSpec("order").setIndicator("order")
				.setContent(R.id.maintab_order));
		tabHost.addTab(tabHost.newTabSpec("usercenter")
				.setIndicator("usercenter").setContent(R.id.maintab_usercenter));
		tabHost.setCurrentTab(0);
		radioHomeId = R.id.maintab_radio_home;

		RadioGroup rg = (RadioGroup) findViewById(R.id.maintab_radiogroup);
		rg.setOnCheckedChangeListener(new MainTabCheckedChangeListener(this));

		PushHelper.initPush(this);
		courseLayout = (RelativeLayout) findViewById(R.id.maintab_course);
		// The course overlay shows until the PREF_IS_NOT_SHOW_COURSE preference is true, and only
		// the visible overlay gets a click listener.
		Boolean isNotShow = AppUtils.getPrefBoolean(this,
				"PREF_IS_NOT_SHOW_COURSE", false);
		if (!isNotShow) {
			courseLayout.setVisibility(View.VISIBLE);
			courseLayout.setOnClickListener(new MainTabCourseTipClickListener(this));
		} else {
			courseLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PushManager.stopWork(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
			// resume时，有缓存的位置信息，判断是否提示切换位置
			LocationResponse response = LocationManager.getInstance()
					.getCachedLocation();
			// A cached location counts only when its businessAreaId is positive; in that case it
			// is re-posted as a LocationHolder instead of locating again.
			boolean haveCachedLocation = (response != null && response.businessAreaId > 0);
			if (haveCachedLocation) {
				EventManager eventManager = EventManager.getInstance();
				ValueHolder locationEvent = new LocationHolder();
				locationEvent.value = response;
				eventManager.post(locationEvent);
			} else {
				/* 进入主界面就定位 */
				LocationManager.getInstance().startLocating();
			}
		}
		// isUpdateApp is inherited. Auto-popup is off, so update results go to
		// MainTabUpdateListener, and clearing the flag limits the check to once per time the flag
		// is set.
		if(isUpdateApp) {
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new MainTabUpdateListener(this));
			isUpdateApp=false;
		}
	}
	
	/**
	 * The value is a radio button resource id, for example R.id.maintab_radio_home. check() fires
	 * MainTabCheckedChangeListener just as a tap on that button would.
	 */
	public void onEvent(final CodeHolder codeHolder) {
		int radioResourceId = codeHolder.value.intValue();
		RadioGroup rg = (RadioGroup) findViewById(R.id.maintab_radiogroup);
		rg.check(radioResourceId);
	}

	public void onEvent(final LocationHolder holder) {
		// With cacheLocation set, the prompt runs only while this screen is resumed on the home or
		// store tab, and MainTabResetFlagRunnable is queued 1000 ms later. Otherwise, a location
		// with a positive businessAreaId is saved under pref_location_response.
		if (LocationManager.getInstance().cacheLocation) {
			if (activityState == ActivityState.RESUMED
					&& (tabHost.getCurrentTab() == 0 || tabHost
							.getCurrentTab() == 1)) {
				checkLocationChange();
			}
			new Handler().postDelayed(new MainTabResetFlagRunnable(this),1000);
		} else {
			LocationManager locationMag = LocationManager.getInstance();
			LocationResponse response = holder.value;
			if (response != null && response.businessAreaId > 0) {
				AppUtils.savePrefObject(locationMag.context,
						"pref_location_response", response);
			}
		}
	}

	/**
	 * Recomputes the badge when a TaskHolder arrives; any single pending flag is enough to show
	 * it.
	 */
	public void onEvent(TaskHolder task) {
		UserSession userSession = UserSession.getInstance();
		if (userSession.hasNewOrderInfo() || userSession.hasNewFeedback()
				|| userSession.hasNewActivity()
				|| userSession.isRecommendEnabled()) {
			meRedPoint.setVisibility(View.VISIBLE);
		} else {
			meRedPoint.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Example: a press at 10000 ms stores the time and shows the hint. A second press at 11500
		// ms is 1500 ms later, under 2000, so the splash preference is set and the home screen is
		// launched, which sends the task to the background without finishing this activity. Other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long now = System.currentTimeMillis();
			// 两次back按钮时间间隔小于2秒，退出。
			if ((now - lastBackPressTime) < 2000) {
				AppUtils.savePrefBoolean(
						this,
						"PREF_IS_PLAY_SPLASHACTIVITY", true);
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    i.addCategory(Intent.CATEGORY_HOME);
			    startActivity(i);
			} else {
				lastBackPressTime = now;
				showText("再按一次退出应用");
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both carts are emptied every time this screen becomes visible.
		CartManager.getInstance(this).clearAll();
		MarketCart.getInstance(this).clear();
		// tabHost is assigned in onCreate, which runs before onStart, so the tab index can be read
		// here.
		if (LocationManager.getInstance().lastResponse != null
				&& activityState == ActivityState.RESUMED
				&& (tabHost.getCurrentTab() == 0 || tabHost.getCurrentTab() == 1)) {
			checkLocationChange();
		}
	}

	final void checkLocationChange() {
		LocationResponse lastResponse = LocationManager.getInstance().lastResponse;
		// 清空，只提示一次
		LocationManager.getInstance().lastResponse = null;

		LocationResponse response = LocationManager.getInstance()
				.getCachedLocation();
		// Prompts only when the last location had a positive area and the cached one is missing or
		// in another area. For example, last area 12 with cached area 7 shows the dialog, while
		// cached area 12 shows nothing.
		if (lastResponse != null
				&& lastResponse.businessAreaId > 0
				&& (response == null || (response.businessAreaId != lastResponse.businessAreaId))) {
			String lastAddress = null;
			// The label is the detail address followed by "附近" (nearby) when a detail address
			// exists; otherwise it is the business-area name.
			if (lastResponse.detailAddress != null) {
				lastAddress = lastResponse.detailAddress + "附近";
			} else {
				lastAddress = lastResponse.businessAreaName;
			}
			String message = "你已经离开上次订餐的位置，是否切换到当前位置";
			showCancelConfirmDialog(message, lastAddress, "继续浏览", "切换到当前",
					new MainTabCancelListener(this),
					new MainTabLocationDialogListener(this, lastResponse));
		}
	}
}

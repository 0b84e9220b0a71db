/*
 * Shows a login/register screen with two tabbed pages and carries follow-up events across the
 * login. Callers start it through one of the static starters, which put a finish-event id or a
 * JSON-serialised event holder into the intent, and onCreate reads these back into fields. When a
 * UserLoginHolder arrives, the activity posts the finish event and closes. finish() replays each
 * stored event on the EventManager bus only while the session is logged in, so leaving without
 * logging in posts none of them. Activity results are passed on to the login page.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.i360r.client.adapter.FragmentListPagerAdapter;
import com.i360r.client.bus.ResultHolders.BaseHolder;
import com.i360r.client.bus.ResultHolders.CodeHolder;
import com.i360r.client.bus.ResultHolders.PayloadHolder;
import com.i360r.client.bus.ResultHolders.SelectionHolder;
import com.i360r.client.bus.ResultHolders.UserLoginHolder;
import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.fragment.LoginFragment;
import com.i360r.client.fragment.RegisterFragment;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.ViewHelper;
import com.i360r.client.view.UnslidableViewPager;
import com.i360r.view.AnimationTabBar;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
	private static final String TAG = LoginActivity.class.getSimpleName();
	private FragmentListPagerAdapter pagerAdapter;
	UnslidableViewPager viewPager;
	private boolean showCartOnFinish;
	/**
	 * Zero means no finish event, and onCreate uses 0 as the default when the extra is absent.
	 */
	private int finishEventId;
	private PayloadHolder tabHomeFrequentEvent;
	private BaseHolder favoriteStoreEvent;
	private SelectionHolder showCartEvent;

	/**
	 * The holder is serialised to JSON because the intent carries it as a string; onCreate parses
	 * it back into showCartEvent from the same key.
	 */
	public static void startWithShowCartEvent(Activity context,
			SelectionHolder showCartEvent) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("INTENT_FINISHSHOWCART",
				AppUtils.toJson(showCartEvent));
		context.startActivity(intent);
	}

	/**
	 * Only the holder's int value travels in the intent; onEvent(UserLoginHolder) wraps it in a
	 * fresh CodeHolder again.
	 */
	public static void startWithFinishEvent(Activity context,
			CodeHolder finishEvent) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("INTENT_FINISH_EVENT", finishEvent.value);
		context.startActivity(intent);
	}

	public static void startWithTabHomeFrequentEvent(Activity context,
			PayloadHolder tabHomeFrequentEvent) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("INTENT_TABHOME_GETFREQUENT",
				AppUtils.toJson(tabHomeFrequentEvent));
		context.startActivity(intent);
	}

	public static void startWithFavoriteStoreEvent(Activity context,
			BaseHolder favoriteStoreEvent) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("INTENT_FAVORITESTORE_EVENT",
				AppUtils.toJson(favoriteStoreEvent));
		context.startActivity(intent);
	}

	public static void start(Activity context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Handles a successful login. A nonzero finishEventId is re-posted as a CodeHolder, whose
	 * value MainTabActivity treats as a radio button id to check. finish() then posts any deferred
	 * events.
	 */
	@SuppressWarnings("unused")
	public void onEvent(UserLoginHolder event) {
		if (finishEventId != 0) {
			EventManager eventManager = EventManager.getInstance();
			ValueHolder finishEvent = new CodeHolder();
			finishEvent.value = finishEventId;
			eventManager.post(finishEvent);
		}
		this.finish();
	}

	@Override
	public void finish() {
		// Each deferred event is posted only while the session is logged in, so a user who backs
		// out without logging in triggers none of them.
		if (showCartOnFinish && UserSession.getInstance().isLoggedIn()) {
			EventManager.getInstance().post(new SelectionHolder());
		}
		if (favoriteStoreEvent != null
				&& UserSession.getInstance().isLoggedIn()) {
			EventManager.getInstance().post(favoriteStoreEvent);
		}
		if (tabHomeFrequentEvent != null
				&& UserSession.getInstance().isLoggedIn()) {
			EventManager.getInstance().post(tabHomeFrequentEvent);
		}
		if (showCartEvent != null
				&& UserSession.getInstance().isLoggedIn()) {
			EventManager.getInstance().post(showCartEvent);
		}
		super.finish();
	}

	// 把结果转交给登录页
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result may arrive without data; an empty Intent still lets the request and result
		// codes be delivered.
		if (data == null) {
			data = new Intent();
		}
		// The codes travel inside the Intent because onWeiboResult takes only the Intent.
		data.putExtra("INTENT_REQUEST_CODE", requestCode);
		data.putExtra("INTENT_RESULT_CODE", resultCode);
		if (pagerAdapter != null) {
			int fragmentSize = pagerAdapter.getCount();
			// Only the first LoginFragment found gets the result; with the list built in onCreate,
			// that is page 0.
			for (int i = 0; fragmentSize > 0 && i < fragmentSize; i++) {
				Fragment f = pagerAdapter.getItem(i);
				if (f instanceof LoginFragment) {
					((LoginFragment) f).onWeiboResult(data);
					break;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		showCartOnFinish = getIntent().getBooleanExtra(
				"INTENT_FINISHSHOWCART", false);
		finishEventId = getIntent().getIntExtra(
				"INTENT_FINISH_EVENT", 0);
		
		String favoriteStoreEventStr = getIntent().getStringExtra(
				"INTENT_FAVORITESTORE_EVENT");
		// Each holder is rebuilt from the JSON written by the matching static starter and is kept
		// until finish() decides whether to post it.
		favoriteStoreEvent = (BaseHolder) AppUtils.parseJson(
				favoriteStoreEventStr, BaseHolder.class);
		
		String tabHomeFrequentEventStr = getIntent().getStringExtra(
				"INTENT_TABHOME_GETFREQUENT");
		tabHomeFrequentEvent = (PayloadHolder) AppUtils.parseJson(
				tabHomeFrequentEventStr, PayloadHolder.class);
		
		String showCartEventStr = getIntent().getStringExtra(
				"INTENT_FINISHSHOWCART");
		showCartEvent = (SelectionHolder) AppUtils.parseJson(
				showCartEventStr, SelectionHolder.class);

		initTitle(R.string.login_register_title);
		initBackButton();

		// The tab bar sits inside the loginregister_tab view, so it is looked up there rather than
		// from the activity root.
		AnimationTabBar tabBar = (AnimationTabBar) findViewById(R.id.loginregister_tab)
				.findViewById(R.id.maintab_home_listtab_tabbar);
		// Tab order matches the pager pages: "登录" (login) at index 0 and "注册" (register) at index
		// 1.
		ViewHelper.createTabButton(this, tabBar, "登录");
		ViewHelper.createTabButton(this, tabBar, "注册");
		tabBar.setTabAnimationBarColor(getResources().getColor(
				R.color.common_orange));
		tabBar.setOnAnimeTabChangeListener(new LoginTabSelectListener(this));

		viewPager = (UnslidableViewPager) findViewById(R.id.loginregister_viewpager);
		ViewHelper.replaceViewPagerScroller(this, viewPager);

		// Page 0 is the LoginFragment that onActivityResult searches for; page 1 is registration.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new LoginFragment());
		fragmentList.add(new RegisterFragment());
		
		pagerAdapter = new FragmentListPagerAdapter(
				this.getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}
}

/*
 * Lists the customer's addresses in one of two modes, chosen by the INTENT_IS_SELECT extra. Select
 * mode shows the address list passed in as JSON, disables pull-to-refresh and handles item taps.
 * Management mode starts empty, adds an edit toggle and loads all addresses from the server
 * through a refresh. Event-bus messages tie it to the address editor: a FlagHolder closes this
 * screen and an ItemHolder reloads the list.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.i360r.client.adapter.AddressListAdapter;
import com.i360r.client.bus.ResultHolders.FlagHolder;
import com.i360r.client.bus.ResultHolders.ItemHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.AddressManagerResponse;
import com.i360r.client.response.CheckoutResponse;
import com.i360r.client.response.vo.Address;
import com.i360r.client.util.AppUtils;
import com.i360r.network.GetRequest;
import com.i360r.view.pulllistview.PullListView;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity {
	private View container;
	PullListView listView;
	AddressListAdapter adapter;
	View emptyView;
	public boolean isSelect;
	CheckoutResponse checkoutResponse;

	/**
	 * Appends each address, in order, to whatever the adapter already holds; nothing is cleared
	 * here.
	 */
	static void addAddresses(AddressManagerActivity activity, ArrayList<Address> addresses) {
		for (Address address : addresses) {
			activity.adapter.add(address);
		}
	}

	// 获取全部地址
	static void requestAddresses(AddressManagerActivity activity) {
		// Fetches all addresses with auth parameters; AddressManagerCallback receives the
		// AddressManagerResponse.
		ApiManager apiManager = ApiManager.getInstance();
		AddressManagerCallback callback = new AddressManagerCallback(activity);
		GetRequest<AddressManagerResponse> request =
				new GetRequest<AddressManagerResponse>(apiManager.context,
						ApiManager.buildUrl("services/rs/address/all"), ApiManager.createAuthParams(),
						AddressManagerResponse.class);
		request.setCallback(callback);
		apiManager.executeRequest(request);
	}
	
	public static void start(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, AddressManagerActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Select-mode entry: the list, the default address and the checkout response are each
	 * serialized only when non-null, and INTENT_IS_SELECT is always set true.
	 */
	public static void start(Activity context, List<Address> addresses, 
			Address defaultAddress, CheckoutResponse response) {
		Intent intent = new Intent();
		intent.setClass(context, AddressManagerActivity.class);
		if (addresses != null) {
			String addressesJson = AppUtils.toJson(addresses);
			intent.putExtra("ADDRESSES_JSON", addressesJson);
		}
		if (defaultAddress != null) {
			String defaultAddressJson = AppUtils.toJson(defaultAddress);
			intent.putExtra("DEFAULT_ADDRESS_JSON", defaultAddressJson);
		}
		if (response != null) {
			String strResponse = AppUtils.toJson(response);
			intent.putExtra("INTENT_CHECKOUT_RESPONSE", strResponse);
		}
		
		intent.putExtra("INTENT_IS_SELECT", true);
		context.startActivity(intent);
	}

	public void onEvent(FlagHolder bus0) {
		finish();
	}

	public void onEvent(ItemHolder bus1) {
		listView.rollbackToRefresh();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manager);
		String currentAddressesObj = getIntent().getStringExtra("ADDRESSES_JSON");
		if (currentAddressesObj != null) {
			logd(currentAddressesObj);
		}
		String currentAddressObj = getIntent().getStringExtra("DEFAULT_ADDRESS_JSON");
		isSelect = getIntent().getBooleanExtra("INTENT_IS_SELECT", false);
		// 获取数据.
		ArrayList<Address> addresses = null;
		if (isSelect){
			// A Type token is needed because the JSON holds a generic list, and ArrayList.class
			// alone would lose the Address element type to erasure.
			Type type = new AddressListTypeToken(this).getType(); //ArrayList<Address>
			addresses = (ArrayList<Address>) AppUtils.parseJson(currentAddressesObj, type);
			logd("address size:" + addresses);
		}else{
			addresses = new ArrayList<Address>();
		}
		Address currentAddress = null;
		if ((currentAddressObj == null)){
			currentAddress = new Address();
		}else{
			currentAddress = (Address) AppUtils.parseJson(currentAddressObj, Address.class);
		}
		String checkoutResponseJson = getIntent().getStringExtra("INTENT_CHECKOUT_RESPONSE");
		checkoutResponse = (CheckoutResponse) AppUtils.parseJson(checkoutResponseJson, CheckoutResponse.class);
		
		initBackButton();
		Button b = null;
		if (isSelect) {
			initTitle(R.string.choose_address);
		} else {
			initTitle(R.string.address_management);
			// Only management mode gets the edit toggle, and AddressEditToggleListener receives
			// the button itself.
			b = initRightButton1(R.drawable.button_edit_bg, null);
			b.setOnClickListener(new AddressEditToggleListener(this, b));
		}
		container = findViewById(R.id.pulllistview_container);
		listView = PullListViewBinder.bindPullListView(this, container);
		listView.setMoreEnable(false);
		// Refresh is enabled only in management mode; select mode works from the list it was
		// given.
		listView.setRefreshEnable(!isSelect);
		
		adapter = new AddressListAdapter(this, addresses);
		emptyView = initEmptyView(R.string.no_address_text);
		emptyView.setVisibility(View.GONE);
		
		View footerview = LayoutInflater.from(this).inflate(R.layout.address_footerview_button, null);
		Button button = (Button) footerview.findViewById(R.id.create_button);
		button.setText(R.string.create_address);
		
		button.setOnClickListener(new AddressAddClickListener(this));
		
		// 添加footerview.
		listView.addFooterView(footerview, null, false);
		if (isSelect) {
			listView.setOnItemClickListener(new AddressItemClickListener(this));
			// In select mode the empty view is shown directly when the passed list has no entries,
			// since no refresh runs in this mode.
			if ((addresses.size() <= 0)) {
				emptyView.setVisibility(View.VISIBLE);
			}
			listView.setAdapter(adapter);
		} else {
			emptyView.setOnClickListener(new AddressManagerClickListener(this));
			listView.setRefreshListener(new AddressManagerRefreshListener(this));
			listView.setAdapter(adapter);
			// Management mode attaches the adapter before entering the refresh state, which an
			// ItemHolder event triggers again later.
			listView.rollbackToRefresh();
		}
	}

}

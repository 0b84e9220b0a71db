/*
 * Edits or creates a delivery address and decides where it goes on save. The screen starts from an
 * optional address passed as JSON, but always clears its id. Place picks arriving as AckHolder
 * events fill in the landmark and coordinates. On save the form is copied in and checked, then
 * sent to a business-area warning, handed to CheckoutManager locally, or sent to the server,
 * depending on the two order flags.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.i360r.client.bus.ResultHolders.AckHolder;
import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.bus.ResultHolders.FlagHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.vo.Address;
import com.i360r.client.response.vo.City;
import com.i360r.client.response.vo.Place;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.KeyboardUtils;
import com.i360r.client.order.validation.Validator;

public class AddressCreateActivity extends BaseActivity {
	boolean isCreateForOrder; //是在确认订单时从选择地址界面过来的创建地址
	boolean isFromOrder;

	EditText consigneeEdit;
	EditText detailEdit;
	EditText mobileEdit;
	EditText areaEdit;
	EditText remarkEdit;
	Address address;
	City city;

	// 校验并保存地址
	static void saveAddress(AddressCreateActivity activity) {
		KeyboardUtils.hideKeyboard(activity, activity.detailEdit);
		// Form text is copied into the address before any check, so a rejected save still leaves
		// the typed values in it. detailAddress joins landmark and detail with a space, e.g.
		// "Sunshine Garden" and "Bldg 3" give "Sunshine Garden Bldg 3".
		if (activity.address != null) {
			activity.address.mobile = activity.mobileEdit.getText().toString();
			activity.address.consignee = activity.consigneeEdit.getText().toString();
			activity.address.detailAddress = activity.areaEdit.getText().toString() + " "
					+ activity.detailEdit.getText().toString();
			activity.address.remark = activity.remarkEdit.getText().toString();
		}
		// Both blank checks run on trimmed text, so input of only spaces is rejected with its own
		// message before the Validator sees it.
		if (activity.areaEdit.getText().toString().trim().equals("")) {
			activity.showText("请输入小区、大厦或学校等地标");
		} else if (activity.detailEdit.getText().toString().trim().equals("")) {
			activity.showText("请输入楼号、门牌号等详细信息");
		} else {
			String error = Validator.validateAddress(activity.address);
			if (error != null) {
				activity.showText(error);
			} else if (activity.isFromOrder
					&& LocationManager.getInstance().getCachedLocation().businessAreaId != activity.address.businessAreaId) {
				// 地址不在当前商圈, 提示浏览该地址周边的商户
				String areaName;
				// Long landmark names are cut for the dialog: an eight-character name keeps its
				// first five characters plus "...", while a name of five or fewer characters is
				// used whole.
				if (activity.areaEdit.getText().toString().length() > 5) {
					areaName = activity.areaEdit.getText().toString().substring(0, 5) + "...";
				} else {
					areaName = activity.areaEdit.getText().toString();
				}
				// The save pauses for this dialog only when coming from an order and the address's
				// business area differs from the cached location's; AddressConfirmDialogListener
				// handles the choice.
				activity.showConfirmDialog(areaName + "不在商户的配送范围", null,
						"浏览" + areaName + "周边的商户", new AddressConfirmDialogListener(activity));
			} else if (!activity.isCreateForOrder) {
				// Outside the create-for-order flow the address is kept locally. It becomes the
				// checkout address, and a FlagHolder is posted before this screen closes;
				// AddressManagerActivity handles that event by finishing itself.
				CheckoutManager.create(activity).setAddress(activity.address);
				EventManager eventManager = EventManager.getInstance();
				ValueHolder event = new FlagHolder();
				event.value = null;
				eventManager.post(event);
				activity.finish();
			} else {
				// Only the create-for-order path saves to the server, showing a loading indicator
				// until AddressSaveCallback responds.
				activity.showLoading(null);
				ApiManager.getInstance().createAddress(activity.address, new AddressSaveCallback(activity));
			}
		}
	}
	
	public static void start(Activity context, City city, Address address,
			boolean isCreateAddress, boolean isCreateForOrder, boolean isFromOrder) {
		Intent intent = new Intent();
		intent.setClass(context, AddressCreateActivity.class);
		if (address != null) {
			intent.putExtra("DEFAULT_ADDRESS_JSON", AppUtils.toJson(address));
		}
		if (city != null) {
			intent.putExtra("INTENT_CITY", AppUtils.toJson(city));
		}
		intent.putExtra("INTENT_IS_CREATE_NEW_ADDRESS_4_CREATE_ORDER", isCreateForOrder);
		intent.putExtra("IS_CREATE_NEW_ADDRESS", isCreateAddress);
		intent.putExtra("INTENT_IS_CREATE_FROM_ORDER", isFromOrder);
		context.startActivity(intent);
	}

	/**
	 * Applies a chosen Place: the landmark field shows its name, and the address takes its
	 * coordinates and business area, which the save check later compares against the cached
	 * location.
	 */
	public void onEvent(AckHolder bus0) {
			Place response = (Place) bus0.value;
			Place place = response;

			areaEdit.setText(place.placeName);
			address.latitude = place.latitude;
			address.longitude = place.longitude;
			address.businessAreaId = place.businessAreaId;
			address.businessAreaName = place.businessAreaName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_create);
		initBackButton();

		boolean isCreate = getIntent().getBooleanExtra("IS_CREATE_NEW_ADDRESS", false);
		// 获取传递过来的数据.
		String currentAddressObj = getIntent().getStringExtra(
				"DEFAULT_ADDRESS_JSON");
		address = (Address) AppUtils
				.parseJson(currentAddressObj, Address.class);
		if (address == null) {
			address = new Address();
		}
		// The id is reset to 0 even when an existing address was passed in, so that address serves
		// only as a template for a new record.
		address.id = 0;
		isCreateForOrder = getIntent().getBooleanExtra("INTENT_IS_CREATE_NEW_ADDRESS_4_CREATE_ORDER", false);
		isFromOrder = getIntent().getBooleanExtra("INTENT_IS_CREATE_FROM_ORDER", false);
		
		String cityStr = getIntent().getStringExtra("INTENT_CITY");
		if (cityStr != null) {
			city = (City) AppUtils.parseJson(cityStr, City.class);
		}

		initAutoScrollView(R.id.addresscreate_auto_scrollview);
		AddressFocusListener focusListener = new AddressFocusListener(this);
		mobileEdit = (EditText) findViewById(R.id.addresscreate_mobile_edittext);
		mobileEdit.setOnFocusChangeListener(focusListener);
		consigneeEdit = (EditText) findViewById(R.id.addresscreate_consignee_editview);
		consigneeEdit.setOnFocusChangeListener(focusListener);
		remarkEdit = (EditText) findViewById(R.id.addresscreate_addressnote_editview);
		remarkEdit.setOnFocusChangeListener(focusListener);
		detailEdit = (EditText) findViewById(R.id.addresscreate_detail_edittext);
		detailEdit.setOnFocusChangeListener(focusListener);
		detailEdit.setOnEditorActionListener(new AddressEditorActionListener(AddressCreateActivity.this));
		// bus area name.
		areaEdit = (EditText) findViewById(R.id.addresscreate_businessareaname_textview);
		// Only a new address created for an order prefills the landmark field, using the passed
		// address's detailAddress.
		if (isCreate && isCreateForOrder) {
			areaEdit.setText(address.detailAddress);
		}
		areaEdit.setOnClickListener(new AddressSearchClickListener(this));
		if (isCreate){
			initTitle(R.string.create_address);
		}else{
			initTitle(R.string.edit_address);
		}
		Button saveButton = (Button) findViewById(R.id.addresscreate_commit_button);
		// 提交.
		saveButton.setOnClickListener(new AddressSaveClickListener(
				AddressCreateActivity.this));
	}
	
	
}

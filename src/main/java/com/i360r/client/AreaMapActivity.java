/*
 * Shows a Baidu map for picking a location, starting centred on a city's centre point and
 * reverse-geocoding that point. The starting city comes from the PREF_CITY preference in the
 * normal case, or from the city passed in the intent when opened from an order. Map movement goes
 * to AreaMapStatusListener, geocode results go to AreaMapGeoCodeListener, and the confirm button
 * uses AreaMapConfirmClickListener. The map view's lifecycle is forwarded from this activity's
 * own.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.vo.City;
import com.i360r.client.util.AppUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 地图定位界面
 */
public class AreaMapActivity extends BaseActivity {
	private MapView mapView;
	private BaiduMap baiduMap;
	TextView locText;
	GeoCoder geoCoder;
	int nextActivityFlag;
	LocationResponse locationResponse;
	LatLng latLng;
	private boolean isFromOrder;
	private City city;

	/**
	 * 启动函数
	 * 
	 * @param nextActivityFlag：标识下一个切入点.
	 */
	public static void start(Activity context, int nextActivityFlag,
							 boolean isFromOrder, City city) {
		Intent intent = new Intent(context, AreaMapActivity.class);
		// onCreate reads nextActivityFlag back with 0 as the default; this class only stores it.
		intent.putExtra("INTENT_NEXT_ACTIVITY_FLAG", nextActivityFlag);
		intent.putExtra("INTENT_IS_FROM_ORDER", isFromOrder);
		intent.putExtra("INTENT_CITY", AppUtils.toJson(city));
		context.startActivity(intent);
	}

	Button confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		nextActivityFlag = getIntent().getIntExtra("INTENT_NEXT_ACTIVITY_FLAG",
				0);
		
		String cityStr = getIntent().getStringExtra("INTENT_CITY");
		if (cityStr != null) {
			city = (City) AppUtils.parseJson(cityStr, City.class);
		}
		
		isFromOrder = getIntent().getBooleanExtra("INTENT_IS_FROM_ORDER", false);

		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setSontentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_areamap);
		initTitle("地图定位");
		// left button
		initBackButton();
		// location text.
		locText = (TextView) findViewById(R.id.areamap_loctext);
		// 确认框.
		confirmButton = (Button) findViewById(R.id.areamap_locconfirm);
		// Confirm starts disabled, and no code in this class enables it.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new AreaMapConfirmClickListener(this));
		// 获取地图控制器.
		mapView = (MapView) findViewById(R.id.areamap_map);
		// show zoom controls
		mapView.showZoomControls(true);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new AreaMapGeoCodeListener(
				this));
		baiduMap = mapView.getMap();
		// Zoom is limited to levels 10 through 14.
		baiduMap.setMaxAndMinZoomLevel(10.0f, 14.0f);
		baiduMap.setOnMapStatusChangeListener(new AreaMapStatusListener(
				this));
		/**
		 * 初始化定位。。。
		 */
		if (!isFromOrder){
			// This local city shadows the city field, so the normal path ignores any city passed
			// in the intent and reads the stored preference. With no stored city, no geocode
			// request is made and the map keeps its default view.
			String cityJson = AppUtils.getPref(this, "PREF_CITY");
			if (!StringUtils.isEmpty(cityJson)) {
				City city = (City) AppUtils.parseJson(cityJson, City.class);
				latLng = new LatLng(city.centerPointLatitude, city.centerPointLongitude);
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng)); //get city location
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
				baiduMap.animateMapStatus(msu);
				// latLng is cleared right after the geocode request and camera move are issued, so
				// the field holds no point once onCreate ends.
				latLng = null;
			}
		} else {
			//for order address input
			latLng = new LatLng(city.centerPointLatitude, city.centerPointLongitude);
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng)); //get city location
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
			baiduMap.animateMapStatus(msu);
			latLng = null;
		}
	}

	@Override
	public void onPause() {
		// The map view is paused, and below resumed, before the superclass call, keeping the map
		// in step with the activity.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Release the geocoder and the map view before super.onDestroy.
		geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

}

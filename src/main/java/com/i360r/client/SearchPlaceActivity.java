/*
 * Lets the user pick a city and search places in it. The selected city comes from the INTENT_CITY
 * extra or from the picker. loadCitys fetches the city list and hands it to
 * SearchPlaceCitysCallback. showCityPicker flattens the provinces into one list for
 * showPickerDialog. searchPlace checks for a city and a keyword before calling
 * ApiManager.searchPlace with SearchPlaceResponseCallback. Results are shown through placeItems,
 * which is bound to a SimpleAdapter, and any ItemHolder event closes the screen.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.i360r.client.bus.ResultHolders.ItemHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.vo.SearchPlaceData;
import com.i360r.client.response.CitysResponse;
import com.i360r.client.response.SearchPlaceResponse;
import com.i360r.client.response.vo.City;
import com.i360r.client.response.vo.Province;
import com.i360r.client.view.SearchBar;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPlaceActivity  extends BaseActivity{

	Button cityButton;
	
	SearchBar searchBar;
	
	private ListView listView;
	
	SimpleAdapter adapter;
	
	/**
	 * Null until it comes from the intent or from the picker; searchPlace refuses to search while
	 * it is null.
	 */
	City selectedCity;
	
	SearchPlaceResponse searchResponse;
	
	/**
	 * The adapter holds this very list, so results must be written into it in place for the list
	 * view to show them.
	 */
	ArrayList<Map<String, Object>> placeItems;
	
	static void loadCitys(SearchPlaceActivity activity) {
		activity.showLoading(null);
		ApiManager.getInstance().fetchCities(new SearchPlaceCitysCallback(activity));
	}
	
	// Shows all cities in a picker; falls back to the first city when the selected one is not listed.
	static void showCityPicker(SearchPlaceActivity activity, CitysResponse response) {
		if (response != null && response.provinces != null) {
			Integer selectedIndex = null;
			ArrayList<String> cityNames = new ArrayList<>();
			// Kept parallel to cityNames, so picker position i corresponds to cities.get(i).
			List cities = new ArrayList<>();
			for (int i = 0; i < response.provinces.size(); i++) {
				Province province = response.provinces.get(i);
				if (province != null && province.citys != null) {
					for (int j = 0; j < province.citys.size(); j++) {
						City city = province.citys.get(j);
						if (city != null) {
							cities.add(city);
							cityNames.add(city.cityName);
							// Cities are matched by name, not id; if two cities share a name, the
							// later one wins.
							if (activity.selectedCity != null && city.cityName.equals(activity.selectedCity.cityName)) {
								selectedIndex = cityNames.size() - 1;
							}
						}
					}
				}
			}
			// When the current city is null or not in the list, the first city becomes selected
			// and the title button shows its name before the picker opens.
			if (selectedIndex == null) {
				selectedIndex = 0;
				activity.selectedCity = (City) cities.get(selectedIndex);
				activity.cityButton.setText(activity.selectedCity.cityName);
			}
			activity.showPickerDialog(cityNames, selectedIndex, new SearchPlaceCityPickerListener(activity, cities));
		}
	}
	
	static void searchPlace(SearchPlaceActivity activity, String keyword) {
		// The keyboard is hidden before validation, so even a rejected search closes it.
		KeyboardUtils.hideKeyboard(activity, activity.searchBar);
		if (activity.selectedCity == null) {
			activity.showText("请先选择城市");
		} else if (TextUtils.isEmpty(keyword)) {
			activity.showText("请输入关键字");
		} else {
			// The search uses the city's id together with the raw keyword.
			SearchPlaceData data = new SearchPlaceData(activity.selectedCity.cityId, keyword);
			activity.showLoading(null);
			ApiManager.getInstance().searchPlace(data, new SearchPlaceResponseCallback(activity));
		}
	}
	
	public static void start(Activity activity,City city) {
		Intent intent = new Intent(activity,SearchPlaceActivity.class);
		if (city != null) {
			intent.putExtra("INTENT_CITY", AppUtils.toJson(city));
		}
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_searchplace);
		String city = getIntent().getStringExtra("INTENT_CITY");
		if (city != null) {
			selectedCity = (City) AppUtils.parseJson(city, City.class);
		}
		cityButton = (Button)findViewById(R.id.header_title);
		if (selectedCity != null) {
			cityButton.setText(selectedCity.cityName);
		} else {
			cityButton.setText("选择城市");
		}
		cityButton.setOnClickListener(new SearchPlaceRetryClickListener(this));
		
		findViewById(R.id.header_leftbtn).setOnClickListener(new SearchPlaceCloseClickListener(this));
		searchBar = (SearchBar)findViewById(R.id.searchplace_seacherbar);
		searchBar.setHint("请输入目标地址");
		searchBar.setSearchListener(new SearchPlaceSubmitClickListener(this));
		searchBar.setClearListener(new SearchPlaceSearchClickListener(this));
		searchBar.setInputViewFocusListener(new SearchPlaceSearchBarListener(this));
		listView = (ListView)findViewById(R.id.searchplace_listview);
		
		placeItems = new ArrayList<Map<String, Object>>();
		
		// The "placeName" key fills item_search_areaname and the "address" key fills
		// item_search_placename.
		adapter = new SimpleAdapter(this, placeItems, R.layout.item_seach_place, 
				new String[]{"placeName","address"},
				new int[]{R.id.item_search_areaname,R.id.item_search_placename});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchPlaceItemClickListener(this));
	}
	
	/**
	 * Ignores the holder's contents; any ItemHolder delivered here finishes the activity.
	 */
	public void onEvent(ItemHolder itemHolder) {
		finish();
	}
 
	
}

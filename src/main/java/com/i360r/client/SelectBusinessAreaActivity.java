/*
 * Lets the user pick a city and a business area. The header button opens a picker built from a
 * server city list, and the search bar runs keyword searches limited to the selected city. A
 * location event either saves the reported city and closes the screen, or offers a map search in a
 * dialog. The selected city is shared by the picker, the search and onResume, which reloads it
 * from the "PREF_CITY" JSON preference on every resume. While the searching flag is set, a
 * place-result list covers the pull list, and finish() only leaves search mode instead of closing
 * the screen.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.i360r.client.adapter.AddressListAdapter;
import com.i360r.client.bus.ResultHolders.LocationHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.manager.vo.SearchPlaceData;
import com.i360r.client.response.CitysResponse;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.SearchPlaceResponse;
import com.i360r.client.response.vo.City;
import com.i360r.client.response.vo.Province;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.KeyboardUtils;
import com.i360r.client.view.SearchBar;
import com.i360r.view.pulllistview.PullListView;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/*
 * 选择商圈界面
 */
public class SelectBusinessAreaActivity extends BaseActivity {
	
	PullListView pullListView;
	private View pullListContainer;
	AddressListAdapter cityAdapter;
	SearchBar searchBar;
	SearchPlaceResponse searchPlaceResponse;
	boolean pendingRefresh;
	Button headerTitleButton;
	/**
	 * Current city. onResume loads it from the preference, and showCityPicker sets it when no city
	 * matches. searchPlace takes the city id from it, and showCityPicker uses its name to
	 * preselect a row.
	 */
	City selectedCity;
	
	private ListView searchPlaceListView;
	/**
	 * Rows behind searchPlaceAdapter, each a map with the keys "placeName" and "address". The list
	 * is cleared in place, never replaced, because the adapter reads this same instance.
	 */
	List<Map<String, String>> searchPlaceItems;
	SimpleAdapter searchPlaceAdapter;
	/**
	 * Only setSearchMode writes this flag. finish() reads it to decide between leaving search mode
	 * and closing the activity.
	 */
	boolean searching;
	private View searchListContainer;
	
	// 弹出城市选择框，未选中城市时默认选第一个
	void showCityPicker(CitysResponse response) {
		// Flattens provinces into two lists, cities and cityNames, that grow in step, so picker
		// index i maps to cities.get(i). Null provinces, null city lists and null cities are
		// skipped on both lists together. Example: provinces A:[x,y] and B:[z] give names [x,y,z],
		// and a selected city named z gives index 2.
		if (response != null && response.provinces != null) {
			Integer selectedIndex = null;
			ArrayList<String> cityNames = new ArrayList<String>();
			List<City> cities = new ArrayList<City>();
			for (int i = 0; i < response.provinces.size(); i++) {
				Province province = response.provinces.get(i);
				if (province != null && province.citys != null) {
					for (int j = 0; j < province.citys.size(); j++) {
						City city = province.citys.get(j);
						if (city != null) {
							cities.add(city);
							cityNames.add(city.cityName);
							// Cities are matched by name, not by id. If two cities share a name,
							// the later one wins, because the index keeps being overwritten.
							if (selectedCity != null && city.cityName.equals(selectedCity.cityName)) {
								selectedIndex = cityNames.size() - 1;
							}
						}
					}
				}
			}
			// With no match, the first city is selected and saved at once. The header text and the
			// preference change even if the dialog is then dismissed.
			if (selectedIndex == null) {
				selectedIndex = 0;
				selectedCity = cities.get(selectedIndex);
				headerTitleButton.setText(selectedCity.cityName);
				AppUtils.savePref(this, "PREF_CITY", AppUtils.toJson(selectedCity));
			}
			// The picker listener gets the same cities list, so it can map a chosen index back to
			// a City. The dismiss listener is set on the dialog that showPickerDialog returns.
			showPickerDialog(cityNames, selectedIndex, new SelectBusinessAreaCityPickerListener(this, cities))
					.setOnDismissListener(new SelectBusinessAreaDismissListener(this));
		}
	}
	
	// 在当前城市内按关键字搜索地点
	void searchPlace(String keyword) {
		// The keyboard is hidden before validation, so it closes even when a warning is shown.
		KeyboardUtils.hideKeyboard(this, this.searchBar);
		if (selectedCity == null) {
			showText("请先选择城市");
		} else if (TextUtils.isEmpty(keyword)) {
			showText("请输入关键字");
		} else {
			// The search is limited by the selected city's id. The result is delivered to
			// SelectBusinessAreaSearchCallback after the loading indicator is shown.
			SearchPlaceData data = new SearchPlaceData(selectedCity.cityId, keyword);
			showLoading(null);
			ApiManager.getInstance().searchPlace(data, new SelectBusinessAreaSearchCallback(this));
		}
	}
	
	void loadCitys() {
		showLoading(null);
		ApiManager.getInstance().fetchCities(new SelectBusinessAreaCitysCallback(this));
	}
	
	// 已选定商圈：退出搜索模式，使随后的finish()关闭界面
	void onAreaSelected() {
		setSearchMode(false);
	}
	
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity, SelectBusinessAreaActivity.class));
	}
	
	public void onEvent(LocationHolder result) {
		// Location results are ignored while LocationManager's cacheLocation flag is true.
		if(!LocationManager.getInstance().cacheLocation){
			LocationResponse response = result.value;
			if(response == null){
				showErrorDialog("无法获取您当前位置", "返回");
			}else if(response.businessAreaId == 0){
				showErrorDialog("附近没有可用商圈", "返回");
			}else{
				// The city is saved only when it has a non-empty name and a non-zero id. Its
				// center point is set to the reported coordinates, not the city's own center. The
				// screen closes either way.
				if(StringUtils.isNotEmpty(response.cityName) && response.cityId != 0){
					City city = new City();
					city.centerPointLatitude = response.latitude;
					city.centerPointLongitude = response.longitude;
					city.cityId = response.cityId;
					city.cityName = response.cityName;
					AppUtils.savePref(this, "PREF_CITY", AppUtils.toJson(city));
				}
				// This goes through the overridden finish(), so in search mode it only hides the
				// search list.
				finish();
			}
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_businessarea);
        
        // 选择城市按钮
        headerTitleButton = (Button) findViewById(R.id.header_title);
		headerTitleButton.setOnClickListener(new SelectBusinessAreaRetryClickListener(this));
		View backButton = findViewById(R.id.header_leftbtn);
    	backButton.setOnClickListener(new SelectBusinessAreaCloseListener(this));
		View locateButton = findViewById(R.id.header_rightbtn1);
		locateButton.setOnClickListener(new SelectBusinessAreaSelectCityClickListener(this));
		
		// 按商圈搜索列表
		this.pullListContainer = findViewById(R.id.pulllistview_container);
        this.pullListView = PullListViewBinder.bindPullListView(this, this.pullListContainer);
        
        View header = LayoutInflater.from(this).inflate(R.layout.header_addressmanager, null);
        
        // 标题搜索框
        this.searchBar = (SearchBar) header.findViewById(R.id.select_businessarea_seacherbar);
        this.searchBar.setSearchListener(new SelectBusinessAreaSearchSubmitListener(this));
        this.searchBar.setClearListener(new SelectBusinessAreaSearchButtonListener(this));
        this.searchBar.setInputViewFocusListener(new SelectBusinessAreaSearchBarListener(this));
        
        // 刷新当前地址
        View refreshButton = header.findViewById(R.id.addressmanager_header_refresh_curlocation);
        refreshButton.setOnClickListener(new SelectBusinessAreaLocateClickListener(this));
        
        // The header is added as a non-selectable first row. Positions passed to the item click
        // listener therefore count it, so the first address is at position 1.
        this.pullListView.addHeaderView(header, null, false);
        // Load-more is turned off, so the list changes only through pull-to-refresh.
        this.pullListView.setMoreEnable(false);
        
        this.pullListView.setRefreshListener(new SelectBusinessAreaRefreshListener(this));
        this.pullListView.setOnItemClickListener(new SelectBusinessAreaAddressItemClickListener(this));
        
        cityAdapter = new AddressListAdapter(this, new ArrayList<>());
        this.pullListView.setAdapter(cityAdapter);
        
        // 搜索地点列表
        this.searchListContainer = this.findViewById(R.id.search_listview_container);
        this.searchListContainer.setOnClickListener(new SelectBusinessAreaCloseClickListener(this));
        this.searchPlaceListView = (ListView) this.findViewById(R.id.select_businessarea_search_place_listview);
        this.searchPlaceListView.setOnItemClickListener(new SelectBusinessAreaPlaceClickListener(this));
    	this.searchPlaceItems = new ArrayList<Map<String, String>>();
    	// "placeName" is bound to the area-name view and "address" to the place-name view.
    	this.searchPlaceAdapter = new SimpleAdapter(this, searchPlaceItems, R.layout.item_seach_place,
    			new String[]{"placeName", "address"}, new int[] { R.id.item_search_areaname, R.id.item_search_placename});
    	this.searchPlaceListView.setAdapter(this.searchPlaceAdapter);
        
        // 初始化
    	if(UserSession.getInstance().isLoggedIn())
    		this.pullListView.rollbackToRefresh();
    }
	
	@Override
	public void onResume(){
		super.onResume();
		// The city is reread on every resume, so a city saved elsewhere, such as by onEvent,
		// appears here. An empty preference leaves selectedCity as it was. JSON that fails to
		// parse sets it to null and shows the default label.
		String cityText = AppUtils.getPref(this, "PREF_CITY");
		if(!StringUtils.isEmpty(cityText)){
			selectedCity = (City) AppUtils.parseJson(cityText, City.class);
			if(selectedCity != null)
				headerTitleButton.setText(selectedCity.cityName);
			else 
				headerTitleButton.setText("选择城市");
		}
		else
			headerTitleButton.setText("选择城市");
	}
	
	@Override
    public void finish() {
		// 如果是搜索模式，则退出搜索模式而不关闭界面
		if(this.searching){
			// In search mode, back or finish() hides the overlay and clears old results, and the
			// activity stays open.
			this.setSearchMode(false);
			this.searchPlaceItems.clear();
			this.searchPlaceAdapter.notifyDataSetChanged();
		}else
			super.finish();
    }
	
	final void showErrorDialog(String message, String okText) {
		// Only the map action gets a listener; the okText button is passed a null listener.
		showCancelConfirmDialog(
				null, 
				message, 
				okText, 
				"在地图上寻找",
				null, new SelectBusinessAreaMapDialogListener(this));
	}
	
	void setSearchMode(boolean enable) {
        if (enable) {
            int[] location = new int[2];
            this.searchBar.getLocationInWindow(location);
            // Gives the overlay's top margin. Window coordinates include the status bar and the
            // layout does not, so the status bar height is subtracted and a divider's height is
            // added. Example: search bar top 300, height 100, status bar 60, divider 2 gives 342.
            // This needs the search bar to be laid out first.
            int y = location[1] + this.searchBar.getHeight()
                    - Resources.getSystem().getDimensionPixelSize(
                            Resources.getSystem().getIdentifier(
                                    "status_bar_height", "dimen", "android"))
                    + getResources().getDimensionPixelSize(
                            R.dimen.divider_height);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, y, 0, 0);
            this.searchListContainer.setLayoutParams(params);
            this.searchListContainer.setVisibility(View.VISIBLE);
        } else {
            this.searchBar.clearFocus();
            this.searchListContainer.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(this, this.searchBar);
        }
        this.searching = enable;
        // While searching, the pull list and its refresh are disabled, so it takes no gestures
        // under the overlay.
        this.pullListView.setEnabled(!enable);
        this.pullListView.setRefreshEnable(!enable);
    }
}

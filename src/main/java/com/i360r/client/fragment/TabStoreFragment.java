/*
 * Store tab that shows the stores of the user's business area, with category, sort and filter tab
 * buttons above a pull-to-refresh list. A location event decides among an empty-view message (no
 * fix, or no business area) and showing the list and calling loadStores, which sends an
 * authenticated GET for the area's tab data and hands the result to StoreTabCallback. An
 * ExtraHolder event carries a new StoreTabStatus. Missing parts of it are filled from the first
 * entries of areaTab, the button labels are updated, and the list is sent back to refresh. areaTab
 * and location are shared state that must be set before a tab change has any effect; areaTab is
 * package-private and is not assigned in this class.
 */
package com.i360r.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.i360r.client.R;
import com.i360r.client.adapter.AreaTabAdapter;
import com.i360r.client.adapter.StoreListAdapter;
import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.response.AreaTabResponse;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.TabStoreResponse;
import com.i360r.client.response.vo.Store;
import com.i360r.client.response.vo.StoreCategory;
import com.i360r.client.response.vo.StoreFilter;
import com.i360r.client.response.vo.StoreSortType;
import com.i360r.client.response.vo.StoreTabStatus;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.i360r.view.pulllistview.PullListView2;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;
import java.util.List;

public class TabStoreFragment extends BaseFragment {

    View listContainer;
    View emptyView;
    PullListView2 pullListView;
    ListView tabList;
    View backView;

    /**
     * Current category, sort and filter choice, replaced whole by each ExtraHolder event.
     */
    StoreTabStatus tabStatus;

    LocationResponse location;
    AreaTabResponse areaTab;
    TabStoreResponse storeResponse;

    Button categoryButton;
    Button sortButton;
    Button filterButton;

    AreaTabAdapter tabAdapter;
    /**
     * A single list backing tabAdapter that mixes StoreCategory, StoreSortType and StoreFilter
     * items, depending on which add method filled it.
     */
    private ArrayList<Object> tabItems;
    StoreListAdapter storeAdapter;

    LayoutInflater inflater;

    /**
     * Appends in order after whatever the adapter already holds; nothing here clears it or removes
     * duplicates.
     */
    void addStores(ArrayList<Store> stores) {
        for (Store store : stores) {
            this.storeAdapter.add(store);
        }
    }

    /**
     * The add methods for categories, sort types and filters all append to the same tabAdapter, so
     * a caller that wants a single kind must clear the adapter first.
     */
    void addCategories(List<StoreCategory> categories) {
        for (StoreCategory category : categories) {
            this.tabAdapter.add(category);
        }
    }

    void addSortTypes(List<StoreSortType> sortTypes) {
        for (StoreSortType type : sortTypes) {
            this.tabAdapter.add(type);
        }
    }

    void addFilters(List<StoreFilter> filters) {
        for (StoreFilter filter : filters) {
            this.tabAdapter.add(filter);
        }
    }

    // Selected tab buttons are drawn orange, the others gray.
    void updateTabButtonColors() {
        int selectedColor = this.getResources().getColor(R.color.common_orange);
        int normalColor = this.getResources().getColor(R.color.text_gray);
        // Each button is checked on its own, so more than one can show the selected color; call
        // this again after changing any button's selected state.
        if (this.categoryButton.isSelected()) {
            this.categoryButton.setTextColor(selectedColor);
        } else {
            this.categoryButton.setTextColor(normalColor);
        }
        if (this.sortButton.isSelected()) {
            this.sortButton.setTextColor(selectedColor);
        } else {
            this.sortButton.setTextColor(normalColor);
        }
        if (this.filterButton.isSelected()) {
            this.filterButton.setTextColor(selectedColor);
        } else {
            this.filterButton.setTextColor(normalColor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_maintab_store, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super registers this fragment on the event bus, so location and tab events can arrive
        // once this method has run.
        super.onActivityCreated(savedInstanceState);
        inflater = this.getActivity().getLayoutInflater();

        this.setTitle("生活半径");
        // The header helpers need getView(), which is available here because onCreateView has
        // already returned.
        this.setHeaderLeftListener(new BusinessAreaClickListener(this));
        this.setHeaderRightListener(new StoreSearchClickListener(this));

        this.listContainer = this.getView().findViewById(
                R.id.pulllistview_container);

        this.pullListView = PullListViewBinder.bindPullListView2(
                this.getActivity(), this.listContainer);
        this.tabList = (ListView) this.getView().findViewById(
                R.id.maintab_store_tabList);

        this.categoryButton = (Button) this.getView().findViewById(
                R.id.storeCategoryTabButton);
        this.sortButton = (Button) this.getView().findViewById(
                R.id.storeSortTabButton);
        this.filterButton = (Button) this.getView().findViewById(
                R.id.storeFilterTabButton);
        this.backView = this.getView().findViewById(R.id.maintab_back_view);

        // Keeps the empty container that setEmptyText returns, so later code can toggle it against
        // listContainer.
        this.emptyView = this.setEmptyText("没有符合条件的商家！");

        // Gives tabStatus non-null category, sortType and filter parts before any ExtraHolder
        // event replaces it.
        this.tabStatus = new StoreTabStatus();
        this.tabStatus.category = new StoreCategory();
        this.tabStatus.sortType = new StoreSortType();
        this.tabStatus.filter = new StoreFilter();

        // All three tab buttons start unselected, so updateTabButtonColors would draw them in the
        // normal color.
        this.categoryButton.setSelected(false);
        this.categoryButton
                .setOnClickListener(new StoreCategoryTabClickListener(this));
        this.sortButton.setSelected(false);
        this.sortButton
                .setOnClickListener(new StoreSortTabClickListener(this));
        this.filterButton.setSelected(false);
        this.filterButton
                .setOnClickListener(new StoreFilterTabClickListener(this));

        // The store list starts empty; the refresh and load-more listeners built with this
        // fragment fill it.
        this.storeAdapter = new StoreListAdapter(this.getActivity(),
                new ArrayList<Store>());
        this.pullListView.setAdapter(this.storeAdapter);
        this.pullListView.setOnItemClickListener(new StoreItemClickListener(this));
        this.pullListView.setRefreshListener(new StoreRefreshListener(this));
        this.pullListView.setMoreListener(new StoreLoadMoreListener(this));
        this.pullListView.setHasMoreListener(new StoreHasMoreChecker(this));

        this.tabItems = new ArrayList<Object>();
        this.tabAdapter = new AreaTabAdapter(this.getActivity(), this.tabItems);
        this.tabList.setAdapter(this.tabAdapter);
        this.tabList
                .setOnItemClickListener(new StoreFilterItemClickListener(this));

        this.backView
                .setOnClickListener(new StoreFilterDismissListener(this));

        // Tapping the empty view, which shows the location failure and no-area messages, goes to
        // LocationPermissionClickListener.
        this.emptyView.setOnClickListener(new LocationPermissionClickListener(
                this));
    }

    public final void loadStores() {
        // No request without a location or with businessAreaId 0, the value
        // onEvent(LocationHolder) treats as having no business area.
        if (this.location == null || this.location.businessAreaId == 0) {
            return;
        }
        ApiManager apiManager = ApiManager.getInstance();
        int businessAreaId = this.location.businessAreaId;
        StoreTabCallback callback = new StoreTabCallback(this);
        RequestParams params = ApiManager.createAuthParams();
        // For example, businessAreaId 12 becomes the query parameter businessAreaId=12, added to
        // the auth parameters.
        params.put("businessAreaId", businessAreaId);
        String url = ApiManager.buildUrl("services/rs/businessarea/filter/all/v3_4");
        GetRequest<AreaTabResponse> request = new GetRequest<AreaTabResponse>(
                apiManager.context, url, params, AreaTabResponse.class);
        request.setCallback(callback);
        // Returns at once; the response goes to StoreTabCallback.
        apiManager.executeRequest(request);
    }

    public void onEvent(ResultHolders.ExtraHolder holder) {
        // Tab changes are ignored until areaTab is set, because the defaults below are read from
        // it.
        if (this.areaTab == null) {
            return;
        }
        // holder.value must be a StoreTabStatus, or the cast throws ClassCastException.
        this.tabStatus = (StoreTabStatus) holder.value;

        // A part without a label or name is replaced by the first entry of the matching areaTab
        // list, and each list must be non-empty or get(0) throws.
        if (this.tabStatus.filter.label == null) {
            this.tabStatus.filter = this.areaTab.storeFilter.get(0);
        }

        if (this.tabStatus.sortType

                .label == null) {
            this.tabStatus.sortType = this.areaTab.storeSortType
                    .get(0);
        }

        if (this.tabStatus.category.name == null) {
            this.tabStatus.category = this.areaTab.storeCategory.get(0);
        }

        if ((this.tabStatus.category.name == null || this.tabStatus.category.name
                .equals(""))) {
            this.categoryButton
                    .setText(this.areaTab.storeCategory.get(0).name);
        } else {
            this.categoryButton.setText(this.tabStatus.category.name);
        }

        // The sort and filter labels are chosen by whether value is empty, not label: a sort type
        // whose label is X but whose value is "" shows areaTab.storeSortType.get(0).label instead
        // of X.
        if (this.tabStatus.sortType.value == null
                || this.tabStatus.sortType.value.equals("")) {
            this.sortButton.setText(this.areaTab.storeSortType.get(0).label);
        } else {
            this.sortButton.setText(this.tabStatus.sortType.label);
        }

        if (this.tabStatus.filter.value == null
                || this.tabStatus.filter.value.equals("")) {
            this.filterButton.setText(this.areaTab.storeFilter.get(0).label);
        } else {
            this.filterButton.setText(this.tabStatus.filter.label);
        }

        // A valid tab change brings the list back if an empty-state message had hidden it.
        if (this.listContainer.getVisibility() != View.VISIBLE) {
            this.listContainer.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }

        this.pullListView.rollbackToRefresh();
    }

    public void onEvent(ResultHolders.LocationHolder holder) {
        LocationManager mgr = LocationManager.getInstance();
        // While LocationManager reports a cached location, location events leave this tab
        // unchanged.
        if (mgr.cacheLocation) {
            return;
        }

        this.location = holder.value;

        // A null location means the fix failed; tapping the empty view then goes to the
        // location-permission listener.
        if (location == null) {
            this.setTitle("生活半径");
            this.setEmptyText(
                    "定位失败，请点击屏幕重试！");
            this.showEmptyView();
        } else if (location.businessAreaId == 0) {
            this.setTitle("生活半径");
            this.setEmptyText("附近没有可用的商圈\n努力覆盖中");
            this.showEmptyView();
        } else {
            // The title prefers detailAddress and falls back to businessAreaName.
            if (location.detailAddress != null) {
                this.setTitle(location.detailAddress);
            } else {
                this.setTitle(location.businessAreaName);
            }
            this.emptyView.setVisibility(View.GONE);
            this.listContainer.setVisibility(View.VISIBLE);
            // The guard in loadStores passes here, because this branch has a non-null location
            // with a non-zero area id.
            this.loadStores();
        }
    }

    /**
     * The opposite of the list-visible state: the list container is hidden and the empty view
     * shown.
     */
    final void showEmptyView() {
        this.listContainer.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows the home tab once a location event arrives, as a pull-to-refresh store list whose headers
 * hold a looping banner, a category row and a three-tab bar. A second copy of the tab bar is
 * pinned under the title header when the in-list bar scrolls beneath it. updateFloatingTabBar
 * keeps the two bars on the same tab. The selected tab picks which stores fill the list:
 * recommended or good-selling stores come from homeData, and frequent stores come from a request
 * triggered by a PayloadHolder event, which needs a login. The banner auto-advances every 5
 * seconds while the fragment is resumed. The header fades from transparent to opaque white as the
 * list scrolls.
 */
package com.i360r.client.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i360r.client.LoginActivity;
import com.i360r.client.R;
import com.i360r.client.adapter.StoreListAdapter;
import com.i360r.client.bus.ResultHolders.LocationHolder;
import com.i360r.client.bus.ResultHolders.PayloadHolder;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.LocationResponse;
import com.i360r.client.response.TabHomeFrequentResponse;
import com.i360r.client.response.TabHomeIndexResponse;
import com.i360r.client.response.vo.FocusPicture;
import com.i360r.client.response.vo.Store;
import com.i360r.client.response.vo.TabHomeCategory;
import com.i360r.client.util.ViewHelper;
import com.i360r.client.view.ScrollPointBar;
import com.i360r.network.GetRequest;
import com.i360r.network.RequestParams;
import com.i360r.view.AnimationTabBar;
import com.i360r.view.pulllistview.PullListView;
import com.i360r.view.pulllistview.PullListViewBinder;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TabHomeFragment extends BaseFragment {

    /**
     * Set to false when no business area is nearby and by prepareLocationLoad.
     */
    boolean loadEnabled = true;

    /**
     * Previous scroll offset. updateHeaderBackground reads it to skip repaints but never writes
     * it.
     */
    int lastScrollY;
    /**
     * 0 is recommended, 1 is good-selling and 2 is frequent stores, matching the order the tab
     * buttons are created in.
     */
    int tabIndex;

    LayoutInflater inflater;
    LocationResponse location;

    LoopViewPager viewPager;
    PullListView pullListView;

    StoreListAdapter listAdapter;
    TabHomeIndexResponse homeData;

    View listHeaderView;
    View pullListContainer;
    ScrollPointBar pointBar;
    View tabBarView;
    View alwaysFrontTabView;
    View emptyView;
    View delayTipsView;

    float headerDefaultHeight;

    private int headerColor;
    private int dividerColor;

    private View header;
    private View headerDivider;

    private float listHeaderHeight;
    private Timer scrollTimer;
    private TimerTask autoScrollTask;

    // Pins a copy of the tab bar under the header once the in-list tab bar scrolls beneath it.
    static void updateFloatingTabBar(TabHomeFragment fragment, int firstVisibleItem) {
        AnimationTabBar listTabBar = (AnimationTabBar) fragment.tabBarView.findViewById(R.id.maintab_home_listtab_tabbar);
        AnimationTabBar frontTabBar = (AnimationTabBar) fragment.alwaysFrontTabView.findViewById(R.id.maintab_home_listtab_tabbar);
        // The in-list tab bar sits at list position 2, after the pull header and the banner
        // header. From position 3 onward it is off screen, so the pinned copy must show.
        if (firstVisibleItem >= 3) {
            if (fragment.alwaysFrontTabView.getVisibility() != View.VISIBLE) {
                fragment.alwaysFrontTabView.setVisibility(View.VISIBLE);
                // Copies the current tab so both bars agree when the visible bar changes.
                frontTabBar.selectTab(listTabBar.getCurTabIndex(), false);
            }
        } else {
            // For firstVisibleItem 0 to 2, child index 2 minus firstVisibleItem is the tab bar
            // row. For example, when position 1 is first, the bar is child 1.
            View childAt = fragment.pullListView.getChildAt(2 - firstVisibleItem);
            // Once the bar's top is below the title header's height, the in-list bar is showing
            // itself, so the pinned copy hides. Otherwise the pinned copy takes over.
            if (childAt != null && childAt.getTop() > fragment.headerDefaultHeight) {
                if (fragment.alwaysFrontTabView.getVisibility() == View.VISIBLE) {
                    fragment.alwaysFrontTabView.setVisibility(View.INVISIBLE);
                    fragment.tabBarView.setVisibility(View.VISIBLE);
                    listTabBar.selectTab(frontTabBar.getCurTabIndex(), false);
                }
            } else if (fragment.alwaysFrontTabView.getVisibility() != View.VISIBLE) {
                fragment.alwaysFrontTabView.setVisibility(View.VISIBLE);
                frontTabBar.selectTab(listTabBar.getCurTabIndex(), false);
            }
        }
    }

    /**
     * Rebuilds the banner and category row from homeData, which must be non-null. Because the row
     * is cleared first, repeated refreshes do not duplicate categories.
     */
    static void showHomeData(TabHomeFragment fragment) {
        FocusPagerAdapter pagerAdapter = fragment.new FocusPagerAdapter(fragment.getActivity(), fragment.homeData.focusPictures);
        fragment.pointBar.setPoints(pagerAdapter.getCount(), null, null);
        fragment.viewPager.setAdapter(pagerAdapter);
        fragment.viewPager.setOnPageChangeListener(new TabHomePageChangeListener(fragment));
        // This must follow setAdapter, because startAutoScroll does nothing while the pager has no
        // adapter.
        fragment.startAutoScroll();
        fragment.pointBar.setCurrentItem(fragment.viewPager.getCurrentItem());

        LinearLayout categoriesLayout = (LinearLayout) fragment.listHeaderView.findViewById(R.id.maintab_home_categories);
        categoriesLayout.removeAllViews();
        TabHomeCategoryClickListener categoryClickListener = new TabHomeCategoryClickListener(fragment);
        for (TabHomeCategory category : fragment.homeData.categories) {
            View itemView = fragment.inflater.inflate(R.layout.item_home_category, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.item_home_category_image);
            TextView nameView = (TextView) itemView.findViewById(R.id.item_home_category_textview);
            // Category images load only on wifi unless image loading is enabled; otherwise the
            // image view stays empty.
            ImageManager.getInstance().displayImage(category.imgUrl, imageView);
            nameView.setText(category.name);
            // The category is stored as the tag so one shared click listener can tell the items
            // apart.
            itemView.setTag(category);
            itemView.setOnClickListener(categoryClickListener);
            categoriesLayout.addView(itemView);
        }

        // Shows the in-list tab bar and hides the pinned copy. This matches the state at the top
        // of the list.
        fragment.alwaysFrontTabView.setVisibility(View.INVISIBLE);
        fragment.tabBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintab_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        inflater = getActivity().getLayoutInflater();

        header = getView().findViewById(R.id.maintab_home_header);
        headerDivider = header.findViewById(R.id.header_divider);
        headerDefaultHeight = getResources().getDimension(R.dimen.header_default_height);

        headerColor = getResources().getColor(R.color.white);
        dividerColor = getResources().getColor(R.color.divider_gray);

        // Setting the previous offset to 1 and then painting at 0 takes the branch that makes the
        // header and divider fully transparent. Resetting to 0 afterwards leaves the real starting
        // offset.
        lastScrollY = 1;
        updateHeaderBackground(0);
        lastScrollY = 0;

        setTitle("生活半径");
        setTitleClickListener(new TabHomeBusinessAreaClickListener(this));
        setHeaderRightListener(new TabHomeSearchClickListener(this));

        pullListContainer = getView().findViewById(R.id.pulllistview_container);
        pullListView = PullListViewBinder.bindPullListView(getActivity(), pullListContainer);
        // This list only refreshes. Store lists are replaced per tab rather than paged.
        pullListView.setMoreEnable(false);
        pullListView.setInterceptEvent(true);

        pullListView.setRefreshListener(new TabHomeRefreshListener(this));

        listHeaderHeight = getResources().getDimension(R.dimen.maintab_listheader_height);

        int padding = ViewHelper.dpToPx(getActivity(), 15);
        Button browseAllBtn = new Button(getActivity());
        browseAllBtn.setPadding(0, padding, 0, padding);
        browseAllBtn.setBackgroundResource(R.drawable.common_listview_item);
        browseAllBtn.setTextColor(getResources().getColor(R.color.common_orange));
        browseAllBtn.setText("查看全部商家");
        browseAllBtn.setOnClickListener(new TabHomeStoreCategoryClickListener(this));

        // The "browse all stores" button is a non-selectable footer.
        pullListView.addFooterView(browseAllBtn, null, false);

        listHeaderView = inflater.inflate(R.layout.maintab_home_listheader, null);
        // Header order fixes the list positions used by updateFloatingTabBar: the banner header
        // comes first, then the tab bar.
        pullListView.addHeaderView(listHeaderView, null, false);

        pullListView.setPullScrollListener(new TabHomeScrollListener(this));

        // The in-list bar and the pinned bar are built the same way, with three tabs and the first
        // selected. The creation order defines the tab indexes.
        tabBarView = this.inflater.inflate(R.layout.maintab_home_listtab, null);
        AnimationTabBar affectedTabBar = (AnimationTabBar) tabBarView.findViewById(R.id.maintab_home_listtab_tabbar);
        affectedTabBar.setTabAnimationBarColor(getResources().getColor(R.color.common_orange));
        ViewHelper.createTabButton(getActivity(), affectedTabBar, "今日推荐").setSelected(true);
        ViewHelper.createTabButton(getActivity(), affectedTabBar, "大家在吃");
        ViewHelper.createTabButton(getActivity(), affectedTabBar, "经常吃的");
        pullListView.addHeaderView(tabBarView, null, false);

        alwaysFrontTabView = getView().findViewById(R.id.maintab_home_listtabalwaysfront);
        AnimationTabBar frontTabBar = (AnimationTabBar) alwaysFrontTabView.findViewById(R.id.maintab_home_listtab_tabbar);
        frontTabBar.setTabAnimationBarColor(getResources().getColor(R.color.common_orange));
        ViewHelper.createTabButton(getActivity(), frontTabBar, "今日推荐").setSelected(true);
        ViewHelper.createTabButton(getActivity(), frontTabBar, "大家在吃");
        ViewHelper.createTabButton(getActivity(), frontTabBar, "经常吃的");

        // One listener serves both bars, so a tab change on either is handled the same way.
        TabHomeTabSelectListener tabSelectListener = new TabHomeTabSelectListener(this);
        affectedTabBar.setOnAnimeTabChangeListener(tabSelectListener);
        frontTabBar.setOnAnimeTabChangeListener(tabSelectListener);

        listAdapter = new StoreListAdapter(getActivity(), new ArrayList<Store>());
        pullListView.setAdapter(listAdapter);
        pullListView.setOnItemClickListener(new TabHomeStoreItemClickListener(this));

        pointBar = (ScrollPointBar) listHeaderView.findViewById(R.id.points);
        viewPager = (LoopViewPager) listHeaderView.findViewById(R.id.maintab_home_listheader_viewpager);

        ViewHelper.replaceViewPagerScroller(getActivity(), viewPager);

        // Everything stays hidden until a location event decides between the list and the empty
        // view.
        alwaysFrontTabView.setVisibility(View.INVISIBLE);
        tabBarView.setVisibility(View.INVISIBLE);
        pullListContainer.setVisibility(View.GONE);

        // The empty view's text is set later by onEvent(LocationHolder). Tapping it goes to the
        // location listener.
        emptyView = setEmptyText("");
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new TabHomeLocationClickListener(this));

        delayTipsView = getView().findViewById(R.id.maintab_home_delaytips);
        delayTipsView.setVisibility(View.GONE);
        delayTipsView.setOnClickListener(new TabHomeDelayTipsCloseListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner timer stopped in onPause. This does nothing until showHomeData has
        // set an adapter.
        startAutoScroll();

        // If the user logged out while on the frequent tab, both bars go back to tab 0 and the
        // recommended stores reload.
        if (!UserSession.getInstance().isLoggedIn() && tabIndex == 2) {
            AnimationTabBar affectedTab = (AnimationTabBar) tabBarView.findViewById(R.id.maintab_home_listtab_tabbar);
            AnimationTabBar frontTab = (AnimationTabBar) alwaysFrontTabView.findViewById(R.id.maintab_home_listtab_tabbar);

            tabIndex = 0;
            frontTab.selectTab(tabIndex, false);
            affectedTab.selectTab(tabIndex, false);
            loadTabStores();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        stopAutoScroll();
    }

    public void onEvent(LocationHolder holder) {
        // Events are skipped while the location manager reports a cached location.
        if (!LocationManager.getInstance().cacheLocation) {
            location = holder.value;

            // No location gives a tap-to-retry message. A location with business area 0 means no
            // area is covered and also disables loading. Any other area shows the list.
            if (location == null) {
                setTitle("生活半径");
                setEmptyText("定位失败，请点击屏幕重试！");
                showLocationError();
            } else if (location.businessAreaId == 0) {
                setEmptyText("附近没有可用的商圈\n努力覆盖中");
                setTitle("生活半径");
                showLocationError();
                loadEnabled = false;
            } else {
                // Presets the text shown if a later load fails, and keeps it hidden for now.
                setEmptyText("加载数据失败，点击重试");
                emptyView.setVisibility(View.GONE);

                // The detailed address is used as the title when present, otherwise the business
                // area name.
                if (location.detailAddress != null) {
                    setTitle(location.detailAddress);
                } else {
                    setTitle(location.businessAreaName);
                }

                pullListContainer.setVisibility(View.VISIBLE);
                pullListView.rollbackToRefresh();
            }
        }
    }

    public void onEvent(PayloadHolder holder) {
        showLoading();
        ApiManager api = ApiManager.getInstance();

        // location must already be set by a location event, or this dereference fails.
        int areaId = location.businessAreaId;
        TabHomeFrequentCallback callback = new TabHomeFrequentCallback(this);
        RequestParams params = ApiManager.createAuthParams();
        params.put("businessAreaId", areaId);
        // Asks for up to 30 frequent stores in the current business area.
        params.put("pageSize", 30);
        GetRequest<TabHomeFrequentResponse> request = new GetRequest<>(api.context,
                ApiManager.buildUrl("services/rs/businessarea/frequent"), params, TabHomeFrequentResponse.class);
        request.setCallback(callback);
        api.executeRequest(request);
    }

    /**
     * Banner pages, one per focus picture. A null list gives zero pages.
     */
    public final class FocusPagerAdapter extends PagerAdapter {

        private Context context;
        private List<FocusPicture> pictures;
        private View.OnClickListener clickListener;

        public FocusPagerAdapter(Context context, List<FocusPicture> pictures) {
            super();
            this.pictures = pictures;
            this.context = context;
            this.clickListener = new HomeBannerClickListener(this, TabHomeFragment.this);
        }

        @Override
        public final int getCount() {
            return pictures != null ? pictures.size() : 0;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            FocusPicture picture = null;

            // A position outside the list gets the default image, with no tag and no click
            // handler.
            if (pictures != null && pictures.size() > position) {
                picture = pictures.get(position);
            }

            ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_loopimage, null);
            ImageView imgView = (ImageView) root.findViewById(R.id.item_loopimage_image);

            if (picture == null) {
                imgView.setImageResource(R.drawable.home_loop_def);
            } else {
                // Only real pictures carry a tag and a click listener, so the banner click handler
                // always receives a picture.
                root.setTag(picture);
                root.setOnClickListener(clickListener);
                ImageManager.getInstance().displayLoopImage(picture.path, imgView);
            }

            container.addView(root);
            return root;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * visibleHeight is the list header height minus the title header height. For example, 400
     * minus 100 gives 300. At scrollY 150 the alpha is 150 times 255 divided by 300, which is
     * 127.5 and truncates to 127.
     */
    void updateHeaderBackground(int scrollY) {
        int visibleHeight = (int) (listHeaderHeight - headerDefaultHeight);

        if (scrollY <= 0) {
            // Clears to alpha 0 only when coming back from a positive offset, which avoids
            // repainting while resting at the top.
            if (lastScrollY > 0) {
                header.setBackgroundColor(Color.argb(0, Color.red(headerColor), Color.green(headerColor), Color.blue(headerColor)));
                headerDivider.setBackgroundColor(Color.argb(0, Color.red(dividerColor), Color.green(dividerColor), Color.blue(dividerColor)));
            }
        } else if (scrollY < visibleHeight && scrollY != lastScrollY) {
            int alpha = (int) (scrollY * 255d / visibleHeight);
            header.setBackgroundColor(Color.argb(alpha, Color.red(headerColor), Color.green(headerColor), Color.blue(headerColor)));
            headerDivider.setBackgroundColor(Color.argb(alpha, Color.red(dividerColor), Color.green(dividerColor), Color.blue(dividerColor)));
        }

        // Goes fully opaque only when crossing the threshold from below, so further scrolling past
        // it does not repaint.
        if (scrollY >= visibleHeight && lastScrollY < visibleHeight) {
            header.setBackgroundColor(Color.argb(255, Color.red(headerColor), Color.green(headerColor), Color.blue(headerColor)));
            headerDivider.setBackgroundColor(Color.argb(255, Color.red(dividerColor), Color.green(dividerColor), Color.blue(dividerColor)));
        }
    }

    /**
     * Cancels any earlier timer first, so calls from both showHomeData and onResume do not stack
     * timers. The Handler is bound to the calling thread's looper.
     */
    final void startAutoScroll() {
        if (viewPager.getAdapter() != null) {
            stopAutoScroll();

            final Handler handler = new Handler();
            scrollTimer = new Timer();
            autoScrollTask = new TabHomeBannerTimerTask(this, handler);

            // The first tick runs at once, then one every 5000ms.
            scrollTimer.scheduleAtFixedRate(autoScrollTask, 0, 5000);
        }
    }

    private void stopAutoScroll() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }

        if (autoScrollTask != null) {
            autoScrollTask.cancel();
            autoScrollTask = null;
        }
    }

    /**
     * Does nothing until homeData has loaded. Tabs 0 and 1 replace the list contents in place. Tab
     * 2 posts a PayloadHolder event, which onEvent(PayloadHolder) handles, when logged in, and
     * otherwise opens the login screen carrying that event.
     */
    final void loadTabStores() {
        if (homeData != null) {
            if (tabIndex == 0) {
                listAdapter.clear();
                addStores(homeData.recommendStores);
                listAdapter.notifyDataSetChanged();
            } else if (tabIndex == 1) {
                listAdapter.clear();
                addStores(homeData.goodsaleStores);
                listAdapter.notifyDataSetChanged();
            } else if (tabIndex == 2) {
                if (UserSession.getInstance().isLoggedIn()) {
                    EventManager.getInstance().post(new PayloadHolder());
                } else {
                    LoginActivity.startWithTabHomeFrequentEvent(getActivity(), new PayloadHolder());
                }
            }
        }
    }

    /**
     * A null store list adds nothing.
     */
    void addStores(ArrayList<Store> stores) {
        if (stores != null) {
            for (Store store : stores) {
                listAdapter.add(store);
            }
        }
    }

    // The background location check after the first load runs once.
    final void prepareLocationLoad() {
        loadEnabled = false;
    }

    /**
     * Replaces the list and the pinned tab bar with the empty view.
     */
    final void showLocationError() {
        pullListContainer.setVisibility(View.GONE);
        alwaysFrontTabView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

}

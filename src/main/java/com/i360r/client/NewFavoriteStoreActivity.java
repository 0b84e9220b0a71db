/*
 * Lists the user's favorite stores with pull-to-refresh, paging, item clicks and an edit toggle in
 * the title bar. loadStores fetches page 1 through ApiManager.fetchFavoriteStores with a refresh
 * callback built on this activity. addStores appends stores to the adapter. onCreate wires the
 * listeners, sets the adapter and starts the first load.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.i360r.client.adapter.FavoriteStoreAdapter;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.FavoriteStoreResponse;
import com.i360r.client.response.vo.Store;
import com.i360r.view.pulllistview.PullListView2;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;
import java.util.List;

public class NewFavoriteStoreActivity extends BaseActivity {
    FavoriteStoreAdapter adapter;
    public PullListView2 listView;

    FavoriteStoreResponse response;
    private View container;
    View emptyView;

    static void addStores(NewFavoriteStoreActivity activity, List list) {
        // The raw list is cast to Store items and appended after any already in the adapter.
        for (Store store : (List<Store>) list) {
            activity.adapter.add(store);
        }
    }

    static void loadStores(NewFavoriteStoreActivity activity) {
        // Always requests page 1, and the callback receives this activity.
        ApiManager.getInstance().fetchFavoriteStores(1, new NewFavoriteStoreRefreshCallback(activity));
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewFavoriteStoreActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favstore);
        initTitle(R.string.my_collection_text);
        initBackButton();

        Button editButton = initRightButton1(R.drawable.button_edit_bg, null);
        // The edit toggle listener receives both this activity and the button it is attached to.
        editButton.setOnClickListener(new NewFavoriteStoreEditToggleListener(this, editButton));

        // The empty view starts hidden and runs a refresh listener when clicked.
        emptyView = initEmptyView(R.string.no_favorite_store);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new NewFavoriteStoreRefreshClickListener(this));

        container = findViewById(R.id.pulllistview_container);
        listView = PullListViewBinder.bindPullListView2(this, container);

        listView.setMoreListener(new NewFavoriteStoreLoadMoreListener(this));
        listView.setRefreshListener(new NewFavoriteStoreRefreshListener(this));
        listView.setHasMoreListener(new NewFavoriteStoreHasMoreListener(this));
        // Item clicks go to a listener built on this activity.
        listView.setOnItemClickListener(new NewFavoriteStoreItemClickListener(this));

        adapter = new FavoriteStoreAdapter(this, new ArrayList<Store>());
        // The adapter is set before rollbackToRefresh so the loaded stores have somewhere to go.
        listView.setAdapter(adapter);

        // Load-Data
        listView.rollbackToRefresh();

    }

}

/*
 * Searches stores and products within one business area and keeps a history of past keywords.
 * search validates the keyword, records it, clears both result lists and requests page 1 of
 * stores. The load-more methods ask for the next page, working it out from how many items are
 * already loaded at 15 per page. The result adapter is built over the activity's stores and
 * products lists, so changes to them show once notifyDataSetChanged runs. History is stored as a
 * JSON list of strings in the "pref_i360r_client" preferences, newest first and without
 * duplicates.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.i360r.client.adapter.SearchResultAdapter;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.ProductSearchResponse;
import com.i360r.client.response.StoreSearchResponse;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.Store;
import com.i360r.client.util.AppUtils;
import com.i360r.client.view.LoadMoreFooterView;
import com.i360r.client.view.SearchBar;
import com.i360r.network.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 搜索界面
 */
public class NewSearchActivity extends BaseActivity {

    /**
     * Preference key under which the JSON-serialized keyword history is stored.
     */
    private static final String SHARED_KEY_HISTORY = "pref_history_search_store";

    Context activityContext;
    SearchResultAdapter storeAdapter;

    //区域ID
    int businessAreaId;

    SearchBar searchBar;
    StoreSearchResponse storeResponse;
    ProductSearchResponse productResponse;
    ArrayAdapter<String> historyAdapter;
    ListView storeListView;
    ListView historyListView;

    ArrayList<Store> stores = new ArrayList<Store>();
    ArrayList<Product> products = new ArrayList<Product>();

    int storePage;
    int productPage;

    LoadMoreFooterView storeLoadMoreFooter;
    LoadMoreFooterView productLoadMoreFooter;

    private Button clearHistoryButton;
    private ArrayList<String> historyList;

    View emptyView;

    /**
     * Null or whitespace-only keywords get a prompt. The 50-character limit counts the untrimmed
     * keyword. The keyword goes into history before the request is sent, so it is kept even if the
     * search fails.
     */
    static void search(NewSearchActivity activity, String keyword) {
        if (keyword != null && keyword.trim().length() != 0) {
            if (keyword.length() > 50) {
                activity.showText("最多输入50个字符");
            } else {
                activity.showLoading(null);
                activity.addHistory(keyword);
                activity.stores.clear();
                activity.products.clear();
                activity.storeAdapter.notifyDataSetChanged();
                ApiManager.getInstance().searchStores(activity.businessAreaId, keyword, 1,
                        new StoreSearchCallback(activity, keyword));
            }
        } else {
            activity.showText("请输入关键字");
        }
    }

    //每页15条
    static void loadMoreStores(NewSearchActivity activity, String keyword) {
        // The page number is the loaded count divided by 15, plus one. For example, 30 stores
        // gives 30/15+1 = 3, and 20 stores gives 20/15+1 = 2.
        ApiManager.getInstance().searchStores(activity.businessAreaId, keyword,
                activity.stores.size() / 15 + 1, new StoreSearchPageCallback(activity));
    }

    static void loadMoreProducts(NewSearchActivity activity, String keyword) {
        // The product page is computed from the products already loaded, using the same
        // 15-per-page formula.
        ApiManager.getInstance().searchProducts(activity.businessAreaId, keyword,
                activity.products.size() / 15 + 1, new ProductSearchCallback(activity));
    }

    /**
     * Passes the area id under "businessAreaId", the key onCreate reads, where a missing value
     * becomes 0.
     */
    public static void launch(Activity from, int businessAreaId) {
        Intent i = new Intent();
        i.setClass(from, NewSearchActivity.class);
        i.putExtra("businessAreaId", businessAreaId);
        from.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsearch);

        activityContext = this;
        ImageButton close = (ImageButton) findViewById(R.id.header_leftbtn);
        close.setBackgroundResource(R.drawable.header_back_button);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new NewSearchCloseClickListener(this));

        SearchSubmitClickListener searchIconClickListener = new SearchSubmitClickListener(this);
        SearchClearClickListener searchClearClickListener = new SearchClearClickListener(this);

        searchBar = (SearchBar) findViewById(R.id.search_seacherbar);
        searchBar.setHint("请输入餐厅或菜品名称");
        searchBar.setSearchListener(searchIconClickListener);
        searchBar.setClearListener(searchClearClickListener);

        emptyView = initEmptyView(getString(R.string.search_empty_string),
                Integer.valueOf(R.drawable.search_empty));
        //默认是不可见
        emptyView.setVisibility(View.GONE);

        //画面初始化
        businessAreaId = getIntent().getIntExtra("businessAreaId", 0);

        storeListView = (ListView) findViewById(R.id.search_store);

        storeListView.setOnItemClickListener(new SearchResultItemClickListener(this));
        // Products and stores are handed to the adapter here, and search and the callbacks work on
        // these same fields.
        storeAdapter = new SearchResultAdapter(this, products, stores);
        storeListView.setAdapter(storeAdapter);


        //搜索历史记录列表
        historyListView = (ListView) findViewById(R.id.activity_search_history);
        historyList = loadHistory();
        historyAdapter = new ArrayAdapter<String>(this, R.layout.item_mapsearch_autocomplete, historyList);
        historyList = loadHistory();

        //列表底部的清空按钮
        clearHistoryButton = new Button(this);
        clearHistoryButton.setText("清空历史");
        clearHistoryButton.setBackgroundResource(R.drawable.common_no_frame_button);
        clearHistoryButton.setTextColor(getResources().getColor(R.color.text_gray));
        clearHistoryButton.setOnClickListener(new SearchHideClickListener(this));
        // The footer is added before setAdapter, which older Android versions require for footers,
        // and it is marked non-selectable.
        historyListView.addFooterView(clearHistoryButton, null, false);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new SearchSuggestionClickListener(this));

        //更新历史记录列表
        historyAdapter.notifyDataSetChanged();
    }

    //添加搜索词汇到历史记录
    public final void addHistory(final String keyword) {
        // Reloads the stored list rather than using the field, then moves the keyword to the
        // front. For example, [a, b] plus b gives [b, a], and plus c gives [c, a, b]. The list has
        // no size limit.
        historyList = loadHistory();
        //如果包含相同的就删除然后再添加
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
        }
        historyList.add(0, keyword);
        saveHistory(historyList);

    }

    /**
     * Returns an empty list, never null, when the key is absent or the JSON fails to parse. It
     * reads through activityContext, which onCreate sets before the first call.
     */
    private ArrayList<String> loadHistory() {
        final SharedPreferences sharedPreferences = this.activityContext.
                getSharedPreferences("pref_i360r_client", MODE_PRIVATE);

        final String serializedHistory = sharedPreferences.getString(SHARED_KEY_HISTORY, null);

        ArrayList<String> history = null;

        if (serializedHistory != null) {
            try {
                final Type type = new SearchHistoryTypeToken(this).getType();
                history = (ArrayList<String>) NetworkUtils.gson.fromJson(serializedHistory, type);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        if (history == null) {
            history = new ArrayList<String>();
        }
        return history;
    }

    /**
     * A null list removes the key entirely, while any other list is saved as JSON. commit writes
     * synchronously on the calling thread.
     */
    public final void saveHistory(final ArrayList<String> history) {
        final SharedPreferences sharedPreferences = this.activityContext.
                getSharedPreferences("pref_i360r_client", MODE_PRIVATE);

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if (history == null) {
            editor.remove(SHARED_KEY_HISTORY);
            editor.commit();
        } else {
            final String serialized = AppUtils.toJson(history);
            editor.putString(SHARED_KEY_HISTORY, serialized);
            editor.commit();
        }
    }



}

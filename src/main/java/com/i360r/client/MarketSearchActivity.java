/*
 * Searches products within one supermarket store area, whose id comes from the extra
 * "INTENT_STORE_BUSINESS_ID". Typing in the auto-complete box drives signed keyword-suggestion
 * POSTs. The search button, keyboard action and history taps go through searchFromInput, which
 * records the keyword, swaps the history list for the result list and calls rollbackToRefresh on
 * it. Search history is a JSON list of strings in shared preferences, reread before each change
 * and kept most-recent-first without duplicates. Event-bus callbacks redraw result rows or open
 * the market cart, and the cart fragments supply checkout actions.
 */
package com.i360r.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.i360r.client.adapter.MarketProductAdapter;
import com.i360r.client.bus.ResultHolders.SelectionHolder;
import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.fragment.CartBriefFragment;
import com.i360r.client.fragment.CartBriefListFragment;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.vo.MarketProductSearchData;
import com.i360r.client.response.SearchKeywordResponse;
import com.i360r.client.response.SearchMarketProductResponse;
import com.i360r.client.response.vo.MarketProduct;
import com.i360r.client.util.AppUtils;
import com.i360r.client.util.KeyboardUtils;
import com.i360r.network.NetworkUtils;
import com.i360r.network.PostRequest;
import com.i360r.view.pulllistview.PullListView;
import com.i360r.view.pulllistview.PullListViewBinder;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class MarketSearchActivity extends BaseActivity {

    AutoCompleteTextView keywordInput;
    ArrayAdapter<String> suggestionAdapter;

    private View pullListContainer;
    View emptyView;

    PullListView resultList;
    MarketProductAdapter resultAdapter;

    ListView historyList;
    ArrayAdapter<String> historyAdapter;

    private ArrayList<String> searchHistory;

    /**
     * Store area id from the intent, 0 when the extra is absent; it is sent with both suggestion
     * and search requests.
     */
    int storeBusinessAreaId;

    //请求关键字联想
    static void requestKeywordSuggestions(MarketSearchActivity activity, String keywords) {
        // The typed keywords and the store area id form a signed POST body; the response is handed
        // to a KeywordSuggestionListener holding this activity.
        MarketProductSearchData data = new MarketProductSearchData();
        data.keywords = keywords;
        data.storeBusinessAreaId = activity.storeBusinessAreaId;
        ApiManager networkManager = ApiManager.getInstance();
        KeywordSuggestionListener responseListener = new KeywordSuggestionListener(activity);
        PostRequest<SearchKeywordResponse> keywordRequest = new PostRequest<>(networkManager.context,
                ApiManager.buildSignedUrl("services/rs/supermarket/store/product/search/keywords"), data,
                SearchKeywordResponse.class);
        keywordRequest.setCallback(responseListener);
        networkManager.executeRequest(keywordRequest);
    }

    static void addProducts(MarketSearchActivity activity, ArrayList products) {
        // The raw list is cast per element, so any element that is not a MarketProduct throws
        // ClassCastException. Products are appended after whatever the adapter already holds.
        for (MarketProduct product : (ArrayList<MarketProduct>) products) {
            activity.resultAdapter.add(product);
        }
    }

    static void recordKeyword(MarketSearchActivity activity, String keyword) {
        // Persists the keyword through addToHistory without notifying historyAdapter.
        activity.addToHistory(keyword);
    }

    //按关键字搜索商品
    static void searchProducts(MarketSearchActivity activity, String keywords) {
        // Hides the empty view before each request so an earlier no-results state is not shown
        // while the new search is pending.
        activity.emptyView.setVisibility(View.GONE);
        MarketProductSearchData data = new MarketProductSearchData();
        data.keywords = keywords;
        data.storeBusinessAreaId = activity.storeBusinessAreaId;
        ApiManager networkManager = ApiManager.getInstance();
        ProductSearchListener responseListener = new ProductSearchListener(activity);
        PostRequest<SearchMarketProductResponse> searchRequest = new PostRequest<>(networkManager.context,
                ApiManager.buildSignedUrl("services/rs/supermarket/store/product/search"), data,
                SearchMarketProductResponse.class);
        searchRequest.setCallback(responseListener);
        networkManager.executeRequest(searchRequest);
    }

    static void searchFromInput(MarketSearchActivity activity) {
        // Trimming means "  milk " searches for "milk", and whitespace-only input counts as empty
        // and only shows a prompt.
        String keyword = activity.keywordInput.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            activity.showText("请输入搜索关键字");
        } else {
            // The keyboard and suggestion dropdown are closed first, then the keyword is saved and
            // the history list is swapped for the results. rollbackToRefresh is called last, once
            // the result list is visible.
            KeyboardUtils.hideKeyboard(activity, activity.keywordInput);
            activity.keywordInput.dismissDropDown();
            activity.addToHistory(keyword);
            activity.historyAdapter.notifyDataSetChanged();
            activity.historyList.setVisibility(View.INVISIBLE);
            activity.resultList.setVisibility(View.VISIBLE);
            activity.resultList.rollbackToRefresh();
        }
    }

    static void clearHistory(MarketSearchActivity activity) {
        // Null removes the preference key instead of storing an empty list, so the next
        // loadHistory returns a new empty list. The in-memory history and its adapter are left
        // unchanged.
        activity.saveHistory((ArrayList) null);
    }

    public static void launch(Activity activity, int storeBusinessAreaId) {
        Intent intent = new Intent();
        intent.setClass(activity, MarketSearchActivity.class);
        intent.putExtra("INTENT_STORE_BUSINESS_ID", storeBusinessAreaId);
        activity.startActivity(intent);
    }

    public void onEvent(VoidHolder event) {
        // Only redraws the rows already in the adapter; no request is sent.
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Only MODE_NONE (show the market cart) is handled. Other modes are ignored here.
     */
    public void onEvent(SelectionHolder event) {
        // Unboxes event.value, so a null value would throw NullPointerException before the mode
        // check.
        if (event.value.intValue() == SelectionHolder.MODE_NONE) {
            MarketCartActivity.start(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_market_search);

        storeBusinessAreaId = getIntent().getIntExtra("INTENT_STORE_BUSINESS_ID", 0);

        String title = "搜索";
        initTitle(title);
        initBackButton();

        // Built with the search-empty text and image and hidden until a search result needs it.
        emptyView = initEmptyView(getString(R.string.search_empty_string), Integer.valueOf(R.drawable.search_empty));
        emptyView.setVisibility(View.GONE);

        //初始化搜索框，联想列表
        keywordInput = (AutoCompleteTextView) findViewById(R.id.market_search_keyword_text);
        // A threshold of 1 lets the suggestion dropdown appear after a single typed character.
        keywordInput.setThreshold(1);
        keywordInput.addTextChangedListener(new SearchTextWatcher(this));
        keywordInput.setOnItemClickListener(new SuggestionClickListener(this));
        keywordInput.setOnEditorActionListener(new SearchActionListener(this));
        suggestionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        keywordInput.setAdapter(suggestionAdapter);

        ImageButton searchButton = (ImageButton) findViewById(R.id.market_search_button);
        searchButton.setOnClickListener(new SearchButtonClickListener(this));

        //初始化搜索结果列表
        pullListContainer = findViewById(R.id.pulllistview_container);
        resultList = PullListViewBinder.bindPullListView(this, pullListContainer);
        resultList.setRefreshListener(new RefreshListener(this));
        // Only pull-to-refresh is enabled; there is no load-more paging of results.
        resultList.setMoreEnable(false);
        resultAdapter = new MarketProductAdapter(this, new ArrayList<MarketProduct>());
        resultList.setAdapter(resultAdapter);

        historyList = (ListView) findViewById(R.id.market_search_history);
        // Loaded once here, and historyAdapter wraps this exact list instance.
        searchHistory = loadHistory();
        historyAdapter = new ArrayAdapter<String>(this, R.layout.item_mapsearch_autocomplete, searchHistory);
        Button clearAllHistory = new Button(this);
        clearAllHistory.setText("清空历史");
        clearAllHistory.setBackgroundResource(R.drawable.common_no_frame_button);
        clearAllHistory.setTextColor(getResources().getColor(R.color.text_gray));
        // Footer visibility is decided only from the history size at creation; later adds or
        // clears do not change it.
        if (searchHistory.size() > 0) {
            clearAllHistory.setVisibility(View.VISIBLE);
        } else {
            clearAllHistory.setVisibility(View.GONE);
        }

        clearAllHistory.setOnClickListener(new ClearHistoryClickListener(this));
        // Added with isSelectable false, so tapping it does not reach HistoryItemClickListener; it
        // is added before setAdapter, which older Android versions require for footers.
        historyList.addFooterView(clearAllHistory, null, false);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));

        //初始化购物车
        CartBriefListFragment cartBriefListFragment = (CartBriefListFragment) getSupportFragmentManager().findFragmentById(R.id.market_cartbrief_list);
        cartBriefListFragment.showMarketList();
        cartBriefListFragment.refresh();
        CartBriefFragment cartBriefFragment = (CartBriefFragment) getSupportFragmentManager().findFragmentById(R.id.market_cartbrief);
        // Configures the checkout action; the CheckoutListener is given the list fragment so it
        // can act on the listed cart.
        cartBriefFragment.setActions("去结算", false, new CheckoutListener(this, cartBriefListFragment), new CartListener(this));
    }

    private void addToHistory(String keyword) {
        // Rereads from preferences rather than trusting the in-memory list, then moves the keyword
        // to the front: history [a, b, c] plus b becomes [b, a, c]. There is no length cap.
        searchHistory = loadHistory();
        if (searchHistory.contains(keyword)) {
            searchHistory.remove(keyword);
        }
        searchHistory.add(0, keyword);
        saveHistory(searchHistory);
    }

    private ArrayList<String> loadHistory() {
        SharedPreferences prefHelper = getSharedPreferences("pref_i360r_client", Context.MODE_PRIVATE);
        ArrayList<String> searchHistory = null;
        // A missing key yields null here, which skips parsing and falls through to an empty list.
        String searchHistoryStr = prefHelper.getString("PREF_HISTORY_SEARCH_MARKET_PRODUCT", null);
        if (searchHistoryStr != null) {
            try {
                // Malformed JSON is caught and printed, and a stored JSON null also parses to
                // null; both cases end in a new empty list below.
                searchHistory = NetworkUtils.gson.fromJson(searchHistoryStr, new StringListTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (searchHistory == null) searchHistory = new ArrayList<String>();
        return searchHistory;
    }

    private void saveHistory(ArrayList<String> searchHistory) {
        SharedPreferences prefHelper = getSharedPreferences("pref_i360r_client", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefHelper.edit();
        if (searchHistory == null) {
            // commit writes synchronously and its boolean result is ignored in both branches.
            editor.remove("PREF_HISTORY_SEARCH_MARKET_PRODUCT");
            editor.commit();
        } else {
            String searchHistoryStr = AppUtils.toJson(searchHistory);
            editor.putString("PREF_HISTORY_SEARCH_MARKET_PRODUCT", searchHistoryStr);
            editor.commit();
        }
    }

}

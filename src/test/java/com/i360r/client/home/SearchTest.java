/*
 * Drives the store search screen that the Home header's right button opens. openSearch reaches it
 * through HomeFeedTest's home setup, and every other helper reads the screen that openSearch
 * stored. submit types a keyword and taps search; results and history read back the result list
 * and the stored keyword history. The tests check four things: results list stores and dishes
 * under section rows, a dish tap opens its store, past keywords are kept newest first and can be
 * replayed or cleared, and blank or overlong keywords never reach the server.
 */
package com.i360r.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.i360r.client.MainTabActivity;
import com.i360r.client.NewSearchActivity;
import com.i360r.client.R;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.Store;

import org.junit.Test;

public class SearchTest extends HomeTestBase {

    /**
     * Set by openSearch and replaced when a test reopens the screen, so openSearch must run before
     * submit or results.
     */
    static NewSearchActivity search;

    static void openSearch() {
        HomeFeedTest.openHome();
        MainTabActivity main = HomeFeedTest.main;
        HomeFeedTest.home.findViewById(R.id.header_rightbtn1).performClick();
        search = next(main, NewSearchActivity.class);
    }

    static void submit(String keyword) {
        ((EditText) search.findViewById(R.id.searchbar_input)).setText(keyword);
        search.findViewById(R.id.searchbar_search).performClick();
    }

    static ListView results() {
        return (ListView) search.findViewById(R.id.search_store);
    }

    static String history() {
        // Read straight from the app's private shared preferences as a JSON array string. It is
        // null when nothing has been stored, and again after the history is cleared.
        return app().getSharedPreferences("pref_i360r_client", Context.MODE_PRIVATE)
                .getString("pref_history_search_store", null);
    }

    @Test
    public void aKeywordFindsStoresAndDishesAndIsKeptInTheHistory() {
        openSearch();
        submit("面");
        settle(() -> results().getAdapter().getCount() == 5);
        // 餐厅 header, the store, 菜品 header, two dishes (best sellers first)
        assertEquals("老王面馆", ((Store) results().getAdapter().getItem(1)).name);
        assertEquals("牛肉面", ((Product) results().getAdapter().getItem(3)).name);
        assertEquals("红烧排骨面", ((Product) results().getAdapter().getItem(4)).name);
        // Tapping the first dish (position 3, id 3) opens the takeaway store screen. The store and
        // the dish travel as JSON strings in the intent extras.
        results().performItemClick(null, 3, 3);
        Intent toStore = nextIntent(search, TakeawayHomeActivity.class);
        assertTrue(toStore.getStringExtra("INTENT_STOREBRIEF").contains("\"id\":101"));
        assertTrue(toStore.getStringExtra("INTENT_PRODUCT").contains("牛肉面"));
        assertEquals("[\"面\"]", history());

        submit("汉堡");
        settle(() -> results().getAdapter().getCount() == 2);
        // The newer keyword goes to the front of the array.
        assertEquals("[\"汉堡\",\"面\"]", history());
    }

    @Test
    public void theHistoryListsPastKeywordsAndCanBeCleared() {
        openSearch();
        submit("薯条");
        // The search screen is closed and opened again only once the keyword is stored, so the new
        // screen's history list holds it.
        settle(() -> history() != null);
        search.finish();
        HomeFeedTest.home.findViewById(R.id.header_rightbtn1).performClick();
        search = next(HomeFeedTest.main, NewSearchActivity.class);
        ListView historyList = (ListView) search.findViewById(R.id.activity_search_history);
        assertEquals("薯条", historyList.getAdapter().getItem(0));
        // Replaying a history row runs the search again and fills the two result rows.
        historyList.performItemClick(null, 0, 0);
        settle(() -> results().getAdapter().getCount() == 2);
        // Row 1 is built with getView and clicked, and this acts as the clear control: nothing is
        // stored afterward.
        historyList.getAdapter().getView(1, null, historyList).performClick();
        assertNull(history());
    }

    @Test
    public void anEmptyOrOverlongKeywordIsRefused() {
        openSearch();
        submit("   ");
        assertEquals("请输入关键字", toast());
        // A keyword past the length limit gets a different toast. Neither refusal calls the search
        // service or records anything.
        submit("面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面面");
        assertEquals("最多输入50个字符", toast());
        assertEquals(0, server().hits("services/rs/takeaway/store/search"));
        assertNull(history());
    }
}

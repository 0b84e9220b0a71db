/*
 * Checks the home tab's area feed: the header title, the banner, the category shortcuts and the
 * recommended and popular store lists. It then checks where each entry leads, read from the intent
 * it starts. openHome fills the static main, home and list fields, and the other home tests reuse
 * them. tagged finds banner pages and shortcuts by the object in their view tag.
 */
package com.i360r.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.i360r.client.MainTabActivity;
import com.i360r.client.MarketHomeActivity;
import com.i360r.client.R;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.WebBrowserActivity;
import com.i360r.client.response.vo.FocusPicture;
import com.i360r.client.response.vo.Store;
import com.i360r.client.response.vo.TabHomeCategory;
import com.i360r.view.AnimationTabBar;

import org.junit.Test;

public class HomeFeedTest extends HomeTestBase {

    /**
     * Shared between tests through openHome, so each test must call openHome before it reads them.
     */
    static MainTabActivity main;
    static View home;
    static ListView list;

    /**
     * Starts the main screen, takes its home tab and waits until the store list has rows.
     */
    static void openHome() {
        main = startMain();
        home = tab(main, R.id.maintab_home);
        list = list(home);
        settle(() -> rows(list).getCount() > 0);
    }

    /**
     * Matches a FocusPicture by its type code and a TabHomeCategory by its name; any other tag is
     * skipped, and an AssertionError is thrown if no child matches.
     */
    static View tagged(ViewGroup parent, Class<?> type, String code) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            Object tag = parent.getChildAt(i).getTag();
            if (type.isInstance(tag) && code.equals(tag instanceof FocusPicture ? ((FocusPicture) tag).typeCode : ((TabHomeCategory) tag).name)) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError("no " + code);
    }

    static String storeId(Intent i) {
        // Takes the digits after "id": in the store brief JSON; if there is no such field, the
        // whole string comes back unchanged.
        return i.getStringExtra("INTENT_STOREBRIEF").replaceAll(".*\"id\":(\\d+).*", "$1");
    }

    @Test
    public void homeShowsTheAreaFeedAndEachEntryOpensWhatItsTypeSays() {
        openHome();
        assertEquals("徐家汇地铁站", text(home, R.id.header_title));
        // open stores by rating, ties by sales; the store out of service is not recommended
        assertEquals("老王面馆 快客便利 汉堡工坊 鲜果园", names(list));
        ViewPager banner = (ViewPager) home.findViewById(R.id.maintab_home_listheader_viewpager);
        // The banner has three pages, of which the LINK and STORE ones are tapped below.
        assertEquals(3, banner.getAdapter().getCount());
        ViewGroup categories = (ViewGroup) home.findViewById(R.id.maintab_home_categories);
        assertEquals(4, categories.getChildCount());

        tapRow(list, 0);
        assertEquals("101", storeId(nextIntent(main, TakeawayHomeActivity.class)));
        // A LINK banner opens the web browser on its URL.
        tagged(banner, FocusPicture.class, "LINK").performClick();
        assertTrue(nextIntent(main, WebBrowserActivity.class).getStringExtra("INTENT_START_URL").endsWith("/page/news.html"));
        tagged(banner, FocusPicture.class, "STORE").performClick();
        assertEquals("101", storeId(nextIntent(main, TakeawayHomeActivity.class)));
        // The 鲜果园 shortcut leads to store 105, a market-type store.
        tagged(categories, TabHomeCategory.class, "鲜果园").performClick();
        assertEquals("105", storeId(nextIntent(main, MarketHomeActivity.class)));
        tapRow(list, 1);
        assertEquals("104", storeId(nextIntent(main, MarketHomeActivity.class)));
    }

    @Test
    public void popularTabListsTheAreaBySales() {
        openHome();
        AnimationTabBar bar = (AnimationTabBar) home.findViewById(R.id.maintab_home_listtabalwaysfront)
                .findViewById(R.id.maintab_home_listtab_tabbar);
        // The popular tab sorts by sales and includes 夜宵小馆, which the recommended list leaves out.
        bar.tabs.get(1).performClick();
        assertEquals("快客便利 老王面馆 汉堡工坊 鲜果园 夜宵小馆", names(list));
        bar.tabs.get(0).performClick();
        assertEquals("老王面馆 快客便利 汉堡工坊 鲜果园", names(list));
    }

    @Test
    public void categoryShortcutOpensTheStoresTabOnThatCategory() {
        openHome();
        View stores = tab(main, R.id.maintab_store);
        ListView storeList = list(stores);
        settle(() -> rows(storeList).getCount() > 0); // the stores tab has its filters and first page (it loads in the background)
        rest();
        tagged((ViewGroup) home.findViewById(R.id.maintab_home_categories), TabHomeCategory.class, "中式快餐").performClick();
        // Tapping a category shortcut switches to the stores tab, which narrows its list to that
        // category's two stores.
        settle(() -> rows(storeList).getCount() == 2);
        assertEquals(1, ((TabHost) main.findViewById(R.id.maintab_tabhost)).getCurrentTab());
        assertEquals("中式快餐", text(stores, R.id.storeCategoryTabButton));
        assertEquals("老王面馆", ((Store) rows(storeList).getItem(0)).name);
        assertEquals("夜宵小馆", ((Store) rows(storeList).getItem(1)).name);
    }

    @Test
    public void areaDelayTipsShowAndCanBeClosed() {
        // The device position is set before the home opens, and the delay tips checked below
        // depend on it.
        com.baidu.location.LocationClient.setDevicePosition(31.2304, 121.4737);
        openHome();
        View tips = home.findViewById(R.id.maintab_home_delaytips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertTrue(text(home, R.id.maintab_home_delaytips_title).contains("雨天"));
        // Tapping the tips hides them.
        tips.performClick();
        assertEquals(View.GONE, tips.getVisibility());
    }
}

/*
 * Works the stores tab of the main screen. openStores shows the tab and waits for the first page,
 * choose opens the category, sort or filter drop-down and picks a row, and pull drags the list
 * down to refresh. Each expected order of names is what the stub server returns for that choice.
 * Hits on the search endpoint count the list requests. Choices build on one another, since each
 * test runs them in sequence on the one list.
 */
package com.i360r.client.home;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.i360r.client.MainTabActivity;
import com.i360r.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Req;

public class StoreListTest extends HomeTestBase {

    /**
     * The store list endpoint; its hit count tells how many list requests the screen has made.
     */
    static final String SEARCH = "services/rs/businessarea/filter/store/search/v3_4";
    /**
     * Both are set by openStores, which every test calls first.
     */
    static View stores;
    static ListView list;

    static void openStores() {
        MainTabActivity main = startMain();
        main.findViewById(R.id.maintab_radio_store).performClick();
        stores = tab(main, R.id.maintab_store);
        list = list(stores);
        settle(() -> rows(list).getCount() > 0);
    }

    /** Opens a drop-down tab, taps the row with that text and waits for the list the server gives. */
    static void choose(int tabButton, String label, String expected) {
        // Gives the list time to settle after the previous load before the next tap.
        rest();
        stores.findViewById(tabButton).performClick();
        ListView options = (ListView) stores.findViewById(R.id.maintab_store_tabList);
        assertEquals(View.VISIBLE, options.getVisibility());
        ListAdapter a = options.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            if (label.equals(nameOf(o))) {
                // A one-element array so the anonymous observer can change the count; an inner
                // class can only capture effectively final locals.
                int[] changes = {0};
                DataSetObserver replied = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        changes[0]++;
                    }
                };
                // Attached before the tap so only changes after it count, and removed afterward so
                // the next choice starts from zero.
                rows(list).registerDataSetObserver(replied);
                options.performItemClick(null, i, a.getItemId(i));
                // this choice's reply is in (the list may already show the expected names before it)
                settle(() -> changes[0] > 0 && names(list).equals(expected));
                rows(list).unregisterDataSetObserver(replied);
                // Picking a row also hides the drop-down again.
                assertEquals(View.INVISIBLE, options.getVisibility());
                return;
            }
        }
        // An option list without the label fails the test.
        throw new AssertionError("no option " + label);
    }

    /**
     * Reads a public field named name, else label, by reflection, because the drop-downs hold rows
     * of different types. getField finds public fields only. It returns null when neither field
     * exists, so such a row never matches.
     */
    static String nameOf(Object o) {
        for (String f : new String[] {"name", "label"}) {
            try {
                return (String) o.getClass().getField(f).get(o);
            } catch (ReflectiveOperationException e) {
                // try the next field
            }
        }
        return null;
    }

    static void addStores(int n) {
        for (int i = 0; i < n; i++) {
            // Copies of store 102, with ids from 900 and names numbered from 0, added to the stub
            // server's list so later pages have rows.
            JsonObject st = Req.copy(server().find("stores", "id", 102));
            st.addProperty("id", 900 + i);
            st.addProperty("name", "新店" + i);
            server().list("stores").add(st);
        }
    }

    static void pull() {
        // One drag downward, all sharing the same down time: down at y 10, a move every 10 pixels
        // from 20 to 250 (event time t + y), and up at 250 after 300 ms.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 20; y <= 250; y += 10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 250, 0));
    }

    @Test
    public void categorySortAndFilterChangeTheListAsTheServerComputesIt() {
        openStores();
        assertEquals("老王面馆 汉堡工坊 快客便利 鲜果园 夜宵小馆", names(list));
        // Each choice keeps the earlier ones: the sort picked next still orders the list after the
        // category goes back to all.
        choose(R.id.storeCategoryTabButton, "中式快餐", "老王面馆 夜宵小馆");
        choose(R.id.storeSortTabButton, "销量最高", "老王面馆 夜宵小馆");
        choose(R.id.storeCategoryTabButton, "全部分类", "快客便利 老王面馆 汉堡工坊 鲜果园 夜宵小馆");
        choose(R.id.storeSortTabButton, "起送价最低", "快客便利 老王面馆 夜宵小馆 鲜果园 汉堡工坊");
        choose(R.id.storeFilterTabButton, "免配送费", "汉堡工坊");
    }

    @Test
    public void pullingRefreshesAndTheEndLoadsTheNextPage() {
        openStores();
        addStores(16);
        rest();
        pull();
        // Sixteen added stores and the first 5 make 21; the pull reloads only the first page of
        // 15.
        settle(() -> rows(list).getCount() == 15);
        rest();
        list.setSelection(list.getCount() - 2);
        // Reaching the end fetches the remaining 6. That is the third request, after the first
        // load and the pull.
        settle(() -> rows(list).getCount() == 21);
        assertEquals(3, server().hits(SEARCH));
        // Clears earlier toasts so the check below sees only this scroll's toast.
        ShadowToast.reset();
        rest();
        list.setSelection(list.getCount() - 2);
        settle(() -> "没有更多了".equals(toast()));
        // Reaching the end with all 21 loaded shows a toast and makes no fourth request.
        assertEquals(3, server().hits(SEARCH));
    }

    @Test
    public void theBackdropClosesTheOpenDropDown() {
        openStores();
        stores.findViewById(R.id.storeSortTabButton).performClick();
        assertEquals(View.VISIBLE, stores.findViewById(R.id.maintab_store_tabList).getVisibility());
        stores.findViewById(R.id.maintab_back_view).performClick();
        assertEquals(View.INVISIBLE, stores.findViewById(R.id.maintab_store_tabList).getVisibility());
        // Closing the drop-down without a choice makes no request beyond the first load.
        assertEquals(1, server().hits(SEARCH));
    }
}

/*
 * Holds the steps the user-centre tests share. Before each test the device is placed in Xujiahui.
 * Helpers open a Me-tab row and follow the screen it starts, wait for a list to reach a row count,
 * and trigger the next page.
 */
package com.i360r.client.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;

import com.i360r.client.AppTest;
import com.i360r.client.MainTabActivity;

import java.time.Duration;

import org.junit.Before;

/** Shared steps of the user-centre tests: the device stands in Xujiahui; the Me tab is one tap away. */
abstract class UserTestBase extends AppTest {

    @Before
    public void inXujiahui() {
        deviceInXujiahui();
    }

    /** Taps a user-centre row and follows the screen it starts. */
    static <T extends Activity> T openRow(MainTabActivity main, int rowId, Class<T> expected) {
        meTab(main).findViewById(rowId).performClick();
        return next(main, expected);
    }

    /** Waits for the list's load to fill n rows and its header to settle, as the user sees it. */
    static ListAdapter loaded(Activity a, int n) {
        settle(() -> rows(list(a)).getCount() == n);
        // Two more seconds of main-looper time let delayed header updates run after the rows
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The adapter is fetched again after idling, so the caller gets the list's current
        // adapter.
        return rows(list(a));
    }

    /** Asks the list for its next page as scrolling to the end does. */
    static void loadMore(Activity a) {
        ((com.i360r.view.pulllistview.PullListView2) list(a)).getMoreListener().onMoreRequested();
    }
}

/*
 * Base for the home, store list, store detail and search tests. Before each test it puts the
 * device in the first business area. Its static helpers let a test let a pull list settle, read
 * the store names a list shows in order, and pass through the login screen that a tap opened.
 */
package com.i360r.client.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.i360r.client.AppTest;
import com.i360r.client.LoginActivity;
import com.i360r.client.response.vo.Store;

import java.time.Duration;

import org.junit.Before;

/** Shared steps of the home/store/search tests: the device stands in Xujiahui (business area 1). */
abstract class HomeTestBase extends AppTest {

    @Before
    public void inXujiahui() {
        deviceInXujiahui();
    }

    /** Looper time for a finished pull list to fold its header back (as a user's pause would). */
    static void rest() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The names of the stores the list shows, in order. */
    static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        // Each adapter row from rows(list) is cast to Store, so a row of another type throws
        // ClassCastException. The names are joined with spaces and the last space is trimmed, so
        // two stores give "A B".
        for (int i = 0; i < rows(list).getCount(); i++) b.append(((Store) rows(list).getItem(i)).name).append(' ');
        return b.toString().trim();
    }

    /** The login screen that from opened: the customer signs in there, it closes itself and ends. */
    static void loginThrough(Activity from, int customerId) {
        LoginActivity screen = next(from, LoginActivity.class);
        login(customerId);
        assertTrue(screen.isFinishing());
        // Runs the last started screen down through pause, stop and destroy, so it does not stay
        // open under the steps that follow.
        lastScreen.pause().stop().destroy();
    }
}

/*
 * Taps the favorite heart on a takeaway store while logged out, logs in as customer 2 and checks
 * that the store ends up in that customer's favorites on the test server.
 */
package com.i360r.client.home;

import static org.junit.Assert.assertEquals;

import com.i360r.client.R;
import com.i360r.client.TakeawayHomeActivity;

import org.junit.Test;

public class FavoriteTest extends HomeTestBase {

    @Test
    public void theStoreHeartLogsInFirstThenAddsTheStore() {
        HomeFeedTest.openHome();
        tapRow(HomeFeedTest.list, 0);
        TakeawayHomeActivity store = next(HomeFeedTest.main, TakeawayHomeActivity.class);
        // The second right button in the header is the store's heart.
        store.findViewById(R.id.header_rightbtn2).performClick();
        loginThrough(store, 2);
        // Adding happens after login and asynchronously, so the test waits for the success toast.
        settle(() -> "收藏成功".equals(toast()));
        assertEquals("[101]", server().find("customers", "id", 2).getAsJsonArray("favoriteStoreIds").toString());
    }
}

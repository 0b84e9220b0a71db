/*
 * Checks the favourite-stores screen. It waits for a cached location before opening the screen and
 * then taps rows. A store near the device opens directly; store 201 first shows a dialog that must
 * be confirmed. Deleting the only favourite must clear it on the server and in the session and
 * show the empty view.
 */
package com.i360r.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.i360r.client.MainTabActivity;
import com.i360r.client.NewFavoriteStoreActivity;
import com.i360r.client.R;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.manager.LocationManager;
import com.i360r.client.manager.UserSession;

import org.junit.Test;

/** J60: favourites are listed; a tap opens the store (a store of another area asks to switch); delete removes it. */
public class FavoriteTest extends UserTestBase {

    static NewFavoriteStoreActivity open() {
        MainTabActivity main = startMain();
        // Waits until the device's location (set by the base class) is cached, so the screen opens
        // with the current area known.
        settle(() -> LocationManager.getInstance().getCachedLocation() != null);
        return openRow(main, R.id.usercenter_myfavoritestore, NewFavoriteStoreActivity.class);
    }

    @Test
    public void favouritesOpenTheirStore() {
        JsonArray ids = server().find("customers", "id", 1).getAsJsonArray("favoriteStoreIds");
        // Store 201 is added before login, so it is already in customer 1's favourites when
        // login(1) signs the customer in.
        ids.add(201);
        login(1);
        NewFavoriteStoreActivity favs = open();
        // Two rows: customer 1's own favourite and the added store 201.
        loaded(favs, 2);
        tapRow(list(favs), 0);
        nextIntent(favs, TakeawayHomeActivity.class);

        tapRow(list(favs), 1);
        // Row 1 (store 201) shows a dialog instead of opening the store; only after confirming it
        // does the store screen start.
        assertTrue(dialog().isShowing());
        confirmDialog();
        nextIntent(favs, TakeawayHomeActivity.class);
    }

    @Test
    public void deleteRemovesTheFavouriteOnTheServer() {
        login(1);
        NewFavoriteStoreActivity favs = open();
        loaded(favs, 1);
        // The header's right button puts the list into edit mode, which shows each row's delete
        // button.
        favs.findViewById(R.id.header_rightbtn1).performClick();
        ListView rows = list(favs);
        // Adapter positions include the list's headers, so passing the header count builds the
        // first store row.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_favstore_delete).getVisibility());
        row.findViewById(R.id.item_favstore_delete).performClick();
        confirmDialog();
        loaded(favs, 0);
        assertEquals(0, server().find("customers", "id", 1).getAsJsonArray("favoriteStoreIds").size());
        // The session's copy of the login reply must also drop store 101, not just the server's
        // data.
        assertFalse(UserSession.getInstance().getUserLoginResponse().favoriteStoreIds.contains(101));
        assertEquals(View.VISIBLE, favs.findViewById(R.id.emptyview).getVisibility());
    }
}

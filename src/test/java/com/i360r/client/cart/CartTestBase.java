/*
 * Reads the mini-cart bar and finds list views on store and cart pages, for both cart test
 * classes.
 */
package com.i360r.client.cart;

import android.app.Activity;
import android.widget.ListView;

import com.i360r.client.AppTest;
import com.i360r.client.R;

/** Shared steps of the cart tests: read the mini-cart and the lists of a store or cart page. */
abstract class CartTestBase extends AppTest {

    /** Count badge and price of the mini-cart bar. */
    static String bar(Activity a) {
        return text(a, R.id.cartbrief_count) + " " + text(a, R.id.cartbrief_price);
    }

    /**
     * Casts whatever view has the id, so the id must belong to a ListView on that page.
     */
    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }
}

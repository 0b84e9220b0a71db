/*
 * Drives the supermarket and CLASS1 store pages through their UI against the test server. The flow
 * runs from the category and product lists, through the product detail page, the market cart and
 * checkout, to saving the cart when the page is left. It also covers market search and the CLASS1
 * store detail page, each started directly. Every test opens its store from a fresh main screen.
 * Asynchronous loads are awaited with idle and waitFor before their results are read.
 */
package com.i360r.client.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.i360r.client.Class1StoreDetailActivity;
import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.LoginActivity;
import com.i360r.client.MainTabActivity;
import com.i360r.client.MarketCartActivity;
import com.i360r.client.MarketHomeActivity;
import com.i360r.client.MarketProductDetailActivity;
import com.i360r.client.MarketSearchActivity;
import com.i360r.client.R;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.response.vo.Category;
import com.i360r.client.response.vo.MarketProduct;
import com.i360r.client.response.vo.TagIcon;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MarketCartTest extends CartTestBase {

    /**
     * Opens the store from a newly started main screen and casts the page to the market home type.
     */
    static MarketHomeActivity openStore(int id, String type) {
        return (MarketHomeActivity) openStore(startMain(), id, type);
    }

    /**
     * Reads the full name of the product at group g, child c of the store's product list.
     */
    static String product(MarketHomeActivity home, int g, int c) {
        return ((MarketProduct) products(home).getChild(g, c)).fullName;
    }

    @Test
    public void j21SupermarketAndClass1StoresShowCategoriesAndProducts() {
        MarketHomeActivity market = openStore(104, "SUPERMARKET");
        ListView categories = list(market, R.id.market_categorylist);
        assertEquals(4, categories.getCount());
        assertEquals("热卖", ((Category) categories.getItemAtPosition(0)).name);
        assertEquals("红烧牛肉方便面 120g", product(market, 2, 0));
        // Selects the fourth category; idle runs the pending UI work, so its mark is visible when
        // checked.
        categories.performItemClick(null, 3, 3);
        idle();
        View mark = categories.getAdapter().getView(3, null, categories).findViewById(R.id.item_productcategory_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());

        MarketHomeActivity class1 = openStore(105, "CLASS1");
        assertEquals(2, list(class1, R.id.market_categorylist).getCount());
        assertEquals("当季推荐", ((Category) list(class1, R.id.market_categorylist).getItemAtPosition(0)).name);
        assertEquals("智利车厘子 500g", product(class1, 1, 2));
    }

    @Test
    public void j22PlusMinusFollowTheStockAndTheDetailPageAddsRemovesAndOpensTheCart() {
        MarketHomeActivity home = openStore(104, "SUPERMARKET");
        // Product (2,0) has 3 in stock, so the fourth tap is refused with the stock message.
        for (int i = 0; i < 4; i++) tap(row(home, 2, 0), R.id.item_market_product_increasebtn);
        assertEquals("此商品仅剩3份", toast());
        tap(row(home, 3, 0), R.id.item_market_product_increasebtn);
        assertEquals("当前商品缺货，先点些别的吧~", toast());
        // One unit is taken away, leaving 2 noodles at 4.50, which is 9.00; against the minimum of
        // 15.00 that leaves the 6.00 shortfall.
        tap(row(home, 2, 0), R.id.item_market_product_decreasebtn);
        assertEquals("2 9.00", bar(home));
        assertEquals("还差6.00起送", text(home, R.id.cartbrief_price_insufficient));

        // Tapping a product's image opens its detail page.
        tap(row(home, 0, 0), R.id.item_market_product_image);
        MarketProductDetailActivity detail = next(home, MarketProductDetailActivity.class);
        assertEquals("矿泉水", text(detail, R.id.market_product_name));
        detail.findViewById(R.id.market_item_car_product_increasebtn).performClick();
        assertEquals("1", text(detail, R.id.market_item_car_product_quantity));
        detail.findViewById(R.id.market_item_car_product_decreasebtn).performClick();
        // Taking the only unit away hides the quantity instead of showing 0.
        assertEquals(View.GONE, detail.findViewById(R.id.market_item_car_product_quantity).getVisibility());
        detail.findViewById(R.id.market_item_car_product_increasebtn).performClick();
        // Checking out while logged out opens the login first; after login(2) the same button is
        // tried again.
        detail.findViewById(R.id.cartbrief_next).performClick();
        nextIntent(detail, LoginActivity.class);
        login(2);
        detail.findViewById(R.id.cartbrief_next).performClick();
        // The cart's 11.00 is 4.00 short of 15.00, so checkout is refused with the hint.
        assertEquals("本店最低起送费为15.00元，还差4.00元，再加把劲儿~", toast());
        detail.findViewById(R.id.market_item_car_product_increasebtn).performClick();
        detail.findViewById(R.id.market_item_car_product_increasebtn).performClick();
        // Two more waters close the 4.00 gap, so this time checkout opens the market cart.
        detail.findViewById(R.id.cartbrief_next).performClick();
        next(detail, MarketCartActivity.class);
    }

    @Test
    public void j23CartListsChangesDeletesChecksOutAndIsSavedOnLeaving() throws Exception {
        MarketHomeActivity home = openStore(104, "SUPERMARKET");
        for (int i = 0; i < 3; i++) tap(row(home, 1, 1), R.id.item_market_product_increasebtn); // 纯牛奶 5.5
        tap(row(home, 2, 0), R.id.item_market_product_increasebtn); // 方便面 4.5
        home.findViewById(R.id.cartbrief_next).performClick();
        nextIntent(home, LoginActivity.class);
        login(1);
        home.findViewById(R.id.cartbrief_next).performClick();
        // The started intent is taken and launched by hand, and its controller is kept so the page
        // can be paused later.
        Intent toCart = shadowOf(home).getNextStartedActivity();
        MarketCartActivity cart = open(MarketCartActivity.class, toCart);
        ActivityController<?> c = lastScreen;
        ListView lines = list(cart, R.id.cart_listview);
        assertEquals(2, lines.getAdapter().getCount());
        View milk = lines.getAdapter().getView(0, null, lines);
        // Milk drops from 3 to 2, and 2 × 5.50 gives 11.00.
        tap(milk, R.id.item_cartproduct_decreasebtn);
        assertEquals("11.00", text(milk, R.id.item_cartproduct_totalprice));
        tap(milk, R.id.item_cartproduct_increasebtn);
        tap(milk, R.id.item_cartproduct_increasebtn);
        assertEquals("4", text(milk, R.id.item_cartproduct_amount));
        // Deleting the noodles asks for confirmation; the list shrinks only after the dialog is
        // confirmed and the UI is idle.
        tap(lines.getAdapter().getView(1, null, lines), R.id.item_cartproduct_delbtn);
        confirmDialog();
        idle();
        assertEquals(1, lines.getAdapter().getCount());
        // Four milks at 5.50 make 22.00.
        assertEquals("4 22.00", bar(cart));

        cart.findViewById(R.id.cartbrief_next).performClick();
        // Checkout finishes asynchronously, so the test waits until some activity has been
        // started.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        nextIntent(cart, ConfirmOrderActivity.class);
        // Checkout has filled the cart's address with customer 1's and loaded delivery times.
        assertEquals(1, MarketCart.getInstance().getAddress().id);
        assertTrue(MarketCart.getInstance().getCheckoutResponse().deliverableTimes.size() > 0);

        c.pause(); // leaving saves the cart; a new process reads it back
        // Clearing the static instance by reflection makes getInstance build a new cart from what
        // was saved.
        Field f = MarketCart.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        MarketCart again = MarketCart.getInstance(app());
        assertEquals(1, again.cartItems.size());
        // The line read back is the milk, id 1044, with the 4 units set above.
        assertEquals(4, again.getCartItem("1044").quantity);
    }

    @Test
    public void j24MarketSearchStartedDirectlyFindsProductsAndKeepsTheKeyword() {
        MarketHomeActivity market = openStore(104, "SUPERMARKET"); // the store whose cart the search fills
        // Search is launched straight from the store page, with the store id 104.
        MarketSearchActivity.launch(market, 104);
        MarketSearchActivity search = next(market, MarketSearchActivity.class);
        AutoCompleteTextView input = (AutoCompleteTextView) search.findViewById(R.id.market_search_keyword_text);
        input.setText("牛"); // the server's suggestions drop down, though none begins with 牛
        waitFor(() -> input.getAdapter().getCount() == 2); // what the field's own prefix filter left is replaced
        // The server's suggestions replace the field's own list, and milk is the second of the
        // two.
        assertEquals("纯牛奶", input.getAdapter().getItem(1));
        search.findViewById(R.id.market_search_button).performClick();
        ListView results = list(search, R.id.pulllistview);
        // Results load asynchronously; idle runs each pending step, and the header and footer rows
        // of the pull list are left out of the count.
        waitFor(() -> {
            idle();
            return results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount() == 2;
        });
        // The first result sits right after the header rows.
        assertEquals("红烧牛肉方便面 120g", ((MarketProduct) results.getItemAtPosition(results.getHeaderViewsCount())).fullName);
        View milk = results.getAdapter().getView(results.getHeaderViewsCount() + 1, null, results);
        tap(milk, R.id.item_market_product_increasebtn);
        tap(milk, R.id.item_market_product_increasebtn);
        search.findViewById(R.id.cartbrief_cartcontainer).performClick(); // the mini-cart lists the market cart
        idle();
        ListView brief = list(search, R.id.cartbrieflist_listview);
        // Only the footer row is left out, so one line remains: the milk added twice.
        assertEquals(1, brief.getAdapter().getCount() - brief.getFooterViewsCount());
        assertEquals(2, MarketCart.getInstance().cartItems.get(0).quantity);
        // Searching stores the keyword history in shared preferences as a JSON array, whose first
        // element is the keyword just used.
        String saved = search.getSharedPreferences("pref_i360r_client", 0).getString("PREF_HISTORY_SEARCH_MARKET_PRODUCT", null);
        assertEquals("牛", JsonParser.parseString(saved).getAsJsonArray().get(0).getAsString());
    }

    @Test
    public void j25Class1StoreDetailStartedDirectlyShowsTheStore() {
        // A flag icon is added to store 105 on the test server before the page opens, so the
        // promotion list has exactly this one entry.
        server().find("stores", "id", 105).getAsJsonArray("flagIcons")
                .add(JsonParser.parseString("{\"text\":\"新\",\"color\":\"#FF6600\",\"description\":\"新店开张\"}"));
        MainTabActivity main = startMain();
        // The detail page is launched directly with a brief of store 105.
        Class1StoreDetailActivity.launch(main, brief(105, "CLASS1"));
        Class1StoreDetailActivity detail = next(main, Class1StoreDetailActivity.class);
        // The store details load asynchronously, so the test waits until the opening hours are
        // filled in.
        waitFor(() -> text(detail, R.id.storedetail_hour_textview).length() > 0);
        assertEquals("00:00 - 23:59", text(detail, R.id.storedetail_hour_textview));
        assertEquals("25元起送  4元配送费", text(detail, R.id.storedetail_deliver_fee_textview));
        ListView promotions = list(detail, R.id.storedetail_promotion_listview);
        assertEquals(1, promotions.getCount());
        assertEquals("新店开张", ((TagIcon) promotions.getItemAtPosition(0)).description);
    }
}

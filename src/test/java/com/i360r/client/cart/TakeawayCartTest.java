/*
 * Drives the takeaway store page, its product detail page and the takeaway cart against the test
 * server. The flow runs from category navigation, through the cart rules seen via toasts and the
 * mini-cart bar, to login and checkout. Prices in the bar include the box and packaging charges of
 * the dishes. Checkout fills the cart manager with the address, payment way, delivery time and
 * delivery fee. Each test opens its store from a fresh main screen.
 */
package com.i360r.client.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.i360r.client.ConfirmOrderActivity;
import com.i360r.client.LoginActivity;
import com.i360r.client.R;
import com.i360r.client.TakeawayCartActivity;
import com.i360r.client.TakeawayHomeActivity;
import com.i360r.client.TakeawayProductDetailActivity;
import com.i360r.client.manager.CartManager;
import com.i360r.client.response.vo.Category;
import com.i360r.client.response.vo.Product;

import org.junit.Test;

public class TakeawayCartTest extends CartTestBase {

    /**
     * Opens the takeaway store from a new main screen and casts the page to the takeaway home
     * type.
     */
    static TakeawayHomeActivity openStore(int id) {
        return (TakeawayHomeActivity) openStore(startMain(), id, "TAKEAWAY");
    }

    @Test
    public void j17StoreShowsCategoriesAndDishesAndATapMovesTheList() {
        TakeawayHomeActivity home = openStore(101);
        ListView categories = list(home, R.id.takeaway_categorylist);
        assertEquals(4, categories.getCount());
        assertEquals("热销", ((Category) categories.getItemAtPosition(0)).name);
        assertEquals("小菜", ((Category) categories.getItemAtPosition(2)).name);
        assertEquals(4, products(home).getGroupCount());
        assertEquals("牛肉面", ((Product) products(home).getChild(1, 0)).name);
        // Shows the store's promotion text above the list.
        assertEquals("满50元减5元", text(home, R.id.takeaway_promption));

        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.pulllistview);
        list.setSelectedGroup(1); // scrolling the dishes moves the highlight to the group now on top
        idle();
        assertEquals(View.VISIBLE, categories.getAdapter().getView(1, null, categories)
                .findViewById(R.id.item_productcategory_mark).getVisibility());

        // Tapping the third category scrolls the dish list so that group 2 is on top and marks
        // that category.
        categories.performItemClick(null, 2, 2);
        idle();
        // Converts the first visible flat position into a packed group/child position in order to
        // read its group.
        long pos = list.getExpandableListPosition(list.getFirstVisiblePosition());
        assertEquals(2, ExpandableListView.getPackedPositionGroup(pos));
        View mark = categories.getAdapter().getView(2, null, categories).findViewById(R.id.item_productcategory_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void j18PlusAndMinusChangeTheMiniCartUnderTheCartRules() {
        TakeawayHomeActivity home = openStore(101);
        tap(row(home, 2, 0), R.id.item_product_increasebtn); // 卤蛋: minimum 2, price 3, no box
        assertEquals("该商品最小购买数量为2个", toast());
        // Two eggs at 3 make 6, and packaging 1 brings it to 7.00; 20.00 minus 7.00 leaves 13.00
        // short.
        assertEquals("2 7.00", bar(home));
        assertEquals("还差13.00起送", text(home, R.id.cartbrief_price_insufficient));
        // The checkout button stays hidden while the minimum is not reached.
        assertEquals(View.GONE, home.findViewById(R.id.cartbrief_next).getVisibility());
        tap(row(home, 2, 0), R.id.item_product_decreasebtn); // below the minimum drops the line
        assertEquals("0", text(home, R.id.cartbrief_count));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cartbrief_empty).getVisibility());

        tap(row(home, 1, 0), R.id.item_product_increasebtn); // 牛肉面 22 + box 1 + packaging 1
        // 22 + 1 + 1 = 24.00 reaches the 20.00 minimum, so checkout shows.
        assertEquals("1 24.00", bar(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cartbrief_next).getVisibility());
        tap(row(home, 3, 0), R.id.item_product_increasebtn);
        assertEquals("当前商品缺货，先点些别的吧~", toast());
        tap(row(home, 2, 1), R.id.item_product_increasebtn); // 凉拌黄瓜: 2 of its own stock left
        tap(row(home, 2, 1), R.id.item_product_increasebtn);
        tap(row(home, 2, 1), R.id.item_product_increasebtn);
        // The third tap on a dish with 2 left is refused.
        assertEquals("此商品仅剩2份", toast());
        tap(row(home, 1, 2), R.id.item_product_increasebtn); // pre-order dish
        assertEquals("该菜品接受预订中11:30后开始配送！", toast());
        // The count of 4 is one noodle, two cucumbers and the pre-order dish; the pre-order toast
        // did not stop the add.
        assertEquals("4 133.00", bar(home));

        home.findViewById(R.id.cartbrief_cartcontainer).performClick(); // opens the mini-cart list
        idle();
        ListView brief = list(home, R.id.cartbrieflist_listview);
        assertEquals(3, brief.getAdapter().getCount() - brief.getFooterViewsCount());
        // The first line's plus raises dish 1011 to 2.
        tap(brief.getAdapter().getView(0, null, brief), R.id.item_car_product_increasebtn);
        assertEquals(2, CartManager.getInstance().getCartItem("1011").quantity);
        // The third line holds a single unit, so its minus removes dish 1016 entirely.
        tap(brief.getAdapter().getView(2, null, brief), R.id.item_car_product_decreasebtn);
        assertNull(CartManager.getInstance().getCartItem("1016"));
        assertEquals("4 65.00", bar(home));
    }

    @Test
    public void j18AStoreOutOfServiceTakesNothing() {
        // Store 103 is out of service, so the add is refused with the reason and the cart stays
        // empty.
        TakeawayHomeActivity home = openStore(103);
        tap(row(home, 0, 0), R.id.item_product_increasebtn);
        assertEquals("商家休息中，21:00开始营业", toast());
        assertTrue(CartManager.getInstance().isEmpty());
    }

    @Test
    public void j19DetailPageAddsRemovesAndOpensTheCart() {
        TakeawayHomeActivity home = openStore(101);
        tap(row(home, 1, 0), R.id.item_product_image);
        TakeawayProductDetailActivity detail = next(home, TakeawayProductDetailActivity.class);
        assertEquals("牛肉面", text(detail, R.id.takeaway_product_name));
        detail.findViewById(R.id.takeaway_item_car_product_increasebtn).performClick();
        assertEquals("1", text(detail, R.id.takeaway_item_car_product_quantity));
        detail.findViewById(R.id.takeaway_item_car_product_decreasebtn).performClick();
        // With nothing left, the detail page hides the minus button and the cart is empty again.
        assertEquals(View.GONE, detail.findViewById(R.id.takeaway_item_car_product_decreasebtn).getVisibility());
        assertTrue(CartManager.getInstance().isEmpty());
        detail.findViewById(R.id.takeaway_item_car_product_increasebtn).performClick();
        idle();
        // One noodle with its box and packaging gives 24.00, as on the store page.
        assertEquals("1 24.00", bar(detail));

        detail.findViewById(R.id.cartbrief_next).performClick();
        Intent login = nextIntent(detail, LoginActivity.class);
        // The login intent carries INTENT_FINISHSHOWCART.
        assertNotNull(login.getStringExtra("INTENT_FINISHSHOWCART"));
        login(1);
        detail.findViewById(R.id.cartbrief_next).performClick();
        next(detail, TakeawayCartActivity.class);
    }

    @Test
    public void j20CartListsChangesDeletesAndChecksOut() {
        TakeawayHomeActivity home = openStore(101);
        tap(row(home, 1, 0), R.id.item_product_increasebtn);
        // The egg dish comes in at its minimum of 2.
        tap(row(home, 2, 0), R.id.item_product_increasebtn);
        home.findViewById(R.id.cartbrief_next).performClick(); // logged out: log in first
        nextIntent(home, LoginActivity.class);
        login(1);
        home.findViewById(R.id.cartbrief_next).performClick();
        TakeawayCartActivity cart = next(home, TakeawayCartActivity.class);
        ListView lines = list(cart, R.id.cart_listview);
        // The count leaves out the footer row that shows the charges.
        assertEquals(2, lines.getAdapter().getCount() - lines.getFooterViewsCount());
        assertEquals("2.00", text(cart, R.id.item_cartdetail_packaging_price));
        View first = lines.getAdapter().getView(0, null, lines);
        tap(first, R.id.item_cartproduct_increasebtn);
        assertEquals("2", text(first, R.id.item_cartproduct_amount));
        // Two noodles at 22 make 44.00.
        assertEquals("44.00", text(first, R.id.item_cartproduct_totalprice));
        tap(lines.getAdapter().getView(1, null, lines), R.id.item_cartproduct_delbtn);
        confirmDialog();
        idle();
        assertEquals(1, CartManager.getInstance().cartItems.size());
        // Two noodles with a box each plus packaging: 44 + 2 + 1 = 47.00.
        assertEquals("2 47.00", bar(cart));

        cart.findViewById(R.id.cartbrief_next).performClick();
        // The checkout request is asynchronous, so the test waits until the confirm page has been
        // started.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        nextIntent(cart, ConfirmOrderActivity.class);
        CartManager cm = CartManager.getInstance();
        assertEquals(1, cm.getAddress().id);
        assertEquals("货到付款", cm.getPaymentWay().name);
        // The chosen delivery time defaults to the first deliverable time.
        assertEquals(cm.getCheckoutResponse().deliverableTimes.get(0), cm.getDeliveryTime());
        assertEquals(2, cm.getCheckoutResponse().freeDeliveryCount); // the customer's free-delivery awards
        // With free-delivery awards available, the delivery fee comes out as 0.
        assertEquals(0.0, cm.getDeliveryFee(), 0.001);
    }
}

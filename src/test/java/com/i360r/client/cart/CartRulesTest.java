/*
 * Checks the cart rules directly on the CartManager and MarketCart instances, without any screen.
 * It covers the 100-line and 99-unit limits, minimum quantities, stock, unavailable products and
 * the missing amount toward minimum delivery. The helpers set up each cart's store home before any
 * product is added. They also build products with only the fields the rules read. Each refused add
 * is checked through the toast it leaves, read with toast().
 */
package com.i360r.client.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.response.MarketHomeResponse;
import com.i360r.client.response.NewStoreHomeResponse;
import com.i360r.client.response.vo.MarketProduct;
import com.i360r.client.response.vo.Product;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** CartManager's and MarketCart's rules, each branch once (the screens' tests cover the rest). */
public class CartRulesTest extends CartTestBase {

    /**
     * Gives the takeaway cart a store home with a minimum delivery price of 20, which
     * isMinDeliverReached and getMinDeliverHint compare against.
     */
    static CartManager takeaway() {
        CartManager cm = CartManager.getInstance(app());
        NewStoreHomeResponse home = new NewStoreHomeResponse();
        home.minDeliverPrice = 20;
        cm.setStoreHome(home);
        return cm;
    }

    /**
     * Builds an available dish with the given id, price and minimum quantity; the tests reuse ids
     * to add more units to one line.
     */
    static Product dish(String id, double price, int min) {
        Product p = new Product();
        p.id = id;
        p.price = price;
        p.minQuantity = min;
        p.available = true;
        p.unit = "份";
        return p;
    }

    /**
     * The market cart gets an empty MarketHomeResponse, so outOfService starts false until a test
     * sets it.
     */
    static MarketCart market() {
        MarketCart cart = MarketCart.getInstance(app());
        cart.setMarketHome(new MarketHomeResponse());
        return cart;
    }

    /**
     * Every market product costs 2, and only its stock varies between tests.
     */
    static MarketProduct goods(String id, int stock) {
        MarketProduct p = new MarketProduct();
        p.id = id;
        p.price = 2;
        p.available = true;
        p.stockNumber = stock;
        return p;
    }

    @Test
    public void takeawayCartHoldsAtMostHundredLinesAndNinetyNineOfADish() {
        CartManager cm = takeaway();
        // Ids d0 to d99 make 100 distinct lines, so the add of d100 is the first one refused.
        for (int i = 0; i < 100; i++) assertTrue(cm.increaseProduct(app(), dish("d" + i, 1, 1)));
        assertFalse(cm.increaseProduct(app(), dish("d100", 1, 1)));
        assertEquals("您购买的商品数量太多了，大单客户请联系客服", toast());
        // d0 already holds 1 unit, so i from 1 to 98 adds 98 more and brings it to exactly 99.
        for (int i = 1; i < 99; i++) assertTrue(cm.increaseProduct(app(), dish("d0", 1, 1)));
        assertFalse(cm.increaseProduct(app(), dish("d0", 1, 1)));
        assertEquals("每个商品只能购买99份，大单客户请联系客服", toast());
        assertEquals(99, cm.getCartItem("d0").quantity);
    }

    @Test
    public void takeawayMinimumsAndTheMissingOrderAmount() {
        CartManager cm = takeaway();
        Product own = dish("own", 5, 2);
        own.own = true;
        own.ownSurplusNumber = 1;
        // This own-stock dish has 1 unit left against a minimum of 2, so the add is refused with
        // the minimum message.
        assertFalse(cm.increaseProduct(app(), own));
        assertEquals("该商品最小购买数量为2份", toast());
        Product pair = dish("pair", 6, 2);
        // One add of a dish with minimum 2 puts the whole minimum in; the quantity of 2 is checked
        // below.
        assertTrue(cm.increaseProduct(app(), pair));
        assertFalse(cm.decreaseProduct(pair, false)); // without clear the minimum stays
        assertEquals(2, cm.getCartItem("pair").quantity);
        assertFalse(cm.isMinDeliverReached());
        // Two dishes at 6.00 make 12.00, and 20.00 minus 12.00 leaves the 8.00 in the hint.
        assertEquals("本店最低起送费为20.00元，还差8.00元，再加把劲儿~", cm.getMinDeliverHint());
        cm.removeProduct(pair);
        assertTrue(cm.isEmpty());
    }

    @Test
    public void marketCartRules() {
        MarketCart cart = market();
        // With stock 0, the first add is already refused.
        assertFalse(cart.addProduct(app(), goods("none", 0)));
        assertEquals("此商品仅剩0份", toast());
        MarketProduct two = goods("two", 2);
        assertTrue(cart.addProduct(app(), two));
        assertTrue(cart.addProduct(app(), two));
        // Stock 2 allows two adds, and the third is refused with the stock count.
        assertFalse(cart.addProduct(app(), two));
        assertEquals("此商品仅剩2份", toast());
        MarketProduct gone = goods("gone", 5);
        gone.available = false;
        assertFalse(cart.addProduct(app(), gone));
        assertEquals("当前商品缺货，先点些别的吧~", toast());
        MarketProduct one = goods("one", 5);
        cart.addProduct(app(), one);
        assertFalse(cart.reduceProduct(one, false)); // the last unit goes only with autoRemove
        assertTrue(cart.reduceProduct(one, true));
        assertNull(cart.getCartItem("one"));
    }

    @Test
    public void marketCartHoldsAtMostHundredLinesAndNinetyNineOfAProduct() {
        MarketCart cart = market();
        // A stock of 200 keeps the stock limit out of the way, so only the line and unit limits
        // refuse adds.
        for (int i = 0; i < 100; i++) assertTrue(cart.addProduct(app(), goods("g" + i, 200)));
        assertFalse(cart.addProduct(app(), goods("g100", 200)));
        assertEquals("您购买的商品数量太多了，大单客户请联系客服", toast());
        for (int i = 1; i < 99; i++) assertTrue(cart.addProduct(app(), goods("g0", 200)));
        assertFalse(cart.addProduct(app(), goods("g0", 200)));
        assertEquals("每个商品只能购买99份，大单客户请联系客服", toast());
    }

    @Test
    public void marketStoreOutOfServiceTakesNothingAndSaysWhyOnlyWhenToldWhy() {
        MarketCart cart = market();
        cart.marketHome.outOfService = true;
        // Toasts from earlier steps are cleared, so the count checks only this refused add.
        ShadowToast.reset();
        assertFalse(cart.addProduct(app(), goods("a", 5)));
        assertEquals(0, ShadowToast.shownToastCount());
        // Once a reason is set, the same refusal shows it as the toast.
        cart.marketHome.outOfServiceReason = "超市盘点中";
        assertFalse(cart.addProduct(app(), goods("a", 5)));
        assertEquals("超市盘点中", toast());
    }
}

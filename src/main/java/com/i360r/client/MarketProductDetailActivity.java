/*
 * Shows one market product passed in as JSON text, lets the user change its quantity in the shared
 * MarketCart singleton, and checks the cart before opening checkout. start serializes the product
 * into an intent extra, and onCreate parses that extra into the product field before filling the
 * views from it. The views come from the product, and whether the quantity and remove button are
 * visible depends on whether the cart already holds the item. goCheckout compares the cart total
 * with the market's minimum delivery price. onResume refreshes the cart brief list that onCreate
 * found.
 */
package com.i360r.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.fragment.CartBriefFragment;
import com.i360r.client.fragment.CartBriefListFragment;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.manager.vo.MarketCartItem;
import com.i360r.client.response.vo.MarketProduct;
import com.i360r.client.util.AppUtils;

import org.apache.commons.lang.StringUtils;

public class MarketProductDetailActivity extends BaseActivity {
    /**
     * Parsed from the INTENT_MARKET_PRODUCT extra in onCreate; the rest of onCreate reads its id,
     * name, price, unit and description directly, so the extra has to be present.
     */
    MarketProduct product;
    /**
     * Kept as a field so onResume can refresh the list each time the activity returns to the
     * foreground.
     */
    CartBriefListFragment briefListFragment;

    // Opens the cart only when it is not empty and the minimum delivery price is reached.
    static void goCheckout(MarketProductDetailActivity activity) {
        if (MarketCart.getInstance().isEmpty()) {
            MarketCart.getInstance();
            activity.showText("您还什么都没选呢");
        } else {
            MarketCart cart = MarketCart.getInstance();
            // A total equal to the minimum goes on to checkout. Example: minimum 20.00 and total
            // 15.50 give a difference of 4.50, and both numbers are shown with two decimals.
            if (!(cart.getGoodsTotal() >= cart.marketHome.minDeliverPrice)) {
                MarketCart currentCart = MarketCart.getInstance();
                double totalPrice = currentCart.getGoodsTotal();
                double difference = currentCart.marketHome.minDeliverPrice - totalPrice;
                activity.showText(String.format("本店最低起送费为%.2f元，还差%.2f元，再加把劲儿~",
                        Double.valueOf(currentCart.marketHome.minDeliverPrice), Double.valueOf(difference)));
            } else {
                MarketCartActivity.start(activity);
            }
        }
    }

    /**
     * The product travels as JSON text under INTENT_MARKET_PRODUCT, the same key onCreate reads
     * back.
     */
    public static void start(Context context, MarketProduct marketProduct) {
        Intent intent = new Intent(context, MarketProductDetailActivity.class);
        String marketProductJson = AppUtils.toJson(marketProduct);
        intent.putExtra("INTENT_MARKET_PRODUCT", marketProductJson);
        if (marketProduct != null) {
            String marketProduct2Json = AppUtils.toJson(marketProduct);
            intent.putExtra("INTENT_MARKET_PRODUCT", marketProduct2Json);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String marketProductJson;
        setContentView(R.layout.activity_market_product_detail);
        Intent intent = getIntent();
        marketProductJson = intent.getStringExtra("INTENT_MARKET_PRODUCT");
        if (marketProductJson != null) {
            product = (MarketProduct) AppUtils.parseJson(marketProductJson, MarketProduct.class);
        }
        initTitle("商品详情");
        initBackButton();

        TextView nameText = (TextView) findViewById(R.id.market_product_name);
        ImageView marketImageButton = (ImageView) findViewById(R.id.market_thumbnail);
        TextView descriptionText = (TextView) findViewById(R.id.market_product_description);
        TextView priceText = (TextView) findViewById(R.id.market_item_product_price);
        TextView unitText = (TextView) findViewById(R.id.market_item_product_unit);
        TextView quantityText = (TextView) findViewById(R.id.market_item_car_product_quantity);
        ImageButton removebtn = (ImageButton) findViewById(R.id.market_item_car_product_decreasebtn);
        ImageButton addbtn = (ImageButton) findViewById(R.id.market_item_car_product_increasebtn);
        nameText.setText(product.name);
        ImageManager.getInstance().displayProductImage(product.middlePictureUrl, marketImageButton);
        // Two decimals are always shown, so a price of 3.5 is displayed as 3.50.
        priceText.setText(String.format("%.2f", product.price));
        // The unit suffix is added only for a non-empty unit. A unit of box gives 元/box, while a
        // null or empty unit leaves just 元.
        if (product.unit != null && product.unit.length() > 0) {
            unitText.setText("元/" + product.unit);
        } else {
            unitText.setText("元");
        }

        // The cart is looked up by product id, and only an existing cart item makes the remove
        // button and quantity visible.
        MarketCartItem marketCartItem = MarketCart.getInstance().getCartItem(product.id);
        if (marketCartItem != null) {
            removebtn.setVisibility(View.VISIBLE);
            quantityText.setVisibility(View.VISIBLE);
        } else {
            removebtn.setVisibility(View.GONE);
            quantityText.setVisibility(View.GONE);
        }

        String text = product.description;
        // The prefix is added only to a non-empty description, so a null or empty description is
        // set unchanged.
        if(StringUtils.isNotEmpty(text)) {
            text = "商品介绍：" + text;
        }
        descriptionText.setText(text);
        TextView attr = (TextView)findViewById(R.id.market_product_attribute);
        attr.setText(product.getAttrString());

        // Both listeners receive this activity together with the quantity text and remove button
        // views.
        addbtn.setOnClickListener(new MarketProductAddClickListener(this, quantityText, removebtn));
        removebtn.setOnClickListener(new MarketProductRemoveClickListener(this, quantityText, removebtn));

        // The counter starts at 0 when the product is not in the cart. Otherwise it shows the cart
        // item's quantity.
        MarketCartItem marketItem = MarketCart.getInstance().getCartItem(product.id);
        if (marketItem == null) {
            quantityText.setText("0");
        } else {
            quantityText.setText(marketItem.quantity + "");
        }

        // Both fragments are found in this layout by id and cast. The list is switched to market
        // items before the action button is set up.
        briefListFragment = (CartBriefListFragment) getSupportFragmentManager().findFragmentById(R.id.market_cartbrieflist);
        briefListFragment.showMarketList();
        CartBriefFragment cartBriefFragment = (CartBriefFragment) getSupportFragmentManager().findFragmentById(R.id.market_cartbrief);
       // setActions gets the checkout label, a false flag and two listeners built on this
       // activity.
       cartBriefFragment.setActions("去结算", false, new MarketProductRetryClickListener(this), new MarketProductCartClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // This relies on briefListFragment having been assigned in onCreate, which runs before the
        // first onResume.
        briefListFragment.refresh();
    }
}

/*
 * Holds the one market shopping cart: an ordered item list plus a product-id index that every add,
 * reduce and remove updates together. Both are restored from app preferences when
 * getInstance(Context) first builds the instance, along with the cached market home and checkout
 * responses, each stored under its own preference key. Totals, delivery fee, the gap to the
 * minimum order and the reward coupon are all computed from these. The checkout-based getters read
 * checkout directly, so a checkout must be set or saved before they are called. Each change to the
 * cart posts a VoidHolder event.
 */
package com.i360r.client.manager;

import android.content.Context;

import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.manager.vo.MarketCartItem;
import com.i360r.client.manager.vo.MarketSubmitData;
import com.i360r.client.response.CheckoutResponse;
import com.i360r.client.response.MarketHomeResponse;
import com.i360r.client.response.vo.CouponRewardActivity;
import com.i360r.client.response.vo.MarketProduct;
import com.i360r.client.util.AppUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

public class MarketCart extends CheckoutManager{

	private static volatile MarketCart instance;

	public ArrayList<MarketCartItem> cartItems;
	
	/**
	 * Index over cartItems keyed by product id, so lookups by product skip scanning the list; it
	 * must hold exactly the same item objects as cartItems.
	 */
	private TreeMap<String, MarketCartItem>cartItemsByProductId; 

	public MarketHomeResponse marketHome;
	private CheckoutResponse checkout;
	/**
	 * Cart changes are not written automatically: addProduct, reduceProduct and removeProduct
	 * never call this, so callers save when they need the cart to outlast the process.
	 */
	public final void saveCartItems(){
		AppUtils.savePrefList(context, "PREF_MARTKETCARTITEMS", cartItems);
	}

	private MarketCart() {
		cartItems = new ArrayList<MarketCartItem>();
		cartItemsByProductId = new TreeMap<String, MarketCartItem>();
	}
	
	private MarketCart(Context c) {
		this.context = c;
		// The type token keeps the element type as MarketCartItem; a plain ArrayList class would
		// give Gson nothing to build the items with.
		cartItems = (ArrayList<MarketCartItem>) AppUtils.getPrefObject(c, "PREF_MARTKETCARTITEMS",
				new CartItemListType(this).getType());
		if (cartItems == null) {
			cartItems = new ArrayList<MarketCartItem>();
		}
		cartItemsByProductId = new TreeMap<String, MarketCartItem>();
		
		for (MarketCartItem item : cartItems) {
			// Rebuilds the index from the restored list; if two saved items share a product id,
			// the later one wins in the map.
			cartItemsByProductId.put(item.product.id, item);
		}
		checkout = getCheckoutResponse();
		// Falls back to the saved market home, so the minimum order and delivery time work before
		// a fresh response arrives.
		marketHome = marketHome != null ? marketHome : (MarketHomeResponse) AppUtils.getPrefObject(context, "PREF_MARKETHOME", MarketHomeResponse.class);
	}

	public static MarketCart getInstance() {
		if (instance == null) {
			synchronized (MarketCart.class) {
				if (instance == null) {
					instance = new MarketCart();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Only the first call builds the instance, so a context passed on later calls is ignored.
	 */
	public static MarketCart getInstance(Context c){
		if (instance == null) {
			synchronized (MarketCart.class) {
				if (instance == null) {
					instance = new MarketCart(c);
				}
			}
		}
		return instance;
	}

	/**
	 * Clearing both collections and saving null keeps the in-memory cart and the stored one empty
	 * together.
	 */
	public final void clear() {
		setStoreBrief(null);
		setMarketHome(null);
		setCheckout(null);
		cartItems.clear();
		cartItemsByProductId.clear();//按商品id索引的购物车清空
		AppUtils.savePrefList(context, "PREF_MARTKETCARTITEMS", null);
	}

	public final boolean isEmpty() {
		return cartItems.size() <= 0;
	}
	
	@Override
	public final boolean isTakeaway(){
		return false;
	}

	@Override
	public final int getCartItemCount() {
		return cartItems.size();
	}

	@Override
	public final int getProductCount() {
		int count = 0;
		for (MarketCartItem item : cartItems) {
			count += item.quantity;
		}
		return count;
	}

	@Override
	public final String getRewardCouponValue() {
		String name = null;
		double total = getGoodsTotal();
		// Takes the first activity in list order whose trigger price the goods total reaches; with
		// a total of 80 and triggers of 100 then 50, the second one's value is returned.
		if(checkout.couponRewardActivities != null){
			for (CouponRewardActivity coupon : checkout.couponRewardActivities) {
				if (coupon.triggerPrice <= total) {
					name = coupon.totalCouponValue;
					break;
				}
			}
		}
		return name;
	}

	@Override
	public final double getGoodsTotal() {
		double total = 0;
		for (MarketCartItem item : cartItems) {
			total += item.getTotalProductPrice();
		}

		return total;
	}

	@Override
	public final double getAmountToMinimum() {
		// Example: a minimum of 20 with goods worth 15 gives 5; once the total passes the minimum
		// the result goes negative.
		return marketHome != null ? marketHome.minDeliverPrice - getGoodsTotal() : 0;
	}

	@Override
	public final double getDeliveryFee() {
		// Any free-delivery count makes the fee 0; otherwise a positive discount is taken off, so
		// a fee of 5 with a discount of 2 gives 3.
		return checkout.freeDeliveryCount > 0 ? 0 : (
				checkout.deliverFeeDiscount > 0 ?
				checkout.deliverFee - checkout.deliverFeeDiscount : checkout.deliverFee);
	}
	
	@Override
	public final double getBalanceLimit() {
		return checkout.wallet;
	}

	public final void setMarketHome(MarketHomeResponse home) {
		marketHome = home;
		AppUtils.savePrefObject(context, "PREF_MARKETHOME", marketHome);
		// Scheduled state and delivery time are only copied from a non-null home, so clearing
		// keeps the previous values.
		if (home != null) {
			this.scheduled = home.scheduled;
			this.scheduledDeliveryTime = home.deliveryTime;
		}
	}

	@Override
	public final CheckoutResponse getCheckoutResponse() {
		if (checkout == null) {
			checkout = (CheckoutResponse) AppUtils.getPrefObject(context, "PREF_CHECKOUT",
					CheckoutResponse.class);
		}
		return checkout;
	}

	public final void setCheckout(CheckoutResponse co) {
		checkout = co;
		AppUtils.savePrefObject(context, "PREF_CHECKOUT", checkout);
		if (checkout != null) {
			address = null;
			// A new checkout resets the choices; the default address is kept only when it reports
			// itself available.
			if (checkout.defaultAddress != null && checkout.defaultAddress.isAvailable()) {
				address = checkout.defaultAddress;
			}
			paymentWay = checkout.defaultPaymentWay;
			// With no default payment way, the first available one is chosen, if any exist.
			if(paymentWay == null && checkout.avaliablePaymentWays!= null && checkout.avaliablePaymentWays.size() > 0){
				paymentWay = checkout.avaliablePaymentWays.get(0);
			}

			if (checkout.deliverableTimes != null && checkout.deliverableTimes.size() > 0) {
				// Scheduled orders get a prompt text instead of a real time, so the user has to
				// pick one.
				deliveryTime = checkout.scheduled ? "订单中包含预订商品，请选择期望送达时间" : checkout.deliverableTimes.get(0);
			}else{
				deliveryTime = null;
			}

			coupon = null;
			invoice = null;
			remark = null;
		}
	}

	public final MarketCartItem getCartItem(String productId) {
		return cartItemsByProductId.get(productId);
	}

	private synchronized boolean tryAddNewItem(Context context,	MarketProduct item) {
		boolean success = false;
		// The first failing check, in this order, shows its toast and stops: out of service,
		// unavailable, then more than 99 distinct items.
		if (marketHome.outOfService) {
			if(!StringUtils.isEmpty(marketHome.outOfServiceReason)){
				showToast(context, marketHome.outOfServiceReason);
			}
		} else if (!item.available) {
			showToast(context, "当前商品缺货，先点些别的吧~");
		} else if (cartItems.size() > 99){
			showToast(context, "您购买的商品数量太多了，大单客户请联系客服");
		} else {
			MarketCartItem newItem = new MarketCartItem();
			newItem.product = item;
			newItem.quantity = 1;
			
			// The new quantity is 1, so this rejects products whose stock is 0 or less.
			if (newItem.quantity > item.stockNumber) {
				showToast(context, "此商品仅剩" + newItem.product.stockNumber + "份");
			} else {
				cartItems.add(newItem);
				cartItemsByProductId.put(item.id, newItem);
				EventManager.getInstance().post(new VoidHolder());
				success = true;
			}
		}

		return success;
	}

	public synchronized final boolean addProduct(Context context, MarketProduct item) {
		MarketCartItem ci = cartItemsByProductId.get(item.id);
		boolean success = false;
		if (ci == null) {
			success = tryAddNewItem(context, item);
		} else {
			// Replaces the stored product with the caller's copy, so the stock checks below use
			// the latest stock number.
			ci.product = item;
			// Stock is checked before the 99-per-item cap; with quantity 3 and stock 3, the toast
			// reports the remaining stock.
			if (ci.quantity + 1 > item.stockNumber) {
				showToast(context,  "此商品仅剩" + ci.product.stockNumber + "份");
			}  else if(ci.quantity + 1 > 99){
				showToast(context,  "每个商品只能购买99份，大单客户请联系客服");
			} else {
				ci.quantity += 1;
				EventManager.getInstance().post(new VoidHolder());
				success = true;
			}
		}

		return success;
	}

	public synchronized final boolean reduceProduct(MarketProduct item, boolean autoRemove) {
		MarketCartItem ci = cartItemsByProductId.get(item.id);
		ci.product = item;
		// At quantity 1, the item is removed from both collections only when autoRemove is set;
		// otherwise nothing changes, no event is posted and the call returns false.
		if (ci.quantity - 1 <= 0) {
			if (autoRemove) {
				ci.quantity = 0;
				cartItems.remove(ci);
				cartItemsByProductId.remove(item.id);
			} else {
				return false;
			}
		} else {
			ci.quantity -= 1;
		}

		EventManager.getInstance().post(new VoidHolder());
		return true;
	}

	public synchronized final void removeProduct(MarketProduct item) {
		MarketCartItem ci = cartItemsByProductId.get(item.id);
		cartItemsByProductId.remove(item.id);
		cartItems.remove(ci);
		
		EventManager.getInstance().post(new VoidHolder());
	}
	
	public final MarketSubmitData createSubmitData(Context context){
		MarketSubmitData data = null;
		// Returns null when there are no deliverable times or validation fails, so callers must
		// check the result.
		if(checkout.deliverableTimes != null && checkout.deliverableTimes.size() > 0){
			if(validate(context)){
				data = new MarketSubmitData(this);
			}
		}else{
			showToast(context, "当前有部分商品无法提供，请重新选择");
		}
		
		return data;
	}


	@Override
	public final String getDeliveryFeeName() {
		return checkout.selfDeliver || checkout.freeDeliveryCount > 0 || checkout.deliverFeeDiscount > 0 ? "配送费" : "配送费";
	}

	@Override
	public final String getStoreDeliveryTime() {
		return marketHome != null ? marketHome.deliveryTime : null;
	}
}

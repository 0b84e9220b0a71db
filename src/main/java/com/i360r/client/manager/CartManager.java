/*
 * Keeps the takeaway cart as a process-wide singleton: a list of cart items, a map from product id
 * to the same items, the store home page and the checkout response, with AppUtils preferences as
 * backing storage. The Context constructor restores the list, rebuilds the map from it and loads
 * the saved checkout and store data. Add, increase, decrease and remove change the list and map
 * together and post a VoidHolder event so the cart and UI refresh. Totals, fees and the reward
 * coupon are derived from the items, the store home and the checkout response. The item list is
 * written back only by saveCartItems and clearAll.
 */
package com.i360r.client.manager;

import android.content.Context;

import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.manager.vo.TakeawayCartItem;
import com.i360r.client.manager.vo.TakeawaySubmitData;
import com.i360r.client.response.CheckoutResponse;
import com.i360r.client.response.NewStoreHomeResponse;
import com.i360r.client.response.vo.CouponRewardActivity;
import com.i360r.client.response.vo.Product;
import com.i360r.client.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

public class CartManager extends CheckoutManager{
	/**
	 * The instance is created lazily by getInstance; volatile lets the double-checked locking
	 * publish a fully built object.
	 */
	private static volatile CartManager instance;

	// 结算响应
	private CheckoutResponse checkoutResponse;
	// 购物车列表
	public ArrayList<TakeawayCartItem> cartItems;
	// 按产品id索引的购物车项
	public TreeMap<String, TakeawayCartItem> cartItemsByProductId;

	// 店铺主页
	public NewStoreHomeResponse storeHome;

	/**
	 * Builds an empty cart without setting context or reading any saved preference; getInstance()
	 * uses it when it is the first caller.
	 */
	private CartManager() {
		cartItems = new ArrayList<TakeawayCartItem>();
		cartItemsByProductId = new TreeMap<String, TakeawayCartItem>();
	}

	private CartManager(Context context) {
		this.context = context;
		// The token subclass supplies the generic list type to the restore call; a null result is
		// replaced by an empty list just below.
		this.cartItems = (ArrayList<TakeawayCartItem>) AppUtils.getPrefObject(context, "PREF_CARTITEMS", new CartItemListToken(this).getType());
		if (cartItems == null) {
			cartItems = new ArrayList<TakeawayCartItem>();
		}
		// The id index is rebuilt from the restored list, so the list and map start with the same
		// items; if two saved items share a product id, the later one wins in the map.
		cartItemsByProductId = new TreeMap<String, TakeawayCartItem>();
		for (TakeawayCartItem item : cartItems) {
			cartItemsByProductId.put(item.product.id, item);
		}

		// The field is still null at this point, so getCheckoutResponse reads PREF_CHECKOUT.
		checkoutResponse = this.getCheckoutResponse();
		// Nothing assigns storeHome earlier in this constructor, so the saved PREF_STOREHOME value
		// is the one that gets loaded.
		if (storeHome != null) {
			storeHome = this.storeHome;
		} else {
			storeHome = (NewStoreHomeResponse) AppUtils.getPrefObject(context, "PREF_STOREHOME", NewStoreHomeResponse.class);
		}
	}

	/**
	 * The first caller of either getInstance form decides which constructor runs; every later call
	 * returns that object.
	 */
	public static CartManager getInstance() {
		if (instance == null) {
			synchronized (CartManager.class) {
				if (instance == null) {
					instance = new CartManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Once an instance exists, the passed context is ignored, even if the earlier instance was
	 * built without one.
	 */
	public static CartManager getInstance(Context context) {
		if (instance == null) {
			synchronized (CartManager.class) {
				if (instance == null) {
					instance = new CartManager(context);
				}
			}
		}
		return instance;
	}

	public final boolean isEmpty() {
		return cartItems.size() <= 0;
	}

	@Override
	public final double getGoodsTotal() {
		// 商品总价
		double total = 0;
		for (TakeawayCartItem cartItem : cartItems) {
			total += cartItem.getTotalProductPrice();
		}
		return total;
	}

	@Override
	public final double getBalanceLimit() {
		// Requires a non-null checkout response, set by setCheckoutResponse or loaded from
		// PREF_CHECKOUT.
		return checkoutResponse.wallet;
	}

	@Override
	public final double getExtraFee() {
		// 餐盒费与打包费
		double total = 0;
		// With no store home loaded the result is 0, even when items exist. Example: box totals
		// 1.0 and 2.0 plus packagingPrice 1.5 give 4.5.
		if (storeHome != null) {
			for (TakeawayCartItem cartItem : cartItems) {
				total += cartItem.getTotalBoxPrice();
			}
			// 外卖打包费用
			total += storeHome.packagingPrice;
		}
		return total;
	}

	@Override
	public final int getProductCount() {
		int count = 0;
		for (TakeawayCartItem cartItem : cartItems) {
			count += cartItem.quantity;
		}
		return count;
	}
	@Override
	public final int getCartItemCount() {
		return cartItems.size();
	}

	@Override
	public final double getAmountToMinimum() {
		// Goes negative once the minimum is passed. With minDeliverPrice 20 and extra fees 3,
		// goods of 15 give 2 and goods of 25 give -8.
		return storeHome != null ? storeHome.minDeliverPrice - getGoodsTotal() - getExtraFee() : 0;
	}

	public final boolean isMinDeliverReached() {
		// Requires storeHome to be set; unlike getAmountToMinimum there is no fallback for a
		// missing store.
		double total = getGoodsTotal() + getExtraFee();
		return total >= storeHome.minDeliverPrice;
	}

	@Override
	public final double getDeliveryFee() {
		double deliveryFee = 0;
		// Self-delivery charges the full deliverFee. Otherwise the fee is 0 while
		// freeDeliveryCount is positive, or else deliverFee minus any positive discount; for
		// example, fee 5 with discount 2 gives 3.
		if (checkoutResponse.selfDeliver) {
			deliveryFee = checkoutResponse.deliverFee;
		} else {
			if (checkoutResponse.freeDeliveryCount <= 0) {
				// 配送优惠
				if (checkoutResponse.deliverFeeDiscount > 0) {
					deliveryFee = checkoutResponse.deliverFee - checkoutResponse.deliverFeeDiscount;
				} else {
					deliveryFee = checkoutResponse.deliverFee;
				}
			}
		}
		return deliveryFee;
	}
	@Override
	public final String getDeliveryFeeName() {
		String name = "配送费";
		if (checkoutResponse != null && !checkoutResponse.selfDeliver && (checkoutResponse.freeDeliveryCount > 0 || checkoutResponse.deliverFeeDiscount > 0))
			;
		{
			name = "配送费";
		}
		return name;
	}
	@Override
	public final String getRewardCouponValue() {
		String desc = null;
		double total = getGoodsTotal() + getExtraFee();
		if (checkoutResponse.couponRewardActivities != null) {
			// Takes the first activity in list order whose triggerPrice is at most goods plus
			// extra fees, and returns null when none qualifies. Example: triggers 50 then 30 with
			// a total of 40 pick the 30 entry.
			for (CouponRewardActivity couponRewardActivity : checkoutResponse.couponRewardActivities) {
				if (couponRewardActivity.triggerPrice <= total) {
					desc = couponRewardActivity.totalCouponValue;
					break;
				}
			}
		}
		return desc;
	}

	public final String getMinDeliverHint() {
		double total = getGoodsTotal() + getExtraFee();
		// Example: a minimum of 20 with a total of 12.5 formats as 20.00 and 7.50; delta turns
		// negative once the minimum is met.
		double delta = storeHome.minDeliverPrice - total;
		return String.format("本店最低起送费为%.2f元，还差%.2f元，再加把劲儿~", storeHome.minDeliverPrice, delta);
	}

	@Override
	public final String getStoreDeliveryTime() {
		return storeHome != null ? storeHome.deliveryTime : null;
	}
	@Override
	public final boolean isTakeaway() {
		return true;
	}

	public final void setStoreHome(NewStoreHomeResponse response) {
		// Saved right away, so the Context constructor can restore the store home on a later
		// start.
		storeHome = response;
		AppUtils.savePrefObject(context, "PREF_STOREHOME", storeHome);
		if (storeHome != null) {
			// These fields are copied only for a non-null store, so clearing keeps the previous
			// scheduled and scheduledDeliveryTime.
			scheduled = storeHome.scheduled;
			scheduledDeliveryTime = storeHome.deliveryTime;
		}
	}

	@Override
	public final CheckoutResponse getCheckoutResponse() {
		// May still return null when nothing is saved; the preference is then read again on each
		// call.
		if (checkoutResponse == null) {
			checkoutResponse = (CheckoutResponse) AppUtils.getPrefObject(context, "PREF_CHECKOUT", CheckoutResponse.class);
		}
		return checkoutResponse;
	}

	/**
	 * 记录结算响应并持久化<br>
	 * 默认地址可用时使用默认地址，否则置空<br>
	 * 使用默认支付方式，没有时用可用方式中的第一个<br>
	 */
	public final void setCheckoutResponse(CheckoutResponse response) {
		checkoutResponse = response;
		AppUtils.savePrefObject(context, "PREF_CHECKOUT", checkoutResponse);

		// A null response is still persisted, but address, payment way, delivery time, coupon,
		// invoice and remark keep their previous values.
		if (checkoutResponse != null) {

			this.address = null;
			if (response.defaultAddress != null && response.defaultAddress.isAvailable()) {
				this.address = response.defaultAddress;
			} else {
				this.address = null;
			}

			paymentWay = checkoutResponse.defaultPaymentWay;
			if (paymentWay == null && checkoutResponse.avaliablePaymentWays != null && checkoutResponse.avaliablePaymentWays.size() > 0) {
				paymentWay = checkoutResponse.avaliablePaymentWays.get(0);
			}

			// When slots exist, a scheduled order puts a prompt text into deliveryTime instead of
			// a slot; otherwise the first slot is preselected. With no slots deliveryTime is
			// cleared, and buildSubmitData then refuses this response.
			if (checkoutResponse.deliverableTimes != null && checkoutResponse.deliverableTimes.size() > 0) {
				if (checkoutResponse.scheduled) {
					deliveryTime = "订单中包含预订商品，请选择期望送达时间";
				} else {
					deliveryTime = checkoutResponse.deliverableTimes.get(0);
				}
			} else {
				deliveryTime = null;
			}

			// These three are reset for every non-null response, so choices from an earlier
			// checkout do not carry over.
			coupon = null;
			invoice = null;
			remark = null;
		}
	}

	// ------------------------------------------------------------------------
	// 购物车操作
	// ------------------------------------------------------------------------
	/**
	 * 按商品id获取购物车项
	 */
	public final TakeawayCartItem getCartItem(String productId) {
		// Returns null for a product that is not in the cart.
		return cartItemsByProductId.get(productId);
	}

	/**
	 * 向购物车内添加一份商品<br>
	 */
	public final synchronized boolean addProduct(Context context, Product product) {
		// Requires storeHome. Each refusal below shows a toast and returns false without adding an
		// item.
		if (storeHome.outOfService) {// 店铺当前无法服务，提示原因
			showToast(context, storeHome.outOfServiceReason);
			return false;
		} else {
			if (product.available == false) {// 当前商品不可用
				showToast(context, "当前商品缺货，先点些别的吧~");
				return false;
			} else {
				if (product.scheduled) {
					Date latest = AppUtils.parseDate(scheduledDeliveryTime, "HH:mm");
					Date added = AppUtils.parseDate(product.deliveryTime, "HH:mm");
					// scheduledDeliveryTime keeps the latest delivery start among the scheduled
					// products added.
					if (scheduledDeliveryTime == null || added.compareTo(latest) > 0) {
						scheduledDeliveryTime = product.deliveryTime;
						showToast(context, String.format("该菜品接受预订中%s后开始配送！", scheduledDeliveryTime));
					}
				}
				if (product.own && product.ownSurplusNumber < product.minQuantity) {// 剩余份数不足最小购买数量，加不上
					showToast(context, "该商品最小购买数量为" + product.minQuantity + product.unit);
					return false;
				} else {// 正常逻辑，增加菜品
					// The test is size() > 99, so a cart with 99 distinct items still accepts a
					// 100th.
					if (cartItems.size() > 99) {// 购物车内商品种类过多
						showToast(context, "您购买的商品数量太多了，大单客户请联系客服");
						return false;
					} else {
						if (product.minQuantity > 1) {
							showToast(context, "该商品最小购买数量为" + product.minQuantity + product.unit);
						}
						// A new item starts at the product's minimum quantity, not 1. Adding an id
						// already in the cart would leave two list entries while the map keeps
						// only the newer one; increaseProduct avoids this by looking up the id
						// first.
						TakeawayCartItem cartItem = new TakeawayCartItem();
						cartItem.product = product;
						cartItem.quantity = product.minQuantity;
						cartItems.add(cartItem);
						cartItemsByProductId.put(product.id, cartItem);

						// 发消息，刷新购物车和UI
						EventManager.getInstance().post(new VoidHolder());

						return true;
					}
				}
			}
		}
	}

	/**
	 * 向购物车添加一份商品<br>
	 */
	public final synchronized boolean increaseProduct(Context context, Product product) {
		TakeawayCartItem cartItem = cartItemsByProductId.get(product.id);
		if (cartItem == null) {
			// A missing id goes through addProduct, which adds minQuantity rather than one.
			return addProduct(context, product);
		} else {
			// 用最新的商品信息替换
			cartItem.product = product;
			// 判断是否超过最大值
			if (cartItem.product.own && cartItem.quantity + 1 > cartItem.product.ownSurplusNumber) {
				showToast(context, "此商品仅剩" + cartItem.product.ownSurplusNumber + cartItem.product.unit);
				return false;
			} else if (cartItem.quantity + 1 > 99) {
				showToast(context, "每个商品只能购买99份，大单客户请联系客服");
				return false;
			} else {
				cartItem.quantity = cartItem.quantity + 1;

				// 发消息，刷新购物车和UI
				EventManager.getInstance().post(new VoidHolder());

				return true;
			}
		}
	}

	/**
	 * 从购物车撤销一份商品
	 * @param product
	 * @param clear
	 *            为true时，数量低于最小购买量则将该商品移出购物车
	 */
	public final synchronized boolean decreaseProduct(Product product, boolean clear) {
		// The product must already be in the cart, because the lookup result is dereferenced right
		// away.
		TakeawayCartItem cartItem = cartItemsByProductId.get(product.id);
		cartItem.product = product;

		// Example: with minQuantity 2 and quantity 2, clear false returns false and clear true
		// removes the item from both list and map; quantity 3 becomes 2.
		if (cartItem.quantity - 1 < cartItem.product.minQuantity) {
			if (clear == false) {
				return false;
			} else {
				cartItem.quantity = 0;
				cartItems.remove(cartItem);
				cartItemsByProductId.remove(product.id);

				// 输出购物车list和map的大小
				new StringBuilder().append(cartItems.size()).append(",").append(cartItemsByProductId.size());
			}
		} else {
			cartItem.quantity = cartItem.quantity - 1;
		}

		// 发消息，刷新购物车和UI
		EventManager.getInstance().post(new VoidHolder());

		// True is returned, and the event posted, both for a decrement and for a removal.
		return true;
	}

	/**
	 * 将商品从购物车内清空
	 * @param product
	 */
	public final synchronized void removeProduct(Product product) {
		// The id is removed from both map and list, and the refresh event is posted whether or not
		// the product was present.
		TakeawayCartItem cartItem = cartItemsByProductId.get(product.id);
		cartItemsByProductId.remove(product.id);
		cartItems.remove(cartItem);

		EventManager.getInstance().post(new VoidHolder());
	}

	// ------------------------------------------------------------------------
	// 其他
	// ------------------------------------------------------------------------
	/**
	 * 构造提交数据
	 * @return 没有可送达时间或验证未通过时，返回null
	 */
	public final TakeawaySubmitData buildSubmitData(Context context) {
		TakeawaySubmitData submitData = null;
		// Without deliverable times it shows a toast and returns null, and validate is not run.
		if (checkoutResponse.deliverableTimes == null || checkoutResponse.deliverableTimes.size() <= 0) {
			showToast(context, "当前有部分餐品无法提供，请重新选择");
		} else {
			if (validate(context)) {
				submitData = new TakeawaySubmitData(this);
			}
		}
		return submitData;
	}

	/**
	 * 持久化地保存当前购物车中的商品数量等信息
	 */
	public final void saveCartItems() {
		// The cart operations above do not save anything themselves; only this call and clearAll
		// write PREF_CARTITEMS.
		AppUtils.savePrefList(context, "PREF_CARTITEMS", cartItems);
	}

	public final void clearAll() {
		// Clears store brief, store home and checkout through their setters so their side effects
		// run, then empties list and map together and overwrites the saved cart list.
		setStoreBrief(null);
		setStoreHome(null);
		setCheckoutResponse(null);
		cartItems.clear();
		cartItemsByProductId.clear();
		AppUtils.savePrefList(context, "PREF_CARTITEMS", null);
	}
}

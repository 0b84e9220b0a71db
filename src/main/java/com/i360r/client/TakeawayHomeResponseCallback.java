/*
 * Builds the takeaway store home from a store-home reply. It caches the reply on the activity and
 * in CartManager, then rebuilds the category list and product groups, putting a good-sale entry
 * with id "0" first, and expands every group. It shows promotion and delay tips, and when the
 * activity carries a product it adds that product to the cart and scrolls to it. It then posts a
 * VoidHolder event, finishes loading and, for a cloned order, goes straight to checkout. On error
 * it shows the empty view, which TakeawayHomeRetryListener hides before reloading.
 */
package com.i360r.client;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.i360r.client.adapter.TakeawayProductAdapter;
import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.response.NewStoreHomeResponse;
import com.i360r.client.response.vo.Category;
import com.i360r.client.response.vo.Product;
import com.i360r.client.response.vo.TakeawayCategoryProduct;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class TakeawayHomeResponseCallback implements ResponseCallback
{

	final TakeawayHomeActivity activity;

	TakeawayHomeResponseCallback(TakeawayHomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response)
	{
		NewStoreHomeResponse newStoreHome = (NewStoreHomeResponse) response;
		activity.hideLoading();
		// TakeawayHomeCheckoutClickListener requires storeHome to be set before it allows
		// checkout.
		activity.storeHome = newStoreHome;
		CartManager.getInstance().setStoreHome(activity.storeHome);
		// The fallback "0" is the id of the good-sale entry added below, so a category id is
		// always chosen.
		if (newStoreHome.selectedCategoryId != null) {
			activity.cachedText = newStoreHome.selectedCategoryId;
		} else {
			activity.cachedText = "0";
		}
		activity.categoryAdapter.clear();
		// The good-sale entry takes index 0, so category indexes line up with product groups,
		// which also begin with good sale.
		Category all = new Category();
		all.id = "0";
		all.name = newStoreHome.goodSaleCategoryName;
		activity.categoryAdapter.add(all);
		for (TakeawayCategoryProduct categoryProduct : newStoreHome.allCategoryProducts) {
			Category category = new Category();
			category.id = categoryProduct.categoryId;
			category.name = categoryProduct.categoryName;
			activity.categoryAdapter.add(category);
		}
		// Selection happens after every entry has been added, so the chosen id can match any
		// category.
		activity.categoryAdapter.selectById(activity.cachedText);
		activity.categoryAdapter.notifyDataSetChanged();
		// group 0 is the good-sale list, so category groups are offset by one
		int group = 0;
		int child = 0;
		if (activity.product != null) {
			// The break ends only the inner product loop while the outer loop continues, so if the
			// product appears in several categories the last match wins. For example, a match at
			// category index 2, row 3 gives group 3, child 3.
			for (int i = 0; i < newStoreHome.allCategoryProducts.size(); i++) {
				TakeawayCategoryProduct takeawayCategoryProduct = newStoreHome.allCategoryProducts.get(i);
				for (int j = 0; j < takeawayCategoryProduct.products.size(); j++) {
					Product product = takeawayCategoryProduct.products.get(j);
					if (activity.product.id.equals(product.id)) {
						group = i + 1;
						child = j;
						break;
					}
				}
			}
		}
		TakeawayProductAdapter productAdapter = activity.productAdapter;
		long now = AnimationUtils.currentAnimationTimeMillis();
		int width = activity.listView.getWidth();
		// These are read before categories is cleared, so they come from the previous group 0. For
		// example, 4 old children and a clock of 10000 ms give selectedChild 4 and selectedId
		// 9600.
		productAdapter.selectedChild = productAdapter.getChildrenCount(0);
		productAdapter.selectedId = now - productAdapter.getChildrenCount(0) * 100;
		productAdapter.selectedGroup = width;
		activity.productAdapter.categories.clear();
		TakeawayCategoryProduct topProduct = new TakeawayCategoryProduct();
		topProduct.categoryName = newStoreHome.goodSaleCategoryName;
		topProduct.categoryId = "0";
		topProduct.products = newStoreHome.goodSaleProducts;
		activity.productAdapter.categories.add(topProduct);
		activity.productAdapter.categories.addAll(newStoreHome.allCategoryProducts);
		// Every group is expanded here, and TakeawayHomeGroupLockListener then stops any from
		// collapsing.
		for (int i = 0; i < activity.productAdapter.getGroupCount(); i++) {
			activity.listView.expandGroup(i);
		}
		activity.footerText.setVisibility(View.VISIBLE);
		activity.productAdapter.notifyDataSetChanged();
		// Only the first promotion is shown. This method never hides the banner; only
		// TakeawayHomeHideBannerListener does.
		if (activity.storeHome.promotions != null && activity.storeHome.promotions.size() > 0) {
			activity.promotionText.setText(activity.storeHome.promotions.get(0));
			activity.promotionText.setVisibility(View.VISIBLE);
		}
		if (activity.storeHome.deliverDelayTips != null && activity.storeHome.deliverDelayTips.length() > 0) {
			activity.delayTipsView.setVisibility(View.VISIBLE);
			TextView textView = (TextView) activity.delayTipsView.findViewById(R.id.takeaway_delaytips_title);
			textView.setText(activity.storeHome.deliverDelayTips);
		} else {
			activity.delayTipsView.setVisibility(View.GONE);
		}
		if (activity.product != null) {
			// The product is added to the cart before the list scrolls to its group and child, and
			// restoreSelection runs afterwards.
			CartManager.getInstance().addProduct(activity, activity.product);
			activity.listView.setSelectedChild(group, child, true);
			TakeawayHomeActivity.restoreSelection(activity);
		}
		EventManager.getInstance().post(new VoidHolder());
		TakeawayHomeActivity.finishLoad(activity);
		// After checkout the clone payload is cleared from both the intent extra and the activity.
		if (TakeawayHomeActivity.fromCloneOrder) {
			activity.handleCheckout();
			activity.getIntent().putExtra("INTENT_CLONE_RESPONSE", (String) null);
			TakeawayHomeActivity.clearCloneResponse();
		}
	}

	@Override
	public final void onError(BaseException error)
	{
		// Loading is finished on failure as well, so the screen leaves its loading state.
		activity.hideLoading();
		ApiManager.showError(activity, error);
		activity.emptyView.setVisibility(View.VISIBLE);
		TakeawayHomeActivity.finishLoad(activity);
	}
}

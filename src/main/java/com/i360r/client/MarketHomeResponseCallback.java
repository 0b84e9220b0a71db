/*
 * Turns the store home reply into the two linked lists of MarketHomeActivity: the category list
 * and the expandable product list. Both are rebuilt in the same order, a recommended group with id
 * "0" first and then every category from the reply, so a category position equals a product group
 * index. The reply is also stored on the activity and in MarketCart, and a VoidHolder is posted.
 * Both paths end with onLoadFinished.
 */
package com.i360r.client;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.i360r.client.adapter.MarketProductAdapter;
import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.MarketCart;
import com.i360r.client.response.MarketHomeResponse;
import com.i360r.client.response.vo.Category;
import com.i360r.client.response.vo.MarketCategoryProduct;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

/**
 * 商店首页接口响应处理
 * 
 */
final class MarketHomeResponseCallback implements ResponseCallback {
	private final MarketHomeActivity activity;

	MarketHomeResponseCallback(MarketHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		MarketHomeResponse mhResponse = (MarketHomeResponse) response;
		activity.hideLoading();
		activity.homeResponse = mhResponse;
		MarketCart.getInstance().setMarketHome(activity.homeResponse);
		// Without a selected category from the server, the recommended group with id "0" is
		// selected.
		if (mhResponse.selectedCategoryId != null) {
			activity.storeType = mhResponse.selectedCategoryId;
		} else {
			activity.storeType = "0";
		}
		activity.categoryAdapter.clear();
		{
			// 商品推荐
			Category category = new Category();
			category.id = "0";
			category.name = mhResponse.goodSaleCategoryName;
			activity.categoryAdapter.add(category);
		}
		for (MarketCategoryProduct categoryProduct : mhResponse.allCategoryProducts) {
			Category category = new Category();
			category.id = categoryProduct.categoryId;
			category.name = categoryProduct.categoryName;
			activity.categoryAdapter.add(category);
		}
		activity.categoryAdapter.selectById(activity.storeType);
		activity.categoryAdapter.notifyDataSetChanged();

		// 处理商品数据
		MarketProductAdapter adapter = activity.productAdapter;
		// These three adapter fields are set before the groups are cleared, so getChildrenCount(0)
		// reads the old first group. With 5 old items at animation time 10000, selectedChild is 5,
		// selectedId is 9500 and selectedGroup is the list width.
		long currentTime = AnimationUtils.currentAnimationTimeMillis();
		int width = activity.expandableListView.getWidth();
		adapter.selectedChild = adapter.getChildrenCount(0);
		adapter.selectedId = currentTime
				- (adapter.getChildrenCount(0) * 100);
		adapter.selectedGroup = width;
		activity.productAdapter.categories.clear();
		{
			// 商品推荐
			MarketCategoryProduct categoryProduct = new MarketCategoryProduct();
			categoryProduct.categoryName = mhResponse.goodSaleCategoryName;
			categoryProduct.categoryId = "0";
			categoryProduct.products = mhResponse.goodSaleProducts;
			activity.productAdapter.categories.add(categoryProduct);
		}
		activity.productAdapter.categories.addAll(mhResponse.allCategoryProducts);
		// Every group is expanded; the group click listener keeps them open.
		for (int i = 0; i < activity.productAdapter.getGroupCount(); i++) {
			activity.expandableListView.expandGroup(i);
		}
		activity.footerText.setVisibility(View.VISIBLE);
		activity.productAdapter.notifyDataSetChanged();
		EventManager.getInstance().post(new ResultHolders.VoidHolder());
		MarketHomeActivity.onLoadFinished(activity);
	}

	@Override
	public void onError(BaseException exception) {
		activity.hideLoading();
		ApiManager.showError(activity, exception);
		activity.emptyView.setVisibility(View.VISIBLE);
		MarketHomeActivity.onLoadFinished(activity);
	}
}

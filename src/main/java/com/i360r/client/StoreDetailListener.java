/*
 * Callback for the store detail request. It fills the store screen's icon, hours, fee line, rating
 * and tag list in one pass.
 */
package com.i360r.client;

import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.StoreDetailResponse;
import com.i360r.client.response.vo.ServiceTimes;
import com.i360r.client.response.vo.StoreDetail;
import com.i360r.network.BaseException;
import com.i360r.network.ResponseCallback;

/**
 * Fills the CLASS1 store page from the store detail response: icon, service hours, minimum and
 * delivery fee, rating and promotion tags.
 */
final class StoreDetailListener implements ResponseCallback<StoreDetailResponse> {

	final Class1StoreDetailActivity activity;

	StoreDetailListener(Class1StoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(StoreDetailResponse response) {
		// Loading is hidden first, on success and on error alike.
		activity.hideLoading();
		StoreDetail store = response.businessAreaStoreDetail;
		ImageManager.getInstance().displayThumbnail(store.storeIconUrl, activity.storeIcon);
		// Time ranges are joined by newlines with no leading one. For example, 08:00-12:00 and
		// 14:00-20:00 give "08:00 - 12:00\n14:00 - 20:00". Null service times give empty text.
		StringBuilder hours = new StringBuilder();
		if (store.serviceTimes != null) {
			for (ServiceTimes time : store.serviceTimes) {
				if (hours.length() > 0) {
					hours.append("\n");
				}
				hours.append(String.format("%s - %s", time.fromTime, time.toTime));
			}
		}
		activity.hourTextView.setText(hours);
		// The fee shown is the fee minus the discount, and %.0f rounds both amounts to whole yuan.
		// For example, minimum 20, fee 5 and discount 2 show "20元起送  3元配送费".
		activity.deliverFeeTextView.setText(String.format("%.0f元起送  %.0f元配送费", store.minDeliverPrice,
				store.deliverFee - store.deliverFeeDiscount));
		activity.ratingView.setRating(store.commentRating);
		// Tags are replaced, not added to, and a null tag list leaves the adapter empty.
		activity.promotionAdapter.clear();
		if (store.icons != null) {
			activity.promotionAdapter.addAll(store.icons);
		}
		activity.promotionAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onError(BaseException error) {
		activity.hideLoading();
		ApiManager.showError(activity, error);
	}
}

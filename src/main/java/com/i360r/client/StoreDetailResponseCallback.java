/*
 * Fills the store detail screen from a detail reply. It saves the reply on the activity, then sets
 * the icon, service hours, delivery text, rating, licence button, promotion tags, address and
 * comment count, and replaces the comment list with the first comments. StoreDetailHasMoreChecker
 * and the licence listener later read the saved reply. An error shows a message and marks the
 * refresh as failed.
 */
package com.i360r.client;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.i360r.client.response.StoreDetailResponse;
import com.i360r.client.response.vo.ServiceTimes;
import com.i360r.client.response.vo.StoreDetail;
import com.i360r.client.response.vo.TagIcon;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

import java.util.List;

final class StoreDetailResponseCallback implements ResponseCallback
{

	final StoreDetailActivity activity;

	StoreDetailResponseCallback(StoreDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response)
	{
		StoreDetailResponse detailResponse = (StoreDetailResponse) response;
		// Saved before any view is filled, so the has-more check and the licence listener read
		// this reply.
		activity.detailResponse = detailResponse;
		StoreDetail store = detailResponse.businessAreaStoreDetail;
		ImageManager.getInstance().displayThumbnail(store.storeIconUrl, activity.iconView);
		String hourText = "";
		List<ServiceTimes> serivceTimes = store.serviceTimes;
		// Each range becomes "from - to", with a newline between ranges and none after the last,
		// so two ranges give "A - B\nC - D". An empty list leaves the text empty.
		for (int i = 0, L = serivceTimes.size(); i < L; i++) {
			ServiceTimes time = serivceTimes.get(i);
			hourText += String.format("%s - %s", time.fromTime, time.toTime);
			if (i < L - 1) {
				hourText += "\n";
			}
		}
		activity.hourTextView.setText(hourText);
		// delivery fee fully discounted: show the original fee struck through
		if (store.deliverFee - store.deliverFeeDiscount <= 0 && store.deliverFee != 0) {
			String temp = String.format("%.0f元起送  %.0f元配送费", store.minDeliverPrice, store.deliverFee);
			// The last space sits just before the fee, so only the fee part is struck. For
			// example, in "20元起送  5元配送费" the strike runs from index 7 (the "5") to the end.
			int start = temp.lastIndexOf(" ") + 1;
			int end = temp.length();
			SpannableString spannablePart = new SpannableString(temp);
			spannablePart.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.deliverFeeTextView.setText(spannablePart, TextView.BufferType.SPANNABLE);
		} else {
			// Otherwise the fee minus the discount is shown, rounded to a whole number by %.0f; a
			// fee of 5 with a discount of 2 shows "3元配送费".
			activity.deliverFeeTextView.setText(String.format("%.0f元起送  %.0f元配送费", store.minDeliverPrice, store.deliverFee
					- store.deliverFeeDiscount));
		}
		activity.ratingSizeTextView.setText(String.format("%.1f", store.commentRating));
		activity.ratingView.setRating(store.commentRating);
		// A null or empty licence list sets the button to GONE, so no space is kept for it.
		if (store.licenses != null && store.licenses.size() > 0) {
			activity.licenseButton.setVisibility(View.VISIBLE);
		} else {
			activity.licenseButton.setVisibility(View.GONE);
		}
		// The old tags are removed first; without this, a refresh would add a second set of tags.
		activity.promotionLayout.removeAllViews();
		if (store.icons != null) {
			for (TagIcon tag : store.icons) {
				activity.addPromotionView(tag);
			}
		}
		activity.addressTextView.setText(store.address);
		activity.commentCountTextView.setText(String.format("全部评论（%d）", store.commentTotalNumber));
		// Clearing before adding makes a refresh restart from the first page of comments, which
		// the has-more check then counts from.
		activity.adapter.clear();
		activity.adapter.addAll(store.comments);
		activity.adapter.notifyDataSetChanged();
		// The refresh is closed only after every view has been filled.
		activity.pullListView.onRefreshComplete();
	}

	@Override
	public final void onError(BaseException error)
	{
		ApiManager.showError(activity, error);
		activity.pullListView.onRefreshFailed();
	}
}

/*
 * Renders coupon rows in two modes chosen by the activity's selectMode flag. In select mode each
 * row shows a radio icon marking the coupon currently held by CheckoutManager. Coupons judged
 * unavailable against that checkout show their reason and invalid picture. Outside select mode
 * availability is checked with a null manager. Expired, used or unavailable coupons are drawn in
 * gray with a status icon, the rest in orange and black.
 */
package com.i360r.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.i360r.client.NewCouponActivity;
import com.i360r.client.R;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.response.vo.Coupon;
import com.i360r.network.NetworkUtils;

import java.util.List;

/**
 * Coupon list adapter
 * 
 */
public final class CouponAdapter extends ArrayAdapter<Coupon> {
	/**
	 * Status value that marks a coupon as already used.
	 */
	private final String USED = "USED";
	private int orangeColor;
	private int grayColor;
	private int blackColor;
	private NewCouponActivity activity;
	/**
	 * Null outside select mode, and passed as-is to isAvailable and getUnavailableReason.
	 */
	private CheckoutManager couponManager;

	public CouponAdapter(NewCouponActivity activity, List<Coupon> coupons) {
		super(activity, 0, coupons);

		this.activity = activity;

		if (activity.selectMode) {
			couponManager = CheckoutManager.create(activity);
		} else {
			couponManager = null;
		}

		// Colors are resolved once here rather than on every bind.
		orangeColor = activity.getResources().getColor(R.color.common_orange);
		grayColor = activity.getResources().getColor(R.color.text_gray);
		blackColor = activity.getResources().getColor(R.color.black);

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;

		if (convertView == null) {
			holder = new CouponViewHolder();

			convertView = activity.getLayoutInflater().inflate(R.layout.item_coupon, null);

			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.item_coupon_selected);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.item_coupon_status);
			holder.rmbSymbolText = (TextView) convertView.findViewById(R.id.item_coupon_rmbsymbol);
			holder.priceText = (TextView) convertView.findViewById(R.id.item_coupon_price);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.item_coupon_typeicon);
			holder.typeNameText = (TextView) convertView.findViewById(R.id.item_coupon_typename);
			holder.startPriceText = (TextView) convertView.findViewById(R.id.item_coupon_start_price);
			holder.availableText = (TextView) convertView.findViewById(R.id.item_coupon_available);
			holder.timeLimitText = (TextView) convertView.findViewById(R.id.item_coupon_time_limit);
			holder.dateLimitText = (TextView) convertView.findViewById(R.id.item_coupon_date_limit);
			holder.sourceText = (TextView) convertView.findViewById(R.id.item_coupon_source);
			holder.unavailableReasonText = (TextView) convertView.findViewById(R.id.item_coupon_unavailablereason);
			holder.background = convertView.findViewById(R.id.item_coupon_bg);

			// Save into tag
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		if (activity.selectMode) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
		}

		Coupon coupon = getItem(position);
		boolean available = coupon.isAvailable(couponManager);

		// Runs on every bind, before getDateLimit is read below.
		coupon.setWeekDayBitsFromString(coupon.availableDay);
		// The selected radio image goes to the row whose id matches the checkout's current coupon;
		// with no current coupon every row gets the unselected image.
		if ((CheckoutManager.create(activity).getCoupon() != null)
				&& (CheckoutManager.create(activity).getCoupon().id == coupon.id)) {
			holder.selectedIcon.setBackgroundResource(R.drawable.radiobutton_select);
		} else {
			holder.selectedIcon.setBackgroundResource(R.drawable.radiobutton_unselect);
		}
		
		// For example a triggerPrice of 20 prints as 起用金额:20.00元.
		holder.startPriceText.setText(String.format("起用金额:%.2f元",coupon.triggerPrice));
		holder.availableText.setText("有效期至:"+coupon.expiredDate);
		
		// The amount is rounded to a whole number, so 5.5 shows as 6.
		holder.priceText.setText(String.format("%.0f", coupon.amount));
		holder.typeNameText.setText(coupon.channel);
		holder.dateLimitText.setText("使用日限制:"+coupon.getDateLimit());
		holder.sourceText.setText("来源:" + coupon.onlineDistributionType);
		
		// A null availableTime means no time-of-day limit.
		if(coupon.availableTime!=null)
			holder.timeLimitText.setText("使用时间限制:" + coupon.availableTime.fromTime + "至" +coupon.availableTime.toTime);
		else
			holder.timeLimitText.setText("使用时间限制:不限时段");
		
		// pictureUrl is used unless the select-mode unavailable branch below swaps in
		// invalidPictureUrl.
		String imageUrl = coupon.pictureUrl;
		if (coupon.expired || USED.equals(coupon.status) || !available) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.priceText.setTextColor(grayColor);
			holder.rmbSymbolText.setTextColor(grayColor);
			holder.typeNameText.setTextColor(grayColor);
			holder.startPriceText.setTextColor(grayColor);
			holder.availableText.setTextColor(grayColor);
			holder.timeLimitText.setTextColor(grayColor);
			holder.dateLimitText.setTextColor(grayColor);
			holder.sourceText.setTextColor(grayColor);
			// Only select mode explains unavailability, replacing the type name with the reason;
			// otherwise the type name stays visible.
			if (activity.selectMode) {
				// Unselectable
				if (!available) {
					imageUrl = coupon.invalidPictureUrl;
					holder.unavailableReasonText.setText(coupon.getUnavailableReason(couponManager));
					holder.unavailableReasonText.setVisibility(View.VISIBLE);
					holder.typeNameText.setVisibility(View.GONE);
				} else {
					holder.unavailableReasonText.setVisibility(View.GONE);
					holder.typeNameText.setVisibility(View.VISIBLE);
				}
			} else {
				holder.unavailableReasonText.setVisibility(View.GONE);
				holder.typeNameText.setVisibility(View.VISIBLE);
			}
			// Used wins over expired; a coupon that is only unavailable makes the icon visible
			// without setting a new image.
			if (USED.equals(coupon.status)) {
				holder.statusIcon.setImageResource(R.drawable.coupon_used);
			} else if (coupon.expired) {
				holder.statusIcon.setImageResource(R.drawable.coupon_unavailable);
			}
		} else {
			holder.statusIcon.setVisibility(View.GONE);
			holder.priceText.setTextColor(orangeColor);
			holder.typeNameText.setTextColor(orangeColor);
			holder.rmbSymbolText.setTextColor(orangeColor);
			holder.startPriceText.setTextColor(blackColor);
			holder.sourceText.setTextColor(blackColor);
			holder.availableText.setTextColor(blackColor);
			holder.timeLimitText.setTextColor(blackColor);
			holder.dateLimitText.setTextColor(blackColor);
			
			// Visibility is restored here because a recycled row may come from the unavailable
			// branch.
			holder.unavailableReasonText.setVisibility(View.GONE);
			holder.typeNameText.setVisibility(View.VISIBLE);
		}
		
		ImageManager imageManager = ImageManager.getInstance();
		// Outside select mode availability is ignored: a coupon neither expired nor used but
		// unavailable keeps the normal image options here while its text is grayed.
		boolean usable = !coupon.expired && !USED.equals(coupon.status) && (!activity.selectMode || available);
		// Load the type icon only when image loading is allowed on the current network
		if (imageManager.isImageLoadEnabled() || NetworkUtils.isWifi(imageManager.context)) {
			if (usable) {
				imageManager.imageLoader.displayImage(imageUrl, holder.typeIcon, imageManager.couponOptions);
			} else {
				imageManager.imageLoader.displayImage(imageUrl, holder.typeIcon, imageManager.unavailableCouponOptions);
			}
		}

		// The white background is set only for unavailable coupons outside select mode.
		if (!activity.selectMode && !available) {
			holder.background.setBackgroundColor(activity.getResources().getColor(R.color.white));
		}

		return convertView;
	}

	/**
	 * Caches one row's views; stored in the row's tag so recycled rows skip findViewById.
	 */
	private final class CouponViewHolder {
		public ImageView selectedIcon;
		public ImageView statusIcon;
		public TextView rmbSymbolText;
		public TextView priceText;
		public ImageView typeIcon;
		public TextView typeNameText;
		public TextView startPriceText;
		public TextView availableText;
		public TextView timeLimitText;
		public TextView dateLimitText;
		public TextView sourceText;
		public TextView unavailableReasonText;
		public View background;
	}
}

/*
 * Fills an order price breakdown from a fresh CheckoutManager. The goods total and the delivery
 * fee always show, while the extra fee, coupon and wallet rows show only when they apply. refresh
 * runs after the activity is created and on every VoidHolder event. It looks each view up again
 * through getView, so it needs the view to exist.
 */
package com.i360r.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.manager.CheckoutManager;

public class OrderStatisticsFragment extends BaseFragment {

	public void onEvent(VoidHolder holder) {

		refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_orderstatistics, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		refresh();
	}

	public final void refresh() {

		CheckoutManager manager = CheckoutManager.create(getActivity());

		TextView textView = (TextView) getView().findViewById(R.id.orderstat_product_price);
		// All amounts are formatted with two decimals, so 12.5 shows as 12.50.
		textView.setText(String.format("%.2f", manager.getGoodsTotal()));

		View subView = getView().findViewById(R.id.orderstat_box);

		// The row for the extra fee shows only for a takeaway cart.
		if (manager.isTakeaway()) {

			subView.setVisibility(View.VISIBLE);
			textView = (TextView) subView.findViewById(R.id.orderstat_box_price);
			textView.setText(String.format("%.2f", manager.getExtraFee()));

		} else {

			subView.setVisibility(View.GONE);
		}

		TextView titleText = (TextView) getView().findViewById(R.id.orderstat_deliver_title);
		TextView priceText = (TextView) getView().findViewById(R.id.orderstat_deliver_price);

		// The delivery row's title comes from the manager, so the label can change between
		// refreshes.
		titleText.setText(manager.getDeliveryFeeName());
		priceText.setText(String.format("%.2f", manager.getDeliveryFee()));

		subView = getView().findViewById(R.id.orderstat_coupon);

		// The coupon row depends only on a coupon being set, not on the size of its discount.
		if (manager.getCoupon() != null) {

			subView.setVisibility(View.VISIBLE);
			textView = (TextView) subView.findViewById(R.id.orderstat_coupon_price);
			textView.setText(String.format("%.2f", manager.getCouponDiscount()));

		} else {

			subView.setVisibility(View.GONE);
		}

		subView = getView().findViewById(R.id.orderstat_wallet);

		// The wallet row needs both a positive balance limit and the balance option on. A limit of
		// 0 hides it even when the option is on.
		if (manager.getBalanceLimit() > 0.0D && manager.isUseBalance()) {

			subView.setVisibility(View.VISIBLE);
			textView = (TextView) subView.findViewById(R.id.orderstat_wallet_price);
			textView.setText(String.format("%.2f", manager.getBalanceDeduction()));

		} else {

			subView.setVisibility(View.GONE);
		}
	}
}

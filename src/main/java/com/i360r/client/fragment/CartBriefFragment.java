/*
 * Renders a one-line cart summary: an item-count badge, a price, and either a next button, a
 * shortfall notice or an empty-cart message. Every refresh reads fresh figures from a
 * CheckoutManager. Refresh runs on resume and on each VoidHolder event. setActions stores the
 * click handlers and the totalOnly mode; it and refresh both touch views found in onViewCreated,
 * so they need the view to exist. A DetailHolder event pulses the count badge while the fragment
 * is resumed.
 */
package com.i360r.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.i360r.client.R;
import com.i360r.client.bus.ResultHolders.DetailHolder;
import com.i360r.client.bus.ResultHolders.VoidHolder;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.util.ViewHelper;

import org.apache.commons.lang.StringUtils;

public class CartBriefFragment extends BaseFragment {

	private Button nextButton;

	private TextView countText;

	private TextView emptyText;

	private TextView priceText;

	private TextView insufficientText;

	private View contentView;

	private View cartContainer;

	private View.OnClickListener cartClickListener;

	private View.OnClickListener nextClickListener;

	/**
	 * When true, refresh shows the full checkout total and skips the minimum-order check.
	 * setActions sets it but does not refresh, so the change shows only at the next refresh.
	 */
	private boolean totalOnly;

	public void onEvent(VoidHolder holder) {

		refresh();
	}

	public void onEvent(DetailHolder event) {

		// Only a resumed fragment pulses the badge; it grows to 1.5 times its size and then
		// shrinks back.
		if (state == FragmentState.STATE_RESUMED) {

			ViewHelper.scaleView(this.countText, 1.5F, true);
		}
	}

	public final void refresh() {

		CheckoutManager manager = CheckoutManager.create(getActivity());

		// The badge caps large counts: 150 shows as 99+, while 7 shows as 7.
		if (manager.getProductCount() > 99) {
			countText.setText("99+");
		} else {
			countText.setText("" + manager.getProductCount());
		}

		// A count of zero switches to the empty state. The pre-order message appears only when the
		// store takes pre-orders and its delivery time is non-empty.
		if (manager.getProductCount() == 0) {

			contentView.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			insufficientText.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			countText.setBackgroundResource(R.drawable.round_darkgray_bg);

			if (manager.scheduled && StringUtils.isNotEmpty(manager.getStoreDeliveryTime())) {
				emptyText.setText(String.format("接受预订中  %s后配送哦！", manager.getStoreDeliveryTime()));
			} else {
				emptyText.setText(getString(R.string.empty_shoping_cart));
			}

		} else {

			contentView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			countText.setBackgroundResource(R.drawable.round_red_bg);

			// In total mode the next button always shows, since no minimum applies on this path.
			if (totalOnly) {

				priceText.setText(String.format("%.2f", manager.getTotal()));
				insufficientText.setVisibility(View.GONE);
				nextButton.setVisibility(View.VISIBLE);

			} else {

				priceText.setText(String.format("%.2f", manager.getGoodsTotal() + manager.getExtraFee()));
				// A positive amount still needed to reach the minimum hides the next button. For
				// example, 5.5 is shown with two decimals as 5.50, while 0 or less lets the user
				// go on.
				double minPrice = manager.getAmountToMinimum();

				if (minPrice <= 0.0D) {

					insufficientText.setVisibility(View.GONE);
					nextButton.setVisibility(View.VISIBLE);

				} else {

					insufficientText.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.GONE);
					insufficientText.setText(String.format("还差%.2f起送", minPrice));
				}
			}
		}
	}

	public final void setActions(String nextCaption, boolean totalOnly, View.OnClickListener cartClickListener,
			View.OnClickListener nextClickListener) {

		this.cartClickListener = cartClickListener;
		this.nextClickListener = nextClickListener;
		this.totalOnly = totalOnly;

		this.nextButton.setText(nextCaption);
		this.nextButton.setOnClickListener(this.nextClickListener);
		this.cartContainer.setOnClickListener(this.cartClickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_cartbrief, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		nextButton = (Button) getView().findViewById(R.id.cartbrief_next);
		countText = (TextView) getView().findViewById(R.id.cartbrief_count);
		priceText = (TextView) getView().findViewById(R.id.cartbrief_price);
		insufficientText = (TextView) getView().findViewById(R.id.cartbrief_price_insufficient);
		emptyText = (TextView) getView().findViewById(R.id.cartbrief_empty);
		contentView = getView().findViewById(R.id.cartbrief_container);
		cartContainer = getView().findViewById(R.id.cartbrief_cartcontainer);
	}

	@Override
	public void onResume() {

		super.onResume();
		refresh();
	}
}

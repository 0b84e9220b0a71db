/*
 * Adds one unit of the shown product to the cart. When CartManager accepts it, the quantity text
 * is set from the cart item, an OrderHolder event is posted, and the minus button and quantity
 * become visible. TakeawayProductRemoveClickListener hides these again once the item leaves the
 * cart.
 */
package com.i360r.client;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i360r.client.bus.ResultHolders.OrderHolder;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.EventManager;

final class TakeawayProductAddClickListener implements View.OnClickListener
{
	final TextView quantityView;
	final ImageButton minusButton;
	final TakeawayProductDetailActivity activity;

	TakeawayProductAddClickListener(TakeawayProductDetailActivity activity, TextView quantityView,
			ImageButton minusButton)
	{
		this.activity = activity;
		this.quantityView = quantityView;
		this.minusButton = minusButton;
	}

	@Override
	public final void onClick(View v)
	{
		// If increaseProduct returns false, no view changes and no event is posted.
		if (CartManager.getInstance().increaseProduct(activity, activity.product)) {
			quantityView.setText("" + CartManager.getInstance().getCartItem(activity.product.id).quantity);
			EventManager.getInstance().post(new OrderHolder());
			// They are made visible after every add, so the first add from an empty cart reveals
			// them.
			minusButton.setVisibility(View.VISIBLE);
			quantityView.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Removes one unit of the shown product through decreaseProduct. Only if that returns true does it
 * refresh the quantity from the cart item and post an OrderHolder event. Once the cart holds none
 * of the product, it resets the quantity to "0" and hides the minus button and quantity until
 * TakeawayProductAddClickListener shows them again.
 */
package com.i360r.client;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i360r.client.bus.ResultHolders.OrderHolder;
import com.i360r.client.manager.CartManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.vo.TakeawayCartItem;

final class TakeawayProductRemoveClickListener implements View.OnClickListener
{
	final TextView quantityView;
	final ImageButton minusButton;
	final TakeawayProductDetailActivity activity;

	TakeawayProductRemoveClickListener(TakeawayProductDetailActivity activity, TextView quantityView,
			ImageButton minusButton)
	{
		this.activity = activity;
		this.quantityView = quantityView;
		this.minusButton = minusButton;
	}

	@Override
	public final void onClick(View v)
	{
		if (CartManager.getInstance().decreaseProduct(activity.product, true)) {
			TakeawayCartItem cartItem = CartManager.getInstance().getCartItem(activity.product.id);
			// A null cart item means the product is no longer in the cart. A remaining item shows
			// its own count, for example "2".
			if (cartItem != null) {
				quantityView.setText("" + cartItem.quantity);
			} else {
				quantityView.setText("0");
				minusButton.setVisibility(View.GONE);
				quantityView.setVisibility(View.GONE);
			}
			// The event is posted on both branches, but only after a successful decrease.
			EventManager.getInstance().post(new OrderHolder());
		}
	}
}

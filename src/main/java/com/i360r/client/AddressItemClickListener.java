/*
 * Makes the tapped address the checkout address, then posts a FlagHolder with a null value on the
 * event bus.
 */
package com.i360r.client;

import android.view.View;
import android.widget.AdapterView;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.CheckoutManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.response.vo.Address;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final AddressManagerActivity activity;

	AddressItemClickListener(final AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with a negative id are ignored; ListView reports -1 for header and footer rows. Any
		// other id is cast to int and used as the adapter position.
		if (id < 0) {
			return;
		}
		Address address = (Address) activity.adapter.getItem((int) id);
		CheckoutManager.create(activity).setAddress(address);
		EventManager eventManager = EventManager.getInstance();
		ResultHolders.ValueHolder holder = new ResultHolders.FlagHolder();
		holder.value = null;
		eventManager.post(holder);
	}

}

/*
 * Asks the user to confirm deleting an address row, then hands the clicked view to
 * AddressDeleteConfirmListener, which sends the delete request.
 */
package com.i360r.client.adapter;

import android.view.View;

import com.i360r.client.BaseActivity;
import com.i360r.client.R;

final class AddressDeleteClickListener implements
		View.OnClickListener {
	final AddressListAdapter adapter;
	final BaseActivity activity;

	AddressDeleteClickListener(AddressListAdapter adapter,
			BaseActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The view is passed on because its tag holds the row's address.
		activity.showCancelConfirmDialog(activity.getString(R.string.prompt),
				activity.getString(R.string.delete_item), null,
				new AddressDeleteConfirmListener(this, v));
	}
}

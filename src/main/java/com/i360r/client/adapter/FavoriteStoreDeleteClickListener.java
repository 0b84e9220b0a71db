/*
 * Opens a confirm dialog for deleting a favorite store, passing the clicked delete button to
 * FavoriteStoreDeleteConfirmListener, which reads the store from the button's tag.
 */
package com.i360r.client.adapter;

import android.view.View;

import com.i360r.client.R;

final class FavoriteStoreDeleteClickListener implements View.OnClickListener {
	final FavoriteStoreAdapter adapter;

	FavoriteStoreDeleteClickListener(FavoriteStoreAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.showCancelConfirmDialog(
				adapter.activity.getString(R.string.prompt),
				adapter.activity.getString(R.string.delete_item), null,
				new FavoriteStoreDeleteConfirmListener(this, v));
	}
}

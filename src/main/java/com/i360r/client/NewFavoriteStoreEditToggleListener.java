/*
 * Toggles the favorite store adapter's edit mode on each click. It swaps the button to its finish
 * background while editing and back to the edit background afterwards, then redraws the list so
 * the rows reflect the mode.
 */
package com.i360r.client;

import android.view.View;
import android.widget.Button;

final class NewFavoriteStoreEditToggleListener implements View.OnClickListener {

	final NewFavoriteStoreActivity activity;
	final Button button;

	NewFavoriteStoreEditToggleListener(final NewFavoriteStoreActivity activity,
			final Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// The background is chosen from the mode being left, before the flag is flipped below.
		final boolean editable = activity.adapter.editMode;
		if (!editable) {
			button.setBackgroundResource(R.drawable.button_edit_finish_bg);
		} else {
			button.setBackgroundResource(R.drawable.button_edit_bg);
		}
		activity.adapter.editMode = !editable;
		activity.adapter.notifyDataSetChanged();
	}

}

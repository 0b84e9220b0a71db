/*
 * Saves the address from the keyboard, using the same saveAddress path as the save button.
 */
package com.i360r.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class AddressEditorActionListener implements TextView.OnEditorActionListener {
	
	final AddressCreateActivity activity;

	AddressEditorActionListener(AddressCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Fires on the IME Done action or on the release of a hardware Enter key. Checking only
		// ACTION_UP saves once per key press. Returning true consumes the event; other actions
		// return false so the editor's default handling continues.
		if (actionId == EditorInfo.IME_ACTION_DONE
    			|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
			AddressCreateActivity.saveAddress(activity);
    		return true;
    	} else {
    		return false;
    	}
	}
	
}

/*
 * Submits the verification code from the keyboard through the activity's verifyCode.
 */
package com.i360r.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class VerifyWaySelEditorListener implements TextView.OnEditorActionListener {
	
	final VerifyWaySelActivity activity;
	
	VerifyWaySelEditorListener(VerifyWaySelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Unlike the address editor, this checks ACTION_DOWN, so a hardware Enter submits on key
		// press. Returning true consumes the event; anything else returns false.
		if (actionId == EditorInfo.IME_ACTION_DONE
    			|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			activity.verifyCode();
			return true;
		} else {
			return false;
		}
	}
	
}

/*
 * Submits the verification from the keyboard when either the IME Done action or the Enter key
 * arrives, returning true to consume the event.
 */
package com.i360r.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class VerifyPhoneEditorActionListener implements TextView.OnEditorActionListener
{
	final VerifyPhoneActivity activity;

	VerifyPhoneEditorActionListener(VerifyPhoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Only the key-down of Enter counts, so a single press does not run verifyPassword on both
		// down and up. Any other action returns false and is left to default handling.
		if ((actionId == EditorInfo.IME_ACTION_DONE)
				|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			activity.verifyPassword();
			return true;
		}
		return false;
	}
}

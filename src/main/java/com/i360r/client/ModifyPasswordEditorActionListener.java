package com.i360r.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Editor action handler for the password change field; it forwards the submit gesture to
 * ModifyPasswordActivity.
 */
final class ModifyPasswordEditorActionListener implements
		TextView.OnEditorActionListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordEditorActionListener(final ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * Submits the new password when the IME "Done" action or the Enter key is
	 * pressed.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if ((actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
				.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			ModifyPasswordActivity.submit(activity);
			// Returning true marks the action as consumed. Any other action returns false and gets
			// the default handling.
			return true;
		}
		return false;
	}

}

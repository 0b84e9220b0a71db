/*
 * Lets the keyboard submit the coupon code through the same method as the submit button.
 */
package com.i360r.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 抵价券编号编辑器
 * 
 */
final class InputCouponCodeEditorActionListener implements
		TextView.OnEditorActionListener {
	private final InputCouponCodeActivity activity;

	InputCouponCodeEditorActionListener(InputCouponCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// The Done action arrives with a null event, and a hardware Enter is matched on key-down
		// only, so the key-up that follows does not submit twice. Returning true consumes the
		// action.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
						.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			InputCouponCodeActivity.submitCouponCode(activity);
			return true;
		}
		return false;
	}
}

/*
 * Submits the invoice form from the keyboard through the same InvoiceActivity.submitInvoice used
 * by the save button.
 */
package com.i360r.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class InvoiceEditorActionListener implements TextView.OnEditorActionListener {
		private final InvoiceActivity activity;

		InvoiceEditorActionListener(InvoiceActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			// Matches the Done action, which has a null event, or an Enter key-down. Key-up is
			// ignored so one press submits once, and true consumes the action.
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
							.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				InvoiceActivity.submitInvoice(activity);
				return true;
			}
			return false;
		}
	}

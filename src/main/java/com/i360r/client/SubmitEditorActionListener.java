/*
 * Keyboard submit for BindPhoneActivity: the Done action, or an Enter key-down when a key event is
 * present, calls bindPhone and consumes the event. Any other action returns false, so default
 * handling continues.
 */
package com.i360r.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    final BindPhoneActivity activity;

    SubmitEditorActionListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            BindPhoneActivity.bindPhone(activity);
            return true;
        }
        return false;
    }
}

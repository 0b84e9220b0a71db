/*
 * Keyboard action handler for the base URL field. Either the IME done action or a hardware Enter
 * key-down submits the field text through confirmBaseUrl and consumes the event.
 */
package com.i360r.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class GlobalSettingEditorActionListener implements TextView.OnEditorActionListener {
	final GlobalSettingActivity activity;
	final EditText text;
	GlobalSettingEditorActionListener(GlobalSettingActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}
	
    @Override
    public boolean onEditorAction (TextView view, int actionId, KeyEvent event) {
        // event can be null for IME actions. Requiring ACTION_DOWN keeps one Enter press from
        // submitting twice.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN 
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            GlobalSettingActivity.confirmBaseUrl(activity, text.getText().toString());
            return true;
        }
        // Other actions return false and keep their default handling.
        return false;
    }
}

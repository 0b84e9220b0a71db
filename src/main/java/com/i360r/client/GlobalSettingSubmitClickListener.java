package com.i360r.client;

import android.view.View;
import android.widget.EditText;

final class GlobalSettingSubmitClickListener implements View.OnClickListener {
	final GlobalSettingActivity activity;
	final EditText text;
	GlobalSettingSubmitClickListener(GlobalSettingActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}
	
    @Override
    public void onClick(View v) {
        // Same confirmBaseUrl path as the keyboard action, using the field's current text.
        GlobalSettingActivity.confirmBaseUrl(activity, text.getText().toString());
    }
}

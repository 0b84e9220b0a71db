/*
 * Quick-phrase button handler that appends a space and the button's label to the remark field; for
 * example, text "no ice" and label "less salt" become "no ice less salt".
 */
package com.i360r.client;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class ConfirmOrderAppendTextClickListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;
	final EditText text;
	final Button button;
	ConfirmOrderAppendTextClickListener(ConfirmOrderActivity activity, EditText text, Button button) {
		this.activity = activity;
		this.text = text;
		this.button = button;
	}
	
    @Override
    public void onClick(View v) {
        text.append(" " + button.getText());
    }
}

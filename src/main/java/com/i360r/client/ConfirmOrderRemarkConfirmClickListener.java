/*
 * Confirm button of the remark dialog. Text longer than 20 characters is rejected with a message,
 * and the dialog stays open. Otherwise the remark is saved, the note row is refreshed and the
 * dialog is dismissed.
 */
package com.i360r.client;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class ConfirmOrderRemarkConfirmClickListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;
	final EditText text;
	final Dialog dialog;
	ConfirmOrderRemarkConfirmClickListener(ConfirmOrderActivity activity, EditText text, Dialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(View v) {
        String remark = text.getText().toString();
        // Length counts Java chars: 20 is accepted, 21 is rejected.
        if (remark.length() > 20) {
            activity.showText("最多支持20个字");
        } else {
            activity.orderDataManager.setRemark(remark);
            activity.refreshNote();
            dialog.dismiss();
        }
    }
}

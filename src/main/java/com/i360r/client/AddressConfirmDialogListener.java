/*
 * When the user confirms the address dialog, this shows loading and sends the activity's current
 * address through createAddress. AddressLocationCallback handles the reply and is what hides the
 * loading indicator again.
 */
package com.i360r.client;

import android.content.DialogInterface;

import com.i360r.client.manager.ApiManager;

final class AddressConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final AddressCreateActivity activity;
	
	AddressConfirmDialogListener(AddressCreateActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 发送位置信息
		activity.showLoading(null);
		ApiManager.getInstance().createAddress(activity.address, new AddressLocationCallback(this));
	}
	
}

/*
 * Opens the wallet instructions page in WebBrowserActivity with the title 钱包使用说明. The URL is the
 * server base URL plus walletDirection.html.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.bus.ServerUrls;

final class WalletHelpClickListener implements View.OnClickListener {
	final WalletActivity activity;

	WalletHelpClickListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String url = ServerUrls.BASE_URL_I360R + "walletDirection.html";
		WebBrowserActivity.startWithActivity(activity, url , "钱包使用说明");
	}

}

/*
 * On click, shares the Weibo image URL from the fragment's share data under the SHARE_TO_SINAWEIBO
 * target code.
 */
package com.i360r.client.fragment;

import android.view.View;

final class ShareWeiboClickListener implements View.OnClickListener {

	final ShareFragment fragment;
	ShareWeiboClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		fragment.shareImage("SHARE_TO_SINAWEIBO", fragment.shareData.weiboImgUrl);
	}
	
}

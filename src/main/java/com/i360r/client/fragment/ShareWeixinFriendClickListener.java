/*
 * On click, shares the Weixin image URL from the fragment's share data under the
 * SHARE_TO_WEIXINFRIEND target code.
 */
package com.i360r.client.fragment;

import android.view.View;

final class ShareWeixinFriendClickListener implements View.OnClickListener {

	final ShareFragment fragment;
	ShareWeixinFriendClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		fragment.shareImage("SHARE_TO_WEIXINFRIEND", fragment.shareData.weixinImgUrl);
	}
	
}

/*
 * On click, shares with the same Weixin image URL as the friend listener. The only difference is
 * the SHARE_TO_WEIXINFRIENDGROUP target code.
 */
package com.i360r.client.fragment;

import android.view.View;

final class ShareWeixinFriendGroupClickListener implements View.OnClickListener {

	final ShareFragment fragment;
	ShareWeixinFriendGroupClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		fragment.shareImage("SHARE_TO_WEIXINFRIENDGROUP", fragment.shareData.weixinImgUrl);
	}
	
}

/*
 * Shares the current activity detail to the SHARE_TO_WEIXINFRIEND target with the activity's
 * weixin image URL, reaching the screen through the share bridge.
 */
package com.i360r.client;

final class ShareWeixinFriendRunnable implements Runnable {
    final RecommendActivity.ShareBridge share;

    ShareWeixinFriendRunnable(RecommendActivity.ShareBridge sharebridge) {
        share = sharebridge;
    }

    @Override
    public void run() {
        share.activity.shareActivity("SHARE_TO_WEIXINFRIEND", share.activity.activityDetail.activity.weixinImgUrl);
    }
}

/*
 * Shares the current activity detail to the SHARE_TO_WEIXINFRIENDGROUP target with the activity's
 * weixin image URL, reaching the screen through the share bridge.
 */
package com.i360r.client;

final class ShareWeixinFriendGroupRunnable implements Runnable {
    final RecommendActivity.ShareBridge share;

    ShareWeixinFriendGroupRunnable(RecommendActivity.ShareBridge sharebridge) {
        share = sharebridge;
    }

    @Override
    public void run() {
        share.activity.shareActivity("SHARE_TO_WEIXINFRIENDGROUP", share.activity.activityDetail.activity.weixinImgUrl);
    }
}

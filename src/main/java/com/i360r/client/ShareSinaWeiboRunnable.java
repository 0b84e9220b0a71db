/*
 * Shares the current activity detail to the SHARE_TO_SINAWEIBO target with the activity's weibo
 * image URL, reaching the screen through the share bridge.
 */
package com.i360r.client;

final class ShareSinaWeiboRunnable implements Runnable {
    final RecommendActivity.ShareBridge share;

    ShareSinaWeiboRunnable(RecommendActivity.ShareBridge sharebridge) {
        share = sharebridge;
    }

    @Override
    public void run() {
        share.activity.shareActivity("SHARE_TO_SINAWEIBO", share.activity.activityDetail.activity.weiboImgUrl);
    }
}

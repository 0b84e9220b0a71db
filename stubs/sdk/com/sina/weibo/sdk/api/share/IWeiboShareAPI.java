// Stand-in for the Weibo SDK's IWeiboShareAPI: the app's handle on the Weibo client (see WeiboShareSDK for its answers).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}

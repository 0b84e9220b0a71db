// Stand-in for the Weibo SDK's WeiboShareSDK: no Weibo client is on this machine, so registerApp and sendRequest
// return false, isWeiboAppInstalled is false and the support API is -1; the app takes its "install Weibo" path.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {
    /**
     * The context and app key go unused here, while the Weibo SDK registers the app key with the
     * installed client.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return -1;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return false;
            }
        };
    }
}

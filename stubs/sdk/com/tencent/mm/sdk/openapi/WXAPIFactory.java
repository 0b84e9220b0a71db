// Stand-in for the WeChat SDK's WXAPIFactory. No WeChat app is on this machine: isWXAppInstalled is false, the
// support API is 0 and sendReq returns false, so share, sign-in and pay take the app's "not installed" paths and
// nothing is ever paid. Only a test's own setInstalledApp call may set an app; then a valid request is handed over
// (kept in lastRequest) and still never answered, so a payment stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static volatile int appSupportApi;
    private static volatile BaseReq lastRequest;

    /**
     * Context and appId are ignored here, unlike the SDK's factory; every handle reads the one
     * static test setting.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    /** Test-only device setting: a WeChat app with this support API level (0, the default, means none). */
    public static void setInstalledApp(int supportApi) {
        appSupportApi = supportApi;
    }

    /** The last request handed to the installed app (for tests). */
    public static BaseReq lastRequest() {
        return lastRequest;
    }

    private static final class Api implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return appSupportApi > 0;
        }

        @Override
        public boolean isWXAppInstalled() {
            return appSupportApi > 0;
        }

        @Override
        public int getWXAppSupportAPI() {
            return appSupportApi;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (appSupportApi <= 0 || req == null || !req.checkArgs()) {
                return false;
            }
            lastRequest = req;
            return true;
        }
    }
}

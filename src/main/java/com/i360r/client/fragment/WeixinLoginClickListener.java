/*
 * Starts Weixin login on click by sending a SendAuth request with scope snsapi_userinfo through
 * the Weixin SDK. It stops with a toast when the Weixin client is not installed or when the
 * request fails checkArgs. This listener neither shows loading nor receives the auth result.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

final class WeixinLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    WeixinLoginClickListener(final LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        // A new API object is created on every click; none is kept on the fragment.
        IWXAPI api = WXAPIFactory.createWXAPI(fragment.getActivity(), "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            fragment.showToast("您没有安装微信客户端");
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Arguments that fail the check show a toast and clear any loading state instead of
        // sending.
        if (!req.checkArgs()) {
            fragment.showToast("请求参数错误");
            fragment.hideLoading();
            return;
        }
        // sendReq hands the request to the Weixin client; its answer does not come back through
        // this listener.
        api.sendReq(req);
    }
}

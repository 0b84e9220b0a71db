/*
 * Receives the outcome of the Weibo SDK authorization started by WeiboLoginClickListener. A
 * completed bundle goes to loginWithWeiboToken, while cancel and exception each only show a toast
 * and send nothing.
 */
package com.i360r.client.fragment;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboAuthCallback implements WeiboAuthListener {
    final LoginFragment fragment;

    WeiboAuthCallback(final LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onCancel() {
        fragment.showToast("您取消了微博登陆");
    }

    @Override
    public final void onComplete(Bundle bundle) {
        fragment.loginWithWeiboToken(bundle);
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        fragment.showToast("微博登陆失败");
    }
}

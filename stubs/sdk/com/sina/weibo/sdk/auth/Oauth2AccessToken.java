// Stand-in for the Weibo SDK's Oauth2AccessToken: reads access_token, uid and expires_in (seconds) from a bundle;
// valid while the token is non-empty and not expired.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String token = "";
    private String uid = "";
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        if (bundle != null) {
            t.token = bundle.getString("access_token", "");
            t.uid = bundle.getString("uid", "");
            try {
                long seconds = Long.parseLong(bundle.getString("expires_in", "0"));
                t.expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
            } catch (NumberFormatException e) {
                t.expiresTime = 0;
            }
        }
        return t;
    }

    public boolean isSessionValid() {
        return token.length() > 0 && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}

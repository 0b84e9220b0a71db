/*
 * Application entry point that sets up the app's singletons when the process starts. AppConfig,
 * ApiManager, UserSession and ImageManager each receive this application through getInstance.
 * ApiManager is asked to regain a replay token, with the result going to TokenReplayCallback. A
 * WXAPI instance is then created and registered with an app id.
 */
package com.i360r.client.app;

import com.baidu.frontia.FrontiaApplication;
import com.i360r.client.manager.AppConfig;
import com.i360r.client.manager.ImageManager;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.UserSession;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ClientApplication extends FrontiaApplication {
    
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance(this);
        ApiManager.getInstance(this)
            .regainReplayToken(new TokenReplayCallback(this));
        UserSession.getInstance(this);
        ImageManager.getInstance(this);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}

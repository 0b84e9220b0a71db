/*
 * Logs the user out after confirmation. It sends a logout request with no callback and clears the
 * session. It then posts a code event naming the home tab, cancels all notifications and closes
 * the settings screen.
 */
package com.i360r.client;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.i360r.client.bus.ResultHolders;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.UserSession;
import com.i360r.client.response.UserLoginResponse;
import com.i360r.network.BaseResponse;
import com.i360r.network.GetRequest;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    
    final NewSettingActivity activity;

    LogoutConfirmListener(NewSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ApiManager apiManager = ApiManager.getInstance();
        // The auth parameters are built here, before the session's login response is cleared
        // below.
        GetRequest logoutRequest = new GetRequest<>(apiManager.context,
                                                    ApiManager.buildUrl("services/rs/security/logout"),
                                                    ApiManager.createAuthParams(),
                                                    BaseResponse.class);
        // With no callback set, the result of the logout call is not handled; the local logout
        // goes ahead whatever the server answers.
        logoutRequest.setCallback(null);
        UserSession.getInstance().setUserLoginResponse((UserLoginResponse) null);
        apiManager.executeRequest(logoutRequest);

        EventManager eventManager = EventManager.getInstance();
        ResultHolders.ValueHolder codeHolder = new ResultHolders.CodeHolder();
        // Subscribers to CodeHolder receive the home tab's radio id as the value.
        codeHolder.value = R.id.maintab_radio_home;
        eventManager.post(codeHolder);
        
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        activity.finish();
    }

}

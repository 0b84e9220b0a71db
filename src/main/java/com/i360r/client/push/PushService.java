package com.i360r.client.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.i360r.client.manager.ApiManager;

public class PushService extends Service {
    public static final String TAG = PushService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApiManager.getInstance(this.getApplicationContext());
        PushHelper.initPush(this);
    }
}

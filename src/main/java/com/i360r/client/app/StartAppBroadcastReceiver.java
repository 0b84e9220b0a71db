/*
 * Starts PushService through an explicit intent whenever this receiver gets a broadcast, whatever
 * the intent's action. Repeated broadcasts simply call startService again.
 */
package com.i360r.client.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i360r.client.push.PushService;

public class StartAppBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context,
                          final Intent  intent) {
        this.getClass()
            .getSimpleName();
        new StringBuilder("startup:").append(intent.getAction());
        Intent service = new Intent(context,
                                    PushService.class);
        context.startService(service);
    }
}

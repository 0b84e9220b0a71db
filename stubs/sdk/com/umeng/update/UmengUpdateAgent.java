// Stand-in for Umeng's UmengUpdateAgent: there is no update server, so update() reports "no update" (status 1 with a
// response whose hasUpdate is false) on the next main-loop turn to the listener set by then; no dialog appears.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static volatile UmengUpdateListener listener;
    private static volatile boolean autoPopup = true;

    public static void update(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateResponse response = new UpdateResponse();
                if (listener != null) {
                    listener.onUpdateReturned(response.hasUpdate ? 0 : 1, response);
                }
                if (autoPopup) {
                    showUpdateDialog(context, response);
                }
            }
        });
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Shows the offered version and its log; nothing when no update is offered. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        if (response != null && response.hasUpdate) {
            new AlertDialog.Builder(context).setTitle(response.version).setMessage(response.updateLog)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}

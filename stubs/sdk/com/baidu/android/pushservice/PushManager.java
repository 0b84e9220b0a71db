// Stand-in for Baidu push's PushManager (no push server here). startWork binds at once: the app's receiver gets an
// onBind broadcast with ids derived from the package and API key (error 1 and no ids without a key). Tags live in
// memory (getTags) and each change is answered with an onSetTags/onDelTags broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final Set<String> TAGS = new LinkedHashSet<String>();
    private static final Map<Integer, CustomPushNotificationBuilder> BUILDERS = new HashMap<Integer, CustomPushNotificationBuilder>();
    private static boolean working;
    private static int requests;

    /**
     * startWork answers at once with an onBind broadcast whose app, user and channel ids are
     * hashed from the package and key. Baidu's PushManager binds through its push server and
     * reports the server-assigned ids later.
     */
    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        working = true;
        boolean noKey = apiKey == null || apiKey.length() == 0;
        Intent answer = answer(context, FrontiaPushMessageReceiver.METHOD_BIND, noKey ? 1 : 0);
        if (!noKey) {
            String seed = context.getPackageName() + "/" + apiKey;
            answer.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, id(seed + "#app"))
                    .putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, id(seed + "#user"))
                    .putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, id(seed + "#channel"));
        }
        context.sendBroadcast(answer);
    }

    public static synchronized void stopWork(Context context) {
        working = false;
    }

    public static synchronized void setTags(Context context, List<String> tags) {
        TAGS.addAll(tags);
        context.sendBroadcast(answer(context, FrontiaPushMessageReceiver.METHOD_SET_TAGS, 0)
                .putStringArrayListExtra(FrontiaPushMessageReceiver.EXTRA_SUCCESS_TAGS, new ArrayList<String>(tags)));
    }

    public static synchronized void delTags(Context context, List<String> tags) {
        TAGS.removeAll(tags);
        context.sendBroadcast(answer(context, FrontiaPushMessageReceiver.METHOD_DEL_TAGS, 0)
                .putStringArrayListExtra(FrontiaPushMessageReceiver.EXTRA_SUCCESS_TAGS, new ArrayList<String>(tags)));
    }

    public static synchronized void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }

    /** The tags set so far (for tests). */
    public static synchronized List<String> getTags() {
        return new ArrayList<String>(TAGS);
    }

    /** Whether startWork ran and stopWork has not since (for tests). */
    public static synchronized boolean isWorking() {
        return working;
    }

    /** The builder kept for a notification id (for tests). */
    public static synchronized CustomPushNotificationBuilder getNotificationBuilder(int id) {
        return BUILDERS.get(id);
    }

    private static Intent answer(Context context, String method, int error) {
        return new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, method)
                .putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR, error)
                .putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(++requests));
    }

    private static String id(String seed) {
        return String.valueOf(UUID.nameUUIDFromBytes(seed.getBytes()).getMostSignificantBits() >>> 1);
    }
}

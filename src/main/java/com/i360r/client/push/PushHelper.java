package com.i360r.client.push;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.i360r.client.R;
import com.i360r.client.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送服务的内部处理助手
 */
public final class PushHelper {
    private static PushHelper instance = new PushHelper();

    public static PushHelper getInstance() {
        return instance;
    }

    private PushHelper() {}

    private static String readMetaDataString(Context context, String key) {
        ApplicationInfo appInfo;
        if (context != null) {
            try {
                appInfo = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = null;
                if (appInfo != null) {
                    metaData = appInfo.metaData;
                }
                if (metaData != null) {
                    return metaData.getString(key);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return null;
    }

    public static void setTagEnabled(Context context, String tagName, boolean enabled) {
        AppUtils.savePrefBoolean(context,tagName,enabled);
        //获取tag
        if(enabled){
            List<String> tagList =getEnabledTags(context);
            //设置标签
            PushManager.setTags(context, tagList);
        }else{
            List<String> tagList =new ArrayList<String>();
            boolean promotion = AppUtils.getPrefBoolean(context, "NOTIFICATION_PROMOTION", true);
            if(!promotion){
                tagList.add("NOTIFICATION_PROMOTION");
            }
            boolean report = AppUtils.getPrefBoolean(context, "NOTIFICATION_REPORT", true);
            if(!report){
                tagList.add("NOTIFICATION_REPORT");
            }
            boolean orderStatus = AppUtils.getPrefBoolean(context, "NOTIFICATION_ORDERSTATUS", true);
            if(!orderStatus){
                tagList.add("NOTIFICATION_ORDERSTATUS");
            }
            boolean feedback = AppUtils.getPrefBoolean(context, "NOTIFICATION_FEEDBACK", true);
            if(!feedback){
                tagList.add("NOTIFICATION_FEEDBACK");
            }
            boolean coupan = AppUtils.getPrefBoolean(context, "NOTIFICATION_COUPON", true);
            if(!coupan){
                tagList.add("NOTIFICATION_COUPON");
            }
            //除掉tag
            PushManager.delTags(context, tagList);
        }
    }

    public static boolean isTagEnabled(Context context, String tagName) {
        boolean enabled = AppUtils.getPrefBoolean(context, tagName, true);

        return enabled;
    }

    /**
     * 返回没有标记删除掉的推送TAG
     */
    public static ArrayList<String> getEnabledTags(Context context){
        ArrayList<String> tagList =new ArrayList<String>();
        boolean promotion = AppUtils.getPrefBoolean(context, "NOTIFICATION_PROMOTION", true);
        if(promotion){
            tagList.add("NOTIFICATION_PROMOTION");
        }
        boolean report = AppUtils.getPrefBoolean(context, "NOTIFICATION_REPORT", true);
        if(report){
            tagList.add("NOTIFICATION_REPORT");
        }
        boolean orderStatus = AppUtils.getPrefBoolean(context, "NOTIFICATION_ORDERSTATUS", true);
        if(orderStatus){
            tagList.add("NOTIFICATION_ORDERSTATUS");
        }
        boolean feedback = AppUtils.getPrefBoolean(context, "NOTIFICATION_FEEDBACK", true);
        if(feedback){
            tagList.add("NOTIFICATION_FEEDBACK");
        }
        boolean coupan = AppUtils.getPrefBoolean(context, "NOTIFICATION_COUPON", true);
        if(coupan){
            tagList.add("NOTIFICATION_COUPON");
        }

        return tagList;
    }

    public static void initPush(Context context) {
        Context appContext = context.getApplicationContext();
        String APIKey = readMetaDataString(context, "com.baidu.lbsapi.API_KEY");
        int rawNotificationId = 0; //可选参数
        PushManager.startWork(appContext, rawNotificationId, APIKey);
        //设置标签
        List<String> tagList = PushHelper.getEnabledTags(context);
        PushManager.setTags(context, tagList);

        CustomPushNotificationBuilder mBuilder = new CustomPushNotificationBuilder(appContext,
                R.layout.notification_custom_builder,
                R.id.notification_icon, R.id.notification_title, R.id.notification_text);
        mBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        mBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        mBuilder.setStatusbarIcon(context.getApplicationInfo().icon);
        mBuilder.setLayoutDrawable(R.drawable.ic_launcher);
        int NOTIFY_ID = 1;
        PushManager.setNotificationBuilder(context, NOTIFY_ID, mBuilder);
    }
}

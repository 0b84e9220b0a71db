/*
 * Watches the SMS content provider and fills a verification-code field from an incoming message.
 * Each change queries bodies dated after lastReceivedTime, newest first. The first body that
 * contains the app's name and a six-digit run puts those digits into the field, but only while the
 * field is still empty. Reading SMS needs the matching permission; without it the
 * SecurityException is logged and nothing is filled.
 */
package com.i360r.client.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import com.i360r.client.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsCodeObserver extends ContentObserver {
    public static final Uri SMS_URI = Uri.parse("content://sms/");
    /**
     * Compared with the provider's millisecond date column; left at 0, every stored message is
     * considered.
     */
    public long lastReceivedTime;
    private Context context;
    private EditText codeInput;

    /**
     * onChange is delivered on the handler's thread and calls setText, so the handler must run on
     * the UI thread.
     */
    public SmsCodeObserver(Context context, EditText codeInput, Handler handler) {
        super(handler);
        this.context = context;
        this.codeInput = codeInput;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{"body"};
            String where = " date >  " + lastReceivedTime;
            Cursor cur = cr.query(SMS_URI, projection, where, null, "date desc");

            if (null == cur) {
                return;
            }
            while (cur.moveToNext()) {
                if (codeInput.getText().toString().equals("")) {
                    String number = cur.getString(cur.getColumnIndex("body"));
                    String name = context.getString(R.string.app_client_name);

                    if (number.indexOf(name) >= 0) {
                        Pattern pattern = Pattern.compile("[0-9]{6}");
                        Matcher matcher = pattern.matcher(number);

                        if (matcher.find()) {
                            number = matcher.group();
                            number = number.substring(0, 6);
                            codeInput.setText(number);
                            cur.close();
                            return;
                        }
                    }
                }
            }
            cur.close();
        } catch (SecurityException e) {
            Log.e(getClass().getSimpleName(), "权限被阻止：" + e.getMessage());
        }
    }

}

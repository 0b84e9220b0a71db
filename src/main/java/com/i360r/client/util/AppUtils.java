/*
 * Holds shared helpers for JSON, preferences and display formatting. JSON goes through the Gson
 * instance in NetworkUtils, and conversion failures are swallowed so callers get null rather than
 * an exception. Every preference method uses the same private SharedPreferences file. Objects and
 * lists are stored there as JSON strings via toJson and savePref, and read back via getPref and
 * parseJson, so a missing key and unreadable stored text both come back as null.
 */
package com.i360r.client.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.i360r.network.NetworkUtils;

public class AppUtils {

    /**
     * A null result means either no body or text that Gson could not map onto clazz; callers
     * cannot tell the two apart.
     */
    public static Object parseJson(String body, Class clazz) {
        Object retObj = null;

        try {
            if (body != null) {
                retObj = NetworkUtils.gson.fromJson(body, clazz);
            }
        } catch (Exception e) {//Ignore, json format exception
        }

        return retObj;
    }

    /**
     * The Type overload lets generic targets, such as a List of a given element class, be parsed,
     * which a raw Class cannot describe.
     */
    public static Object parseJson(String body, Type type) {
        Object retObj = null;

        try {
            if (body != null) {
                retObj = NetworkUtils.gson.fromJson(body, type);
            }
        } catch (Exception e) {//Ignore, json format exception
        }

        return retObj;
    }

    public static String toJson(Object object) {
        String text = null;

        try {
            text = NetworkUtils.gson.toJson(object);
        } catch (Exception e) {
        }

        return text;
    }

    /**
     * A null value removes the key instead of storing it, so getPref returns null for it
     * afterwards. commit writes synchronously, and its result is ignored.
     */
    public static void savePref(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("pref_i360r_client", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();

        if (value == null) {
            ed.remove(key);
            ed.commit();
        } else {
            ed.putString(key, value);
            ed.commit();
        }
    }

    public static String getPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("pref_i360r_client", Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    /**
     * If toJson fails it yields null, which savePref turns into removing the key.
     */
    public static void savePrefList(Context context, String key, List<?> list) {
        savePref(context, key, list == null ? null : toJson(list));
    }

    public static void savePrefObject(Context context, String key, Object obj) {
        savePref(context, key, obj == null ? null : toJson(obj));
    }

    public static Object getPrefObject(Context context, String key, Type type) {
        String json = getPref(context, key);
        Object obj = null;

        if (json != null) {
            obj = parseJson(json, type);
        }

        return obj;
    }

    public static Object getPrefObject(Context context, String key, Class clazz) {
        String json = getPref(context, key);
        Object obj = null;

        if (json != null) {
            obj = parseJson(json, clazz);
        }

        return obj;
    }

    public static void savePrefBoolean(Context context, String key, boolean flag) {
        SharedPreferences pref = context.getSharedPreferences("pref_i360r_client", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();

        ed.putBoolean(key, flag);
        ed.commit();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean def) {
        SharedPreferences pref = context.getSharedPreferences("pref_i360r_client", Context.MODE_PRIVATE);
        return pref.getBoolean(key, def);
    }

    /**
     * Splits digit strings for display, shown here with a one-character separator. Up to 8
     * characters get it at index 4 (12345678 to 1234 5678). Longer strings get it at 3 and then at
     * 8 of the already widened text (13812345678 to 138 1234 5678). Input shorter than 4
     * characters makes insert throw StringIndexOutOfBoundsException.
     */
    public static String insertSeparator(String valueSource, String separator) {
        if (valueSource == null) {
            return null;
        }
        StringBuffer sbf = new StringBuffer(valueSource);

        if (valueSource.length() <= 8) {
            sbf.insert(4, separator);
        } else {
            sbf.insert(3, separator);
            sbf.insert(8, separator);
        }
        return sbf.toString();
    }

    /***
     * 将字符串表示的日期。转成date类型
     *
     * @param dateText 日期的字符串表示方式
     * @param type     日期样式
     * @return 日期
     */
    public static Date parseDate(String dateText, String type) {
        Date date = null;
        if (StringUtils.isEmpty(dateText)) {
            return date;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        try {
            date = sdf.parse(dateText);
        } catch (ParseException e) {
            // unparseable text leaves the result null
        }
        return date;
    }
}

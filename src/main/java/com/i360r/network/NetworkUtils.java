/*
 * Static helpers for the request layer: one shared Gson for request bodies and replies, an MD5
 * signature over the sorted parameters plus a key, building a URL query, and connectivity checks.
 * sign sorts a copy of the parameters, so the digest does not depend on the order they were put
 * in. appendParams keeps that order instead. isWifi and isNetworkAvailable both go through
 * activeNetwork, which yields null when there is no connectivity service or no active network, and
 * both then answer false.
 */
package com.i360r.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public final class NetworkUtils {

    public static final Gson gson = new Gson();

    private NetworkUtils() {
    }

    /**
     * MD5 (lower-case hex) of the parameters sorted by name as "k1=v1&k2=v2" followed by the key.
     */
    public static String sign(RequestParams params, String key) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders the entries by key without touching params.map. For
        // example, b=2 then a=1 with key K signs the text "a=1&b=2K". Values are not URL-encoded
        // here.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params.map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so that %02x always gives two digits.
                // For example, -1 becomes "ff", and the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these checked exceptions are only
            // rethrown as unchecked ones.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature sent as the URL's sn parameter; the same digest as sign. */
    public static String signUrl(RequestParams params, String key) {
        return sign(params, key);
    }

    /** The url with the params appended as a URL-encoded query. */
    public static String appendParams(String url, RequestParams params)
            throws MalformedURLException, UnsupportedEncodingException {
        // Built only so that a malformed address throws MalformedURLException; the object is
        // discarded.
        new URL(url);
        if (params == null || params.map.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<String, String> e : params.map.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

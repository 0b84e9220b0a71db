// Stand-in for Baidu's GeoCoder: answers a reverse geocode on the main thread (next loop turn) for the point asked,
// with an address built from its coordinates, e.g. "31.230000N 121.470000E".
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng p = option == null ? null : option.location;
        if (p == null) {
            return false;
        }
        final String address = String.format(Locale.US, "%.6f%s %.6f%s", Math.abs(p.latitude), p.latitude < 0 ? "S" : "N",
                Math.abs(p.longitude), p.longitude < 0 ? "W" : "E");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(p, address));
                }
            }
        });
        return true;
    }

    /** Answers still pending go to no listener. */
    public void destroy() {
        listener = null;
    }
}

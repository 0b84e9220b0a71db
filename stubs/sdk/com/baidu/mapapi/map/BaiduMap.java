// Stand-in for Baidu's BaiduMap: the state of a MapView (centre, zoom within the set bounds; starts at 0,0 zoom 12).
// animateMapStatus moves the centre on the next main-loop turn and reports start/change/finish to the listener;
// a finger drag on the MapView pans the centre and reports the same.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    private float minZoom = 3f, maxZoom = 19f;
    private OnMapStatusChangeListener listener;

    BaiduMap() {
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.target, Math.max(min, Math.min(max, status.zoom)));
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Jumps to the target in one step with a single change report, where Baidu's map animates over
     * several frames and reports many changes.
     */
    public void animateMapStatus(final MapStatusUpdate update) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report(0);
                if (update.target != null) {
                    status = new MapStatus(update.target, status.zoom);
                }
                report(1);
                report(2);
            }
        });
    }

    /** Moves the centre the way a finger drag of dx, dy pixels moves the map under it. */
    void panBy(float dx, float dy) {
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
        double lat = Math.max(-85, Math.min(85, status.target.latitude + dy * degreesPerPixel));
        double lon = status.target.longitude - dx * degreesPerPixel;
        lon = ((lon + 540) % 360) - 180;
        status = new MapStatus(new LatLng(lat, lon), status.zoom);
        report(1);
    }

    /** 0 = start, 1 = change, 2 = finish. */
    void report(int phase) {
        if (listener == null) {
            return;
        }
        if (phase == 0) {
            listener.onMapStatusChangeStart(status);
        } else if (phase == 1) {
            listener.onMapStatusChange(status);
        } else {
            listener.onMapStatusChangeFinish(status);
        }
    }
}

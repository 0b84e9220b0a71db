// Stand-in for Baidu's LocationClient, acting as the device: each start() delivers one fix, on the main thread, to
// the registered listeners: the position set by setDevicePosition or by the system property device.position
// ("latitude,longitude") (a network fix), or when none is set no fix (0,0 with TypeServerError). stop() before
// delivery drops the fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static volatile double[] devicePosition = position(System.getProperty("device.position"));
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    /**
     * The context goes unused here, while Baidu's LocationClient binds its location service
     * through it.
     */
    public LocationClient(Context context) {
    }

    /** The device's position (a setting for tests and runs). */
    public static void setDevicePosition(double latitude, double longitude) {
        devicePosition = new double[] {latitude, longitude};
    }

    private static double[] position(String latitudeLongitude) {
        if (latitudeLongitude == null) {
            return null;
        }
        String[] p = latitudeLongitude.split(",");
        return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** The device has no fix from now on. */
    public static void clearDevicePosition() {
        devicePosition = null;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                double[] p = devicePosition;
                BDLocation fix = p == null ? new BDLocation(0, 0, BDLocation.TypeServerError)
                        : new BDLocation(p[0], p[1], BDLocation.TypeNetWorkLocation);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}

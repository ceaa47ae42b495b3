// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves:
// only the members the app calls. It reads the device's location through Android's LocationManager
// (the last known GPS fix, else the last known network fix) and reports it to each listener on the
// main thread, at once and then every request interval, until removeUpdates. With no location
// (or no permission to read it) the listener gets an error code instead of ERROR_OK.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    /** 未知原因定位失败（SDK的ERROR_UNKNOWN） */
    private static final int ERROR_UNKNOWN = 404;

    private static TencentLocationManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    /**
     * 开始定位：同一个监听者再次请求时替换原来的请求。返回0表示成功。
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        final long interval = request.getInterval();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                report(listener);
                if (updates.get(listener) == this) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        updates.put(listener, task);
        handler.post(task);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable task = updates.remove(listener);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    private void report(TencentLocationListener listener) {
        Location location = lastKnownLocation();
        if (location != null) {
            listener.onLocationChanged(new Fix(location.getLatitude(), location.getLongitude()),
                    TencentLocation.ERROR_OK, "OK");
        } else {
            listener.onLocationChanged(new Fix(0, 0), ERROR_UNKNOWN, "没有可用的位置");
        }
    }

    private Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // 没有定位权限或没有这个位置提供器：试下一个
            }
        }
        return null;
    }

    private static final class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;

        Fix(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }
    }
}

// Stand-in for AMap's location client (a device): reports the last known location of an enabled provider of
// Android's LocationManager once per startLocation, or an error when the device has none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // The AMap SDK's default client option keeps locating at an interval after one start call,
        // but here each startLocation gives one result, and several calls made before the posted
        // task runs give one result, since the first run clears the flag.
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    started = false;
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return new AMapLocation(1, "no location service");
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A missing location permission gives error code 2 here, whereas the AMap SDK reports
            // it as error code 12.
            return new AMapLocation(2, "no location permission");
        }
        if (best == null) {
            return new AMapLocation(1, "no location available");
        }
        return new AMapLocation(best);
    }
}

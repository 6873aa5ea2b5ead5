// Stand-in for AMap's location result: an android Location plus an error code (0 = ok) and a location type.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * 1 for a GPS fix, 2 for a fix of another provider (network, passive, fused), 0 when there is none.
     */
    public int getLocationType() {
        if (errorCode != 0) {
            return 0;
        }
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 2;
    }
}

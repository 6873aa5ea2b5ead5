// Stand-in for AMap's location listener: receives each AMapLocation the client reports.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

/*
 * Callback contract for reporting a location fix or a failed lookup.
 */
package unnamed;

import com.amap.api.location.AMapLocation;

public interface LocationListener2 {
    void onLocationFailed();

    void onLocationChanged(AMapLocation loc);
}

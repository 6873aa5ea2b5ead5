package unnamed;

import com.amap.api.location.AMapLocation;

/**
 * Location callback pair; implementers must supply both methods, receiving an AMapLocation.
 */
public interface LocationListener2 {
    void onLocationStart();

    void onLocationChanged(AMapLocation loc);
}

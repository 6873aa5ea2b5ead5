/*
 * Runs a single AMap location fix and reports it to one LocationListener2. start stores the
 * context and callback in static fields, builds a client and begins locating. The shared listener
 * then delivers either onLocationChanged or onLocationFailed and destroys the client after that
 * one result. stop clears the context and destroys the client.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    /**
     * Static state shared by start, stop and the listener. Each start overwrites all three, so
     * only the latest callback hears results.
     */
    public static Context context;
    public static AMapLocationClient locationClient;
    public static LocationListener2 locationCallback;

    public static void start(Context context, LocationListener2 locationCallback) {
        LocationHelper.context = context;
        LocationHelper.locationCallback = locationCallback;
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(locationListener);

        //声明定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        locationClient.startLocation();
    }

    public static void stop() {
        if (context != null) {
            context = null;
        }

        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * A null location is ignored and leaves the client running. Error code 0 counts as success.
     */
    public static AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    locationCallback.onLocationChanged(aMapLocation);
                    locationClient.onDestroy();
                } else {
                    ToastUtils.show("位置消息获取失败");
                    LogUtils.logVerbose("aMapLocationAmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // On an error code, onLocationFailed is what the caller receives, not
                    // onLocationChanged.
                    locationCallback.onLocationFailed();
                    locationClient.onDestroy();
                }
            }
        }
    };
}

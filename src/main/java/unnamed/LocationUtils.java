/*
 * Checks and opens the device location settings through the app context from Utils.getApp(), and
 * relays location events to one shared LocationCallback. LocationHandler forwards each position
 * and provider status to the static callback, checking it for null on every event.
 * stopLocationUpdates unregisters the handler from the static LocationManager and clears all three
 * static references.
 */
package unnamed;
import com.blankj.utilcode.util.Utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

/**
 * Description 定位帮助类
 * <ul>
 * <p><b> 相关权限 </b></p>
 * <li>android.permission.ACCESS_COARSE_LOCATION</li>
 * <li>android.permission.ACCESS_FINE_LOCATION</li>
 * </ul>
 */
public final class LocationUtils {

    public static boolean isLocationEnabled() {
        LocationManager locationManager= (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        // True when either the network or the GPS provider is switched on; no other provider is
        // checked.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openLocationSettings(){
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context, not from an Activity.
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * These statics are shared by all callers, so only one manager, handler and callback are held
     * at a time.
     */
    private static LocationManager locationManager;
    private static LocationHandler listener;
    private static LocationCallback callback;

    /**
     * 停止定位更新并释放监听
     *
     */
    public static void stopLocationUpdates() {
        if (locationManager != null) {
            if (listener != null) {
                // The handler is removed only while a manager is still held; callback is cleared
                // either way.
                locationManager.removeUpdates(listener);
                listener=null;
            }

            locationManager=null;
        }

        if(callback!=null){
            callback=null;
        }
    }

    static class LocationHandler implements android.location.LocationListener {

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            LogUtils.logVerbose("startLocation", "777777");
            // The static callback is read on each event, so clearing it stops delivery even before
            // the handler is unregistered.
            if (callback != null) {

                callback.onLocationChanged2(location);
            }

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider状态变化时触发此函数，如果Provider不可用,那么这里的状态将直接为OUT_OF_SERVICE
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

            LogUtils.logVerbose("startLocation", "888888888");
            // The status goes to the callback first; then a debug line is logged for the three
            // known states, and any other value logs nothing.
            if (callback != null) {
                callback.onProviderStatus(provider, status, extras);
            }

            switch (status) {
                // GPS状态为可见时
                case LocationProvider.AVAILABLE:
                    Log.d("LocationUtils", "当前GPS状态为可见状态");
                    break;
                // GPS状态为服务区外时
                case LocationProvider.OUT_OF_SERVICE:
                    Log.d("LocationUtils", "当前GPS状态为服务区外状态");
                    break;
                // GPS状态为暂停服务时
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.d("LocationUtils", "当前GPS状态为暂停服务状态");
                    break;
            }
        }
    }


    public interface LocationCallback {
        /**
         * 位置更新时回调
         *
         * @param location {@link Location} 当前位置
         */
        void onLocationChanged2(Location location);

        /**
         * @param provider eg:{@link LocationManager#GPS_PROVIDER}, {@link LocationManager#FUSED_PROVIDER}
         * @param status   如果Provider不可用,那么这里的状态将会变{@link LocationProvider#OUT_OF_SERVICE}
         * @param extras   参见 {@link LocationListener#onStatusChanged(String, int,Bundle)}
         */
        void onProviderStatus(String provider, int status, Bundle extras);
    }
}

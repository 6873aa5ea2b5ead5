package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * App build facts and app-wide actions; hands on to Blankj AppUtils.
 */
public class AppConfig {

    // the application context (EventRecorder flushes its records with it)
    public static Context appKey = Utils.getApp();

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    /**
     * Same as isDebug.
     */
    public static boolean isDebugMode() {
        return isDebug();
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static String getBundleId() {
        return AppUtils.getAppPackageName();
    }

    public static String getBuildCode() {
        // The version code as text; for example, 42 gives "42".
        return String.valueOf(AppUtils.getAppVersionCode());
    }

    public static void exitApp() {
        AppUtils.exitApp();
    }

    /**
     * Drops the configuration the server sent at start (init data); it is fetched again on the
     * next start.
     */
    public static void clearConfig() {
        // Only the init-data key is removed; other stored values stay.
        PreferenceStore.remove(AppPrefs.INIT_DATA_KEY);
    }
}

/*
 * Static helpers that pass straight through to Blankj utilities: they find the Activity behind a
 * Context, start an Activity, and clear the app's internal cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CleanUtils;

/**
 * Activity and cache helpers; hands on to Blankj ActivityUtils / CleanUtils.
 */
public class ContextUtils {

    public static Activity getActivity(Context context) {
        return ActivityUtils.getActivityByContext(context);
    }

    /**
     * Makes the same call as getActivity under another name.
     */
    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static void startActivity(Intent intent) {
        ActivityUtils.startActivity(intent);
    }

    /**
     * Deletes the contents of the app's internal cache directory.
     */
    public static void clearCache() {
        CleanUtils.cleanInternalCache();
    }
}

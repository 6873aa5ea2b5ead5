// Stand-in for Umeng's UMConfigure (analytics set-up): keeps the settings and logs; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static int deviceType;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Unlike Umeng's init, this starts nothing.
     */
    public static void init(Context context, int type, String pushSecret) {
        deviceType = type;
        if (logEnabled) {
            Log.i("UMConfigure", "init, device type " + deviceType);
        }
    }
}

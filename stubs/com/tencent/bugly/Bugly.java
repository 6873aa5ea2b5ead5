// Stand-in for Bugly (crash reporting and upgrades): keeps the settings and logs; nothing is uploaded.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    private static String appId;
    private static boolean debug;

    public static void init(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
        Log.i("Bugly", "init " + appId + (debug ? " (debug)" : ""));
    }
}

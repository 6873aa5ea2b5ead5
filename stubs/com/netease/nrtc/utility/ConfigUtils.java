// Stand-in for the engine's saved crash-catch switch.
package com.netease.nrtc.utility;

import android.content.Context;

public final class ConfigUtils {
    private static final String PREFS = "nrtc_config";
    public static boolean isCrashCatchEnabled(Context c) { return c.getSharedPreferences(PREFS, 0).getBoolean("crash_catch", true); }
    public static void setCrashCatchEnabled(Context c, boolean on) { c.getSharedPreferences(PREFS, 0).edit().putBoolean("crash_catch", on).apply(); }
}

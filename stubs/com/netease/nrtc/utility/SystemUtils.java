// Stand-in for the engine's system checks.
package com.netease.nrtc.utility;

import android.content.Context;

public final class SystemUtils {
    public static String getBatteryInfo() { return "unknown"; }
    public static boolean isDebugEnvironment() { return false; }
    public static boolean isDebugMode() { return false; }
    public static boolean isDebuggable(Context c) { return (c.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0; }
    public static boolean isPrivileged(Context c) { return false; }
    public static boolean isRooted() { return false; }
}

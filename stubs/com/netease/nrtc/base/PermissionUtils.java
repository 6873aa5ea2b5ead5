// Stand-in for the engine's permission checks.
package com.netease.nrtc.base;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
    public static boolean hasCameraPermission(Context c) { return granted(c, "android.permission.CAMERA"); }
    public static boolean hasLockPermissions(Context c) { return granted(c, "android.permission.WAKE_LOCK"); }
    static boolean granted(Context c, String p) { return c.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_GRANTED; }
}

package com.netease.nrtc.base;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in: the engine's permission checks. */
public final class PermissionUtils {
    public static boolean hasCameraPermission(Context c) { return granted(c, "android.permission.CAMERA"); }
    public static boolean hasLockPermissions(Context c) { return granted(c, "android.permission.WAKE_LOCK"); }
    static boolean granted(Context c, String p) { return c.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_GRANTED; }
}

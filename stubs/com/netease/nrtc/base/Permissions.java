package com.netease.nrtc.base;

import android.content.Context;

/** Stand-in: the engine's storage permission check. */
public final class Permissions {
    public static boolean canWriteStorage(Context c) { return PermissionUtils.granted(c, "android.permission.WRITE_EXTERNAL_STORAGE"); }
}

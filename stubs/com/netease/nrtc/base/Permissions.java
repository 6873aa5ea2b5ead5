// Stand-in for the engine's storage permission check.
package com.netease.nrtc.base;

import android.content.Context;

public final class Permissions {
    public static boolean canWriteStorage(Context c) { return PermissionUtils.granted(c, "android.permission.WRITE_EXTERNAL_STORAGE"); }
}

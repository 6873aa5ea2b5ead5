package com.netease.nrtc.base;

import android.os.Build;

/** Stand-in: the engine's platform version checks. */
public final class SdkVersion {
    public static boolean isAtLeastJellyBean() { return Build.VERSION.SDK_INT >= 16; }
    public static boolean supportsRealSize() { return Build.VERSION.SDK_INT >= 17; }
}

// Stand-in for the engine's platform version checks.
package com.netease.nrtc.base;

import android.os.Build;

public final class SdkVersion {
    public static boolean isAtLeastJellyBean() { return Build.VERSION.SDK_INT >= 16; }
    public static boolean supportsRealSize() { return Build.VERSION.SDK_INT >= 17; }
}

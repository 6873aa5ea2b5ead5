// Stand-in for the engine's device compatibility table, none here.
package com.netease.nrtc.compat;

import android.content.Context;

public final class CompatibilityConfig {
    public static boolean loadFromServer(Context c, String server) { return false; }
    public static boolean loadLocal(String path) { return false; }
}

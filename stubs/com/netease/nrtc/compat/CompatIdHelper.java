// Stand-in for the device's compatibility id.
package com.netease.nrtc.compat;

import android.content.Context;

public final class CompatIdHelper {
    private static final CompatIdHelper I = new CompatIdHelper();
    public static CompatIdHelper get(Context c) { return I; }
    public String getCompatId() { return ""; }
}

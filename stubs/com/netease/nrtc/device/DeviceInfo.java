// Stand-in for the device description the engine reports.
package com.netease.nrtc.device;

import android.os.Build;

public class DeviceInfo {
    @Override
    public String toString() { return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT; }
}

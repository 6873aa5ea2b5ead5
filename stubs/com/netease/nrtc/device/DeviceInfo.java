package com.netease.nrtc.device;

import android.os.Build;

/** Stand-in: the device description the engine reports. */
public class DeviceInfo {
    @Override
    public String toString() { return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT; }
}

package com.netease.nrtc.base.device;

import android.content.Context;
import android.provider.Settings;

/** Stand-in: the device id the reports carry. */
public final class DeviceUtils {
    public static String getDeviceId(Context c) {
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

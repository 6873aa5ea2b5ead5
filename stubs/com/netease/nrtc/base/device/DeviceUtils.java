// Stand-in for the device id the reports carry.
package com.netease.nrtc.base.device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {
    public static String getDeviceId(Context c) {
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

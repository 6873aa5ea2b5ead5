// Stand-in for the device's memory and disk figures for crash logs.
package com.netease.nrtc.utility;

import java.io.File;

public final class DeviceUtils2 {
    public static String getRamInfo() { Runtime r = Runtime.getRuntime(); return r.totalMemory() + "/" + r.maxMemory(); }
    public static String getDiskInfo() { File d = new File("/"); return d.getFreeSpace() + "/" + d.getTotalSpace(); }
}

// Stand-in for the device description the engine reports.
package com.netease.nrtc.device;

public final class DeviceInfoCollector {
    public static DeviceInfo collect() { return new DeviceInfo(); }
}

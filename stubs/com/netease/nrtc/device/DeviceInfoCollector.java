package com.netease.nrtc.device;

/** Stand-in: the device description the engine reports. */
public final class DeviceInfoCollector {
    public static DeviceInfo collect() { return new DeviceInfo(); }
}

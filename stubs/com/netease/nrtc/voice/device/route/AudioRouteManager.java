package com.netease.nrtc.voice.device.route;

/** Stand-in: the default audio route. */
public class AudioRouteManager {
    private int defaultDevice = 1;
    public int getDefaultDevice() { return defaultDevice; }
    public void setDefaultDevice(int d) { defaultDevice = d; }
}

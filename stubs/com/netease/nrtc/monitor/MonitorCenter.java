// Stand-in for the engine's function monitor.
package com.netease.nrtc.monitor;

public final class MonitorCenter {
    private static final MonitorCenter I = new MonitorCenter();
    public static MonitorCenter getInstance() { return I; }
    public void release() { MonitorKeys.clear(); }
}

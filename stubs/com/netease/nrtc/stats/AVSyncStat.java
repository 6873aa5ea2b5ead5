// Stand-in for statistics of the native core, which is not here to fill them: they stay at zero.
package com.netease.nrtc.stats;

public class AVSyncStat {
    public static AVSyncStat obtain() { return new AVSyncStat(); }
    public void recycle() { }
}

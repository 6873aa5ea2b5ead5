package com.netease.nrtc.stats;

/** Stand-in: figures of the native core, which is not here: they stay at zero. */
public class AVSyncStat {
    public static AVSyncStat obtain() { return new AVSyncStat(); }
    public void recycle() { }
}

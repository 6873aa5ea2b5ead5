package com.netease.nrtc.sdk.common.statistics;

/** Stand-in: the statistics of a user who left. */
public class RtcStats {
    public long uid;
    public long duration;
    public int freezeSessionRate;
}

// Stand-in for the statistics of a user who left.
package com.netease.nrtc.sdk.common.statistics;

public class RtcStats {
    public long uid;
    public long duration;
    public int freezeSessionRate;
}

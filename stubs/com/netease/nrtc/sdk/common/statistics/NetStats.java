package com.netease.nrtc.sdk.common.statistics;

/** Stand-in: the network quality of a user. */
public class NetStats {
    public int rtt;
    public int audioLostRate;
    public int videoLostRate;
}

package com.netease.nrtc.monitor.statistics;

/** Stand-in: the per-stream statistics of the encoder. */
public class StatisticsCollector {
    public int targetBitrate;
    public int targetFrameRate;
    public int bitrateLimit;
    public int maxSpeed;
}

// Stand-in for the per-stream statistics of the encoder.
package com.netease.nrtc.monitor.statistics;

public class StatisticsCollector {
    public int targetBitrate;
    public int targetFrameRate;
    public int bitrateLimit;
    public int maxSpeed;
}

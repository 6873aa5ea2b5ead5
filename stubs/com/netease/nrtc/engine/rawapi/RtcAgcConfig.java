package com.netease.nrtc.engine.rawapi;

/** Stand-in: the gain control settings. */
public class RtcAgcConfig {
    public Integer mode;
    public Integer targetLevelDbfs;
    public Integer compressionGainDb;
    public Boolean limiterEnabled;
}

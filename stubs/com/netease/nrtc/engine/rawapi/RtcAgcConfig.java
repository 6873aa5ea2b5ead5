// Stand-in for the gain control settings.
package com.netease.nrtc.engine.rawapi;

public class RtcAgcConfig {
    public Integer mode;
    public Integer targetLevelDbfs;
    public Integer compressionGainDb;
    public Boolean limiterEnabled;
}

// Stand-in for the version of the gray-release config.
package com.netease.nrtc.config;

public class GrayConfigInfo {
    private final int version;
    public GrayConfigInfo(int version) { this.version = version; }
    public int getVersion() { return version; }
}

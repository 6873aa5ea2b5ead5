// Stand-in for the platform facts the engine reads.
package com.netease.nrtc.utility.platform;

public final class PlatformInfo {
    public static void init() { }
}

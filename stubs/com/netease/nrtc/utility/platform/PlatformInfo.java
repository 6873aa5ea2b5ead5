package com.netease.nrtc.utility.platform;

/** Stand-in: the platform facts the engine reads. */
public final class PlatformInfo {
    public static void init() { }
}

package com.netease.nrtc.utility;

/** Stand-in: the engine's shared resources. */
public final class SharedResources {
    public static void release() { }
}

// Stand-in for the engine's shared resources.
package com.netease.nrtc.utility;

public final class SharedResources {
    public static void release() { }
}

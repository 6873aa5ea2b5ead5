// Stand-in for the engine's video stream type checks.
package com.netease.nrtc.utility;

public final class SubscribeUtils {
    public static boolean isIllegalVideoType(int type) { return MediaTypeUtils.isInvalidType(type); }
}

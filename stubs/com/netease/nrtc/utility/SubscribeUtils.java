package com.netease.nrtc.utility;

/** Stand-in: the engine's video stream type checks. */
public final class SubscribeUtils {
    public static boolean isIllegalVideoType(int type) { return MediaTypeUtils.isInvalidType(type); }
}

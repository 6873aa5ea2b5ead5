package com.netease.nrtc.utility;

/** Stand-in: the engine's video stream type checks. */
public final class VideoTypeChecker {
    public static boolean isInvalidVideoType(int type) { return MediaTypeUtils.isInvalidType(type); }
}

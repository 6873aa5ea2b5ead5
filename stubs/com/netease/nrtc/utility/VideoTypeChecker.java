// Stand-in for the engine's video stream type checks.
package com.netease.nrtc.utility;

public final class VideoTypeChecker {
    public static boolean isInvalidVideoType(int type) { return MediaTypeUtils.isInvalidType(type); }
}

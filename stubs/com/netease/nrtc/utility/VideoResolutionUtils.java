// Stand-in for the engine's resolution checks.
package com.netease.nrtc.utility;

import com.netease.nrtc.video.engine.VideoResolution;

public final class VideoResolutionUtils {
    public static void checkResolution(Object profile) { }
    public static VideoResolution getFallbackResolution(VideoResolution r) { return r; }
}

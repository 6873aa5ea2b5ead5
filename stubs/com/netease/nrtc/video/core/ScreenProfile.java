// Stand-in for the screen size class.
package com.netease.nrtc.video.core;

import com.netease.nrtc.video.engine.VideoResolutions;

public final class ScreenProfile {
    public static int fromSize(int w, int h) { return VideoResolutions.getResolutionIndex(w, h); }
}

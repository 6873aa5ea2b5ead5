// Stand-in for the video profiles and their bitrates.
package com.netease.nrtc.utility.profile;

import com.netease.nrtc.video.engine.VideoResolution;
import com.netease.nrtc.video.engine.VideoResolutions;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoProfileManager {
    private static final VideoProfileManager I = new VideoProfileManager();
    private final Map<Integer, Integer> bitrates = new ConcurrentHashMap<>();
    public static VideoProfileManager getInstance() { return I; }
    public VideoResolution getResolution(int profile) { return VideoResolutions.fromIndex(profile); }
    public void setBitrate(int bps, int profile) { bitrates.put(profile, bps); }
}

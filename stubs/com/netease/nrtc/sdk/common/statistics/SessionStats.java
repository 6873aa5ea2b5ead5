package com.netease.nrtc.sdk.common.statistics;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: the statistics of the session. */
public class SessionStats {
    public static class SimulcastVideo {
        public int videoType, txVideoEncodedBitrate, txVideoEncodedFrameRate, txVideoSkipFrameRate;
    }
    public int sessionState;
    public List<SimulcastVideo> simulcastVideos = new ArrayList<>();
}

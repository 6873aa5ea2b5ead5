// Stand-in for the statistics of the session.
package com.netease.nrtc.sdk.common.statistics;

import java.util.ArrayList;
import java.util.List;

public class SessionStats {
    public static class SimulcastVideo {
        public int videoType, txVideoEncodedBitrate, txVideoEncodedFrameRate, txVideoSkipFrameRate;
    }
    public int sessionState;
    public List<SimulcastVideo> simulcastVideos = new ArrayList<>();
}

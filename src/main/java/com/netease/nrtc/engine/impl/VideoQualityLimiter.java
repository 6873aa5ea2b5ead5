/*
 * Keeps a video quality ceiling that starts at 11 and is updated through
 * VideoCodecConfig.resolveLevel; clampToLimit applies it as a minimum. Both methods share the
 * instance lock.
 */
package com.netease.nrtc.engine.impl;

import com.netease.nrtc.video.engine.VideoCodecConfig;

public class VideoQualityLimiter {

    private int qualityLevel = 11;

    public synchronized void updateLevel(int level) {
        qualityLevel = VideoCodecConfig.resolveLevel(level, qualityLevel);
    }

    public synchronized int clampToLimit(int level) {
        return Math.min(level, qualityLevel);
    }
}

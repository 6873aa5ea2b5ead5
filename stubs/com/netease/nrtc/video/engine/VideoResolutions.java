// Stand-in for the video resolutions by index.
package com.netease.nrtc.video.engine;

public final class VideoResolutions {
    private static final int[][] SIZES = {{176, 144}, {320, 240}, {640, 480}, {960, 540}, {1280, 720}, {1920, 1080}};
    public static VideoResolution fromIndex(int i) { int[] s = SIZES[Math.max(0, Math.min(i, SIZES.length - 1))]; return new VideoResolution(s[0], s[1]); }
    public static int getResolutionIndex(int w, int h) {
        for (int i = 0; i < SIZES.length; i++) if (SIZES[i][0] * SIZES[i][1] >= w * h) return i;
        return SIZES.length - 1;
    }
}

// Stand-in for the engine's rotation helpers.
package com.netease.nrtc.utility.video;

public final class VideoUtils {
    public static int normalizeRotation(int r) { return ((r % 360) + 360) % 360; }
    public static int toRotation(int orientation) { return normalizeRotation(orientation) / 90 * 90; }
    public static void updateOrientation() { }
}

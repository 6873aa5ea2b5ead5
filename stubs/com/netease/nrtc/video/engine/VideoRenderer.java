// Stand-in for the video engine's renderer and capturer callbacks, which the engine implements.
package com.netease.nrtc.video.engine;

import com.netease.nrtc.sdk.common.VideoFilterParameter;

public interface VideoRenderer {
    void onFirstVideoFrameAvailable(long uid);
    void onVideoDeviceEvent(long event, int type, String desc);
    void onVideoFpsReported(long uid, int fps);
    void onFirstFrameRendered(long uid);
    void onFrameResolutionChanged(long uid, int rotation, int width, int height);
    void onSnapshot(long uid, boolean result, String filepath);
    void onVideoCapturerStarted(boolean success);
    void onVideoCapturerStopped();
    void onVideoSenderCodecChanged(int height);
    boolean onVideoFrameFilter(com.netease.nrtc.sdk.video.VideoFrame frameIn, com.netease.nrtc.sdk.video.VideoFrame[] frameOut, VideoFilterParameter filterParameter);
    boolean onLegacyVideoFrameFilter(com.netease.nrtc.sdk.common.VideoFrame frame, boolean forPreview);
    void onForceIdrFrame(long uid, int height);
}

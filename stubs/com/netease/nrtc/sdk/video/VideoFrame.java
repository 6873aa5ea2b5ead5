// Stand-in for a video frame.
package com.netease.nrtc.sdk.video;

public class VideoFrame {
}

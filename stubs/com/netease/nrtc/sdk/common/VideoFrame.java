// Stand-in for a video frame of the older filter.
package com.netease.nrtc.sdk.common;

public class VideoFrame {
}

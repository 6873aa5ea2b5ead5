package com.netease.nrtc.sdk.common;

/** Stand-in: a video frame of the older filter. */
public class VideoFrame {
}

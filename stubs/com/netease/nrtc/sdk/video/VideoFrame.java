package com.netease.nrtc.sdk.video;

/** Stand-in: a video frame. */
public class VideoFrame {
}

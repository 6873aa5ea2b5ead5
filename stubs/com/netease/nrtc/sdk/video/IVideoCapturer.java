package com.netease.nrtc.sdk.video;

/** Stand-in: a video capturer. */
public interface IVideoCapturer {
}

package com.netease.nrtc.sdk.common;

/** Stand-in: the parameters of a video frame filter. */
public class VideoFilterParameter {
}

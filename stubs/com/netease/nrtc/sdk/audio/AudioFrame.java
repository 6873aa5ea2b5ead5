package com.netease.nrtc.sdk.audio;

/** Stand-in: an audio frame. */
public class AudioFrame {
}

package com.netease.nrtc.video.engine;

/** Stand-in: the encoder's frame size. */
public class EncoderConfig {
    public int width = 640;
    public int height = 480;
    public int minBitrate = 100;
}

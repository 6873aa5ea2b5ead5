// Stand-in for the encoder's frame size.
package com.netease.nrtc.video.engine;

public class EncoderConfig {
    public int width = 640;
    public int height = 480;
    public int minBitrate = 100;
}

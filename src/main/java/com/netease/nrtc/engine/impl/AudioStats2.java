/*
 * Extends RemoteUser with public audio stream counters: sample rate, channel count, frame count
 * and timestamps.
 */
package com.netease.nrtc.engine.impl;

public class AudioStats2 extends RemoteUser {
    // 时间戳
    public long timestamp;
    // 采样率
    public int sampleRate;
    // 通道数
    public int channels;
    // 帧数
    public int frameCount;
    // 最后更新的时间戳
    public long lastUpdateTime;
}

package com.netease.nrtc.engine.impl;

import com.netease.nrtc.voice.frame.WrappedNativeAudioFrame;

/**
 * Exchanges audio with the engine per user. Frames are pulled and pushed by uid. Raw data arrives
 * with its format and starts at offset within the array.
 */
public interface AudioFrameSink {
    /**
     * 音频帧拉取
     *
     * @param uid         用户 ID
     * @param numOfFrames 拉取帧数量
     * @return {@link WrappedNativeAudioFrame}
     */
    WrappedNativeAudioFrame pullFrame(long uid, int numOfFrames);

    /**
     * 音频帧推送
     *
     * @param uid   用户 ID
     * @param frame {@link WrappedNativeAudioFrame}
     */
    int pushFrame(long uid, WrappedNativeAudioFrame frame);

    /**
     * 音频帧原始数据回调
     *
     * @param frame        帧数据
     * @param offset       偏移量
     * @param samples      采样数量
     * @param sampleBits   采样位数
     * @param channels     通道数
     * @param samplingRate 采样率(Hz)
     */
    void onRawAudioData(byte[] frame, int offset, int samples, int sampleBits,
                        int channels, int samplingRate);
}

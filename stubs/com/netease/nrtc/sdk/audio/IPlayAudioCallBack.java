package com.netease.nrtc.sdk.audio;

/** Stand-in: the app's callback for played audio. */
public interface IPlayAudioCallBack {
}

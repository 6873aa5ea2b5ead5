package com.netease.nrtc.sdk.audio;

/** Stand-in: the app's callback for a remote user's audio. */
public interface IRemoteAudioCallBack {
}

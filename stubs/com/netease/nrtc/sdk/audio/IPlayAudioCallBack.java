// Stand-in for the app's callback for played audio.
package com.netease.nrtc.sdk.audio;

public interface IPlayAudioCallBack {
}

// Stand-in for the app's callback for a remote user's audio.
package com.netease.nrtc.sdk.audio;

public interface IRemoteAudioCallBack {
}

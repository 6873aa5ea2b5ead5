// Stand-in for an audio frame.
package com.netease.nrtc.sdk.audio;

public class AudioFrame {
}

// Stand-in for a video capturer.
package com.netease.nrtc.sdk.video;

public interface IVideoCapturer {
}

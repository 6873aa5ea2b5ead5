// Stand-in for the parameters of a video frame filter.
package com.netease.nrtc.sdk.common;

public class VideoFilterParameter {
}

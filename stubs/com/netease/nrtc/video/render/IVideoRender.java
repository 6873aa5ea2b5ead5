package com.netease.nrtc.video.render;

/** Stand-in: a video render view. */
public interface IVideoRender {
    boolean isAttachedToSession();
    long getAttachedSession();
}

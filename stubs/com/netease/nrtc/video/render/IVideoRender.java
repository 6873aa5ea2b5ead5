// Stand-in for a video render view.
package com.netease.nrtc.video.render;

public interface IVideoRender {
    boolean isAttachedToSession();
    long getAttachedSession();
}

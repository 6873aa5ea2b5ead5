package com.netease.nrtc.sdk.common;

/** Stand-in: the shared EGL context, which the host has not: a plain stand-in. */
public class EglContextWrapper {
    public static EglContextWrapper createEglContext() { return new EglContextWrapper(); }
    public Object getEglContext() { return null; }
    public boolean isEGL14Supported() { return false; }
    public void release() { }
}

// Stand-in for the shared EGL context, which the host has not: a plain stand-in.
package com.netease.nrtc.sdk.common;

public class EglContextWrapper {
    public static EglContextWrapper createEglContext() { return new EglContextWrapper(); }
    public Object getEglContext() { return null; }
    public boolean isEGL14Supported() { return false; }
    public void release() { }
}

package com.netease.nrtc.utility;

/** Stand-in: the engine's helper threads. */
public class UtilHelper {
    public void release() { }
}

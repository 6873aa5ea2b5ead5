// Stand-in for the engine's helper threads.
package com.netease.nrtc.utility;

public class UtilHelper {
    public void release() { }
}

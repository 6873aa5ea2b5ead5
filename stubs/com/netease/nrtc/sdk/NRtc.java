package com.netease.nrtc.sdk;

import com.netease.nrtc.engine.rawapi.IRtcEngine;

/** Stand-in: the engine's version. */
public final class NRtc {
    public static class Version {
        public final String versionName = IRtcEngine.versionName();
        public final int versionCode = IRtcEngine.versionCode();
    }
    public static Version version() { return new Version(); }
}

// Stand-in for the engine's version.
package com.netease.nrtc.sdk;

import com.netease.nrtc.engine.rawapi.IRtcEngine;

public final class NRtc {
    public static class Version {
        public final String versionName = IRtcEngine.versionName();
        public final int versionCode = IRtcEngine.versionCode();
    }
    public static Version version() { return new Version(); }
}

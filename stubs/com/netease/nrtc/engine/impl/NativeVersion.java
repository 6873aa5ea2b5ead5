// Stand-in for the version of the native core, which is not here: the engine's own.
package com.netease.nrtc.engine.impl;

import com.netease.nrtc.engine.rawapi.IRtcEngine;

final class NativeVersion {
    static int nativeBuildVersionCode() { return IRtcEngine.versionCode(); }
}

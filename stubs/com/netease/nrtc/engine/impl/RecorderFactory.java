// Stand-in for the maker of the local recorder.
package com.netease.nrtc.engine.impl;

import com.netease.nrtc.rec.Recorder;

final class RecorderFactory {
    static Recorder create() { return new Recorder(); }
}

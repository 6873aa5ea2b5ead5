package com.netease.nrtc.engine.impl;

import com.netease.nrtc.rec.Recorder;

/** Stand-in: the maker of the local recorder. */
final class RecorderFactory {
    static Recorder create() { return new Recorder(); }
}

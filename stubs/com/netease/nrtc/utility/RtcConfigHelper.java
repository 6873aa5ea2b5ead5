package com.netease.nrtc.utility;

import com.netease.nrtc.engine.rawapi.RtcConfig;
import java.util.ArrayList;

/** Stand-in: the config checks before a join. */
public final class RtcConfigHelper {
    public static void prepare(RtcConfig config) { if (config.turn == null) config.turn = new ArrayList<>(); }
}

// Stand-in for the config checks before a join.
package com.netease.nrtc.utility;

import com.netease.nrtc.engine.rawapi.RtcConfig;
import java.util.ArrayList;

public final class RtcConfigHelper {
    public static void prepare(RtcConfig config) { if (config.turn == null) config.turn = new ArrayList<>(); }
}

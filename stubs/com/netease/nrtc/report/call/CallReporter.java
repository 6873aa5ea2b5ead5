// Stand-in for the report of a call's start.
package com.netease.nrtc.report.call;

import android.content.Context;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.rawapi.RtcConfig;

public final class CallReporter {
    public static void report(Context c, RtcConfig config, String tag, Object engineConfig) { Trace.info("CallReporter", tag + " " + config.channel); }
}

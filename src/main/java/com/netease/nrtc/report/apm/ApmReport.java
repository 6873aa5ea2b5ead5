/*
 * An APM event sent to the cyclic reporter. Its JSON body is filled by the wrapped ApmStats using
 * the application context.
 */
package com.netease.nrtc.report.apm;

import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.CycleEventReporter;
import com.netease.nrtc.stats.ApmStats;

import unnamed.JsonObject2;

public class ApmReport extends BaseEvent {

    private ApmStats stats;

    public ApmReport(ApmStats stats) {
        this.stats = stats;
    }

    @Override
    public Class getGroupClass() {
        return CycleEventReporter.class;
    }

    @Override
    public JsonObject2 toJson() {
        JsonObject2 data = new JsonObject2();
        // The stats are read when toJson runs, not when the event is built.
        stats.fillJson(EngineGlobals.appContext, data);
        return data;
    }

}

/*
 * Reports a single qos_strategy integer, which starts at 0. It is set through an inner Builder
 * that writes straight into the enclosing reporter, so the next populate sees each setQosStrategy
 * call.
 */
package com.netease.nrtc.monitor.statistics;

import unnamed.JsonObject2;

/**
 * 流控信息上报
 */
public class QosStatsReporter implements StatsProvider {

    private int qosStrategy;

    @Override
    public void populate(JsonObject2 builder) {
        if (builder != null) {
            builder.put("qos_strategy", qosStrategy);
        }
    }

    public Builder createBuilder() {
        return new Builder();
    }

    public class Builder {

        Builder() {
        }

        public Builder setQosStrategy(int qosStrategy) {
            QosStatsReporter.this.qosStrategy = qosStrategy;
            return this;
        }
    }
}

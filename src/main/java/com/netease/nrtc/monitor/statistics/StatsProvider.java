package com.netease.nrtc.monitor.statistics;

import unnamed.JsonObject2;

/**
 * 基于 JSON 格式的统计信息上报接口
 */
public interface StatsProvider {

    /**
     * 填充 JSON 统计信息
     *
     * @param builder JSON object builder
     */
    void populate(JsonObject2 builder);
}

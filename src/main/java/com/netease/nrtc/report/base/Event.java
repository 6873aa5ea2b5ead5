/*
 * Contract every report event meets: JSON serialization, plus a send-retry counter whose expiry
 * and backoff delay drive resending in EventGroup.
 */
package com.netease.nrtc.report.base;

import unnamed.JsonObject2;

public interface Event {
    /**
     * 返回当前的event在哪个容器中
     */
    Class getGroupClass();

    /**
     * 将事件转换成json格式
     */
    JsonObject2 toJson();

    /**
     * 增加事件失败次数
     */
    void incrementRetry();

    /**
     * 返回是否已超过重发次数
     */
    boolean isExpired();

    /**
     * 返回重发的延迟时间
     */
    int getNextDelay();


}

/*
 * Holds one kind of event in two stages: pending after addEvent, and ready once taken into a
 * report. buildPayload moves sendable events from pending to ready and serializes the whole ready
 * list, so events from a failed send go out again together with new ones. onSendResult then clears
 * ready on success, or counts a retry and drops expired events. File events stay pending until
 * their upload has a response.
 */
package com.netease.nrtc.report.base;

import com.netease.nrtc.utility.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.JsonArrayHelper;

public abstract class EventGroup {


    /**
     * Events added but not yet included in a report; file events wait here until they are
     * uploaded.
     */
    private ArrayList<Event> pendingEvents = new ArrayList<>();
    /**
     * Events included in the last report, kept until a send succeeds or they expire.
     */
    private ArrayList<Event> readyEvents = new ArrayList<>();

    /**
     * 获取本组中的本地文件事件（需要压缩上传）
     */
    ArrayList<FileEvent> getFileEvents() {
        ArrayList<FileEvent> events = new ArrayList<>();
        // Only pending entries are scanned, so uploaded file events already moved to ready are not
        // uploaded again.
        for (Event event : pendingEvents) {
            if (event instanceof FileEvent) {
                events.add((FileEvent) event);
            }
        }
        return events;
    }

    /**
     * 新增事件
     */
    void addEvent(Event event) {
        pendingEvents.add(event);
    }

    /**
     * 上报的结果
     *
     * @param success true表示成功，false表示失败
     */
    void onSendResult(boolean success) {
        if (success) {
            readyEvents.clear();
        } else {
            Iterator<Event> iterator = readyEvents.iterator();
            while (iterator.hasNext()) {
                Event next = iterator.next();
                next.incrementRetry();
                if (next.isExpired()) { //重发超过次数则去除
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 获取最小的重发时间，决定何时唤醒重发逻辑
     *
     * @return {@link Integer#MAX_VALUE} 表示不需要重发
     */
    int getMinRetryDelay() {
        if(readyEvents.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        int minDelay = Integer.MAX_VALUE;
        for (Event event : readyEvents) {
            int delay = event.getNextDelay();
            if (minDelay > delay) {
                minDelay = delay;
            }
        }
        return minDelay;
    }

    /**
     * 获取最小的文件上传失败重发时间，同时去除超过重试次数的文件事件
     *
     * @return 若返回{@link Integer#MAX_VALUE}表示不需要重发
     */
    int getMinFileRetryDelay() {
        if (pendingEvents.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        int minDelay = Integer.MAX_VALUE;
        Iterator<Event> iterator = pendingEvents.iterator();
        while (iterator.hasNext()) {
            Event next = iterator.next();
            if (!(next instanceof FileEvent)) {
                continue;
            }
            FileEvent event = (FileEvent) next;
            if (event.isFileRetryExceeded()) { // 功能：超过重试次数则去除
                // This removal is a side effect of a delay query, and a file event dropped here is
                // never reported.
                iterator.remove();
                continue;
            }
            int delay = event.getFileRetryDelay(); // 功能：重试延迟时间（随机数）
            if (minDelay > delay) {
                minDelay = delay;
            }
        }
        return minDelay;
    }

    /**
     * 通知获取一组准备发送的数据
     */
    Object buildPayload() {
        ArrayList<Event> events = takePendingEvents(); // 功能：获取一组等发送的数据
        // An empty ready list after the move means nothing new and nothing to resend; null tells
        // the reporter to leave this group out.
        if (CollectionUtils.isEmpty(events)) {
            return null;
        }
        return toPayload(events);
    }

    /**
     * 功能：
     *   遍历pendingEvents，将可发送的事件移入readyEvents
     *   返回的即为readyEvents本身
     */
    private ArrayList<Event> takePendingEvents() {
        Iterator<Event> iterator = pendingEvents.iterator();
        while (iterator.hasNext()) {
            Event next = iterator.next();
            if (next instanceof FileEvent) { // 功能：判断是否为FileEvent对象
                FileEvent first = (FileEvent) next;
                if (!first.isUploaded()) { // 功能：判断文件是否已上传
                    if (first.isFileRetryExceeded()) { // 功能：若超过重试次数则移除
                        iterator.remove();
                    }
                    continue; // 功能：检查下一个
                }
            }
            // Non-file events and uploaded file events move over; file events not yet uploaded
            // stay pending while within their retry limit.
            readyEvents.add(next);
            iterator.remove(); // 功能：移除本次加入的即将发送的数据
        }
        // The live list is returned, so toPayload sees events from earlier failed sends followed
        // by new ones.
        return readyEvents;
    }

    /**
     * 将多个Event改成文档中的格式，如果只有一个Event则直接取第一个Event
     * <p>
     * EventGroup可以覆写此方法来定制数据格式
     */
    protected Object toPayload(ArrayList<Event> events) {
        // Example: one ready event yields a single JSON object, and three yield a three-element
        // array.
        return events.size() == 1 ? events.get(0).toJson() : toJsonArray(events);
    }

    public void reset() {
        pendingEvents.clear();
        readyEvents.clear();
    }

    protected static JsonArrayHelper toJsonArray(ArrayList<Event> pendingEvents) {
        JsonArrayHelper array = new JsonArrayHelper();
        for (Event events : pendingEvents) {
            array.put(events.toJson());
        }
        return array;
    }

    /**
     * The key under which this group's payload appears in the report's event object.
     */
    protected abstract String getName();

}

package com.netease.nrtc.report.scheduled;

/** Stand-in: an event the report manager sends when it is due. */
public interface ScheduledEvent {
}

// Stand-in for an event the report manager sends when it is due.
package com.netease.nrtc.report.scheduled;

public interface ScheduledEvent {
}

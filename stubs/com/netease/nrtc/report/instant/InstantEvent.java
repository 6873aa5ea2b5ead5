package com.netease.nrtc.report.instant;

/** Stand-in: an event the report manager sends at once. */
public interface InstantEvent {
}

package com.netease.nrtc.report.periodic;

/** Stand-in: an event the report manager sends each period. */
public interface PeriodicEvent {
}

// Stand-in for an event the report manager sends each period.
package com.netease.nrtc.report.periodic;

public interface PeriodicEvent {
}

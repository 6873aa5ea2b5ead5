// Stand-in for an event the report manager sends at once.
package com.netease.nrtc.report.instant;

public interface InstantEvent {
}

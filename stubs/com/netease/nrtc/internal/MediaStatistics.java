// Stand-in for the publish and subscribe settings of a multi-user call.
package com.netease.nrtc.internal;

public class MediaStatistics {
    private boolean autoPublish = true, autoSubscribe = true;
    private int simulcastMode;
    public void setAutoPublish(boolean v) { autoPublish = v; }
    public void setAutoSubscribe(boolean v) { autoSubscribe = v; }
    public void setSimulcastMode(int v) { simulcastMode = v; }
    public boolean isAutoPublish() { return autoPublish; }
    public boolean isAutoSubscribe() { return autoSubscribe; }
    public int getPublishModel() { return simulcastMode; }
    public void refresh() { }
}

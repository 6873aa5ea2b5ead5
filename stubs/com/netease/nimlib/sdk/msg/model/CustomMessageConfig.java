// Stand-in for the NIM SDK's CustomMessageConfig: per-message switches.
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig {
    public boolean enableUnreadCount = true;
    public boolean enableRoaming = true;
}

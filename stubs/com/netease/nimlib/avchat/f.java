// Stand-in for the IM SDK's answer to a multi-user call (internal).
package com.netease.nimlib.avchat;

import java.io.Serializable;

public class f implements java.io.Serializable {
    public final String channelName;
    public f(String channelName) { this.channelName = channelName; }
}

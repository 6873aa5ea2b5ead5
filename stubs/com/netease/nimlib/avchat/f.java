package com.netease.nimlib.avchat;

import java.io.Serializable;

/** Stand-in: the IM SDK's answer to a multi-user call (internal). */
public class f implements java.io.Serializable {
    public final String channelName;
    public f(String channelName) { this.channelName = channelName; }
}

// Stand-in for the IM SDK's call event.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import java.io.Serializable;

public class AVChatCommonEvent implements java.io.Serializable {
    public final AVChatEventType type;
    public final java.io.Serializable data;
    public AVChatCommonEvent(AVChatEventType type, java.io.Serializable data) { this.type = type; this.data = data; }
}

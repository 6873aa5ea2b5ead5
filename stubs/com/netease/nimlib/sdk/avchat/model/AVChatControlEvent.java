// Stand-in for the IM SDK's event of a control command in a call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import java.io.Serializable;

public class AVChatControlEvent extends AVChatCommonEvent {
    public final int command;
    public AVChatControlEvent(AVChatEventType type, java.io.Serializable data, int command) { super(type, data); this.command = command; }
}

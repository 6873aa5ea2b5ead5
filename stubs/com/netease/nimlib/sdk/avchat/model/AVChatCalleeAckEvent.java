package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import java.io.Serializable;

/** Stand-in: the IM SDK's event of the callee's answer. */
public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    public AVChatCalleeAckEvent(AVChatEventType type, java.io.Serializable data) { super(type, data); }
}

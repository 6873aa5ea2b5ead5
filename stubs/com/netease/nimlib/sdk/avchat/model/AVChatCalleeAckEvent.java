// Stand-in for the IM SDK's event of the callee's answer.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import java.io.Serializable;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    public AVChatCalleeAckEvent(AVChatEventType type, java.io.Serializable data) { super(type, data); }
}

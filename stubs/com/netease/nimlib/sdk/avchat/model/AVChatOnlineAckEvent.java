// Stand-in for the IM SDK's event of the callee's answer on another of his devices.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import java.io.Serializable;

public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    public final int clientType;
    public AVChatOnlineAckEvent(AVChatEventType type, java.io.Serializable data, int clientType) { super(type, data); this.clientType = clientType; }
}

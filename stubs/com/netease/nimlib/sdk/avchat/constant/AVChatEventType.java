package com.netease.nimlib.sdk.avchat.constant;

/** Stand-in: the IM SDK's call event types. */
public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ONLINE_CLIENT_ACK_AGREE, CALLEE_ONLINE_CLIENT_ACK_REJECT, CONTROL_NOTIFICATION, PEER_HANG_UP
}

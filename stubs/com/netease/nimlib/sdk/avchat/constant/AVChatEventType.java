// Stand-in for the IM SDK's call event types.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ONLINE_CLIENT_ACK_AGREE, CALLEE_ONLINE_CLIENT_ACK_REJECT, CONTROL_NOTIFICATION, PEER_HANG_UP
}

// Stand-in for the NIM SDK's AVChatRecordState: how a call ended, as kept in its chat record.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success,
    Missed,
    Rejected,
    Canceled
}

// Stand-in for the NIM SDK's RevokeMsgNotification: a message the sender took back.
package com.netease.nimlib.sdk.msg.model;

public class RevokeMsgNotification {
    private final IMMessage message;

    public RevokeMsgNotification(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}

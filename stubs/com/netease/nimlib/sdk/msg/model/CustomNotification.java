// Stand-in for the NIM SDK's CustomNotification: a pushed, not stored, notification (content is app JSON).
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private final String fromAccount;
    private final String sessionId;
    private final String content;
    private final long time;

    public CustomNotification(String fromAccount, String sessionId, String content, long time) {
        this.fromAccount = fromAccount;
        this.sessionId = sessionId;
        this.content = content;
        this.time = time;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}

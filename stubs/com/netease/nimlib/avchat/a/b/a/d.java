// Stand-in for the IM SDK's request for a call's channel (internal).
package com.netease.nimlib.avchat.a.b.a;

public class d {
    public final long chatId;
    public d(long chatId) { this.chatId = chatId; }
}

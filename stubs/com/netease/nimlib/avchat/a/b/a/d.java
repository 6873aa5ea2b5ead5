package com.netease.nimlib.avchat.a.b.a;

/** Stand-in: the IM SDK's request for a call's channel (internal). */
public class d {
    public final long chatId;
    public d(long chatId) { this.chatId = chatId; }
}

package com.netease.nimlib.avchat;

/** Stand-in: the IM SDK's call record lookup (internal). */
public final class d {
    public static i a(long chatId) { return e.RECORDS.get(chatId); }
}

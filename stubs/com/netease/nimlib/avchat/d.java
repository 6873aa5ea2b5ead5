// Stand-in for the IM SDK's call record lookup (internal).
package com.netease.nimlib.avchat;

public final class d {
    public static i a(long chatId) { return e.RECORDS.get(chatId); }
}

// Stand-in for the IM SDK's call record store (internal): keeps the records by chat id.
package com.netease.nimlib.avchat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class e {
    static final java.util.Map<Long, i> RECORDS = new java.util.concurrent.ConcurrentHashMap<>();
    public static void a(i record) { RECORDS.put(record.chatId(), record); }
    public static void a(i record, boolean notify) { a(record); }
    public static void b(i record) { RECORDS.remove(record.chatId()); }
}

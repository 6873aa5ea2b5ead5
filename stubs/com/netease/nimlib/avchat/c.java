// Stand-in for the IM SDK's call data (internal): chat id, peer, type, time and the other fields the server sends.
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import java.io.Serializable;
import java.util.Map;

public class c implements java.io.Serializable {
    public long chatId, time, uid;
    public String account, extra, pushSound, channelName;
    public AVChatType type = AVChatType.UNKNOWN;
    public java.util.Map<String, Long> uids;
    public boolean incoming, multi;
    public c() { }
    public c(long chatId, String account, AVChatType type) { this.chatId = chatId; this.account = account; this.type = type; }
    public c(long chatId, String account, AVChatType type, long time) { this(chatId, account, type); this.time = time; }
    public void a(AVChatType v) { type = v; }
    public void a(String v) { account = v; }
    public void a(long v) { chatId = v; }
    public void a(java.util.Map<String, Long> v) { uids = v; }
    public void a(boolean v) { incoming = v; }
    public void b(long v) { time = v; }
    public void b(String v) { extra = v; }
    public void b(boolean v) { multi = v; }
    public void c(long v) { uid = v; }
    public void c(String v) { channelName = v; }
    public void e(String v) { pushSound = v; }
    public String getExtra() { return extra; }
}

// Stand-in for the IM SDK's call record (internal).
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class i implements java.io.Serializable {
    private AVChatType type = AVChatType.UNKNOWN;
    private java.util.List<String> members = new java.util.ArrayList<>();
    private AVChatRecordState state;
    private String extension;
    private int duration;
    private long time, chatId, connectedAt;
    public void a(AVChatType v) { type = v; }
    public void a(java.util.List<String> v) { members = v; }
    public void a(AVChatRecordState v) { state = v; }
    public void a(String v) { extension = v; }
    public void a(int v) { duration = v; }
    public void b(long v) { time = v; }
    public void c(long v) { chatId = v; }
    public long c() { return connectedAt; }
    public void d(long v) { connectedAt = v; }
    public boolean e() { return connectedAt == 0; }
    public int getDuration() { return duration; }
    public AVChatRecordState getState() { return state; }
    long chatId() { return chatId; }
}

// Stand-in for the IM SDK's call request (internal): callees, type, push option.
package com.netease.nimlib.avchat.a.b.a;

import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import java.util.ArrayList;
import java.util.List;

public class h {
    public java.util.List<String> callees = new java.util.ArrayList<>();
    public int type;
    public com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption option;
    public boolean needChannel;
    public java.util.List<String> d() { return callees; }
    public int e() { return type; }
    public com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption f() { return option; }
    public boolean h() { return needChannel; }
}

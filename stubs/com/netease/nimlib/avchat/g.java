// Stand-in for the IM SDK's incoming call notifier (internal): it hands an online incoming call to AVChatManager.
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.AVChatManager;

public final class g {
    public static final class a {
        public static final a a = new a();
        public void a(c info) { com.netease.nimlib.sdk.avchat.AVChatManager.getInstance().onIncomingCall(info.account, info.chatId); }
    }
}

// Stand-in for the NIM UI kit's DefaultRecentCustomization: the digest of a contact's last message by its kind.
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class DefaultRecentCustomization extends RecentCustomization {

    @Override
    public String getDefaultDigest(RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
            case tip:
                return recent.getContent();
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case location:
                return "[位置]";
            case avchat:
                return "[语音通话]";
            case custom:
                return "[自定义消息]";
            default:
                return "";
        }
    }
}

// Stand-in for the NIM SDK's MessageBuilder: makes outgoing messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.core.MessageImpl;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Builds only text, image, custom and tip messages; the SDK's MessageBuilder also makes audio,
 * video, file and location messages.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return MessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return MessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.image, "",
                new ImageAttachment(file.getPath(), displayName));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return MessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return MessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.tip, "", null);
    }
}

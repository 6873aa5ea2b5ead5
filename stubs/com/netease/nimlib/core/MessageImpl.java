// Stand-in part of the NIM SDK: the IMMessage kept in the in-process message store.
package com.netease.nimlib.core;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class MessageImpl implements IMMessage {
    String uuid;
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    MsgDirectionEnum direct;
    MsgTypeEnum msgType;
    String content;
    MsgAttachment attachment;
    long time;
    MsgStatusEnum status;
    Map<String, Object> remoteExtension;
    CustomMessageConfig config = new CustomMessageConfig();

    // a new message from the logged-in account
    public static MessageImpl outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                                       String content, MsgAttachment attachment) {
        MessageImpl message = new MessageImpl();
        message.uuid = UUID.randomUUID().toString();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.fromAccount = NimCore.get().getAccount();
        message.direct = MsgDirectionEnum.Out;
        message.msgType = msgType;
        message.content = content;
        message.attachment = attachment;
        message.time = System.currentTimeMillis();
        message.status = MsgStatusEnum.sending;
        return message;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }
}

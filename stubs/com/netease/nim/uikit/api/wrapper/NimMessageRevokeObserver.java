// Stand-in for the NIM UI kit's NimMessageRevokeObserver: leaves a tip where a revoked message was.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {

    @Override
    public void onEvent(RevokeMsgNotification notification) {
        IMMessage message = notification.getMessage();
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        tip.setContent(message.getDirect() == MsgDirectionEnum.In ? "对方撤回了一条消息" : "你撤回了一条消息");
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tip.setConfig(config);
        tip.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, message.getTime());
    }
}

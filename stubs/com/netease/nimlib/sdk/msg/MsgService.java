// Stand-in for the NIM SDK's MsgService: messages and recent contacts (implemented by core.MsgStore).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    // no session is being looked at: every new message is notified
    String MSG_CHATTING_ACCOUNT_NONE = "";
    // the user is in the app: no new message is notified
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    List<IMMessage> queryMessageListBlock(String account, SessionTypeEnum sessionType);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    List<RecentContact> queryRecentContactsBlock();

    RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType);

    void updateRecent(RecentContact recent);

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    void setChattingAccount(String account, SessionTypeEnum sessionType);
}

// Stand-in for the NIM SDK's MsgService: keeps the messages of each session in memory, derives the recent
// contacts and unread counts from them, sends through /im/send and shows new messages in the status bar.
package com.netease.nimlib.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// All state is touched on the main thread only.
public class MsgStore implements MsgService {
    private static final int NOT_LOGGED_IN = 1000;
    private static final String CHANNEL_ID = "nim_message";

    private final NimCore core;
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, IMMessage> byUuid = new HashMap<>();
    private final Map<String, RecentContactImpl> recents = new HashMap<>();
    private MsgAttachmentParser parser;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;

    MsgStore(NimCore core) {
        this.core = core;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /**
     * Sends by posting to /im/send on a worker thread, while the SDK sends over its own server
     * connection; without a logged-in account the message fails at once with NOT_LOGGED_IN (1000).
     */
    @Override
    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        final Future<Void> future = new Future<>();
        message.setStatus(MsgStatusEnum.sending);
        if (!resend || !byUuid.containsKey(message.getUuid())) {
            add(message);
            notifyChanged(message);
        }
        final String account = core.getAccount();
        final String token = core.getToken();
        if (account == null) {
            finishSend(message, MsgStatusEnum.fail);
            future.failed(NOT_LOGGED_IN);
            return future;
        }
        final String attach = message.getAttachment() == null ? "" : message.getAttachment().toJson(true);
        final String ext = message.getRemoteExtension() == null ? "" : JSON.toJSONString(message.getRemoteExtension());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = core.post("/im/send", "accid", account, "token", token,
                            "to", message.getSessionId(), "sessionType", message.getSessionType().name(),
                            "msgType", message.getMsgType().name(), "content", message.getContent(),
                            "attach", attach, "uuid", message.getUuid(), "time", String.valueOf(message.getTime()),
                            "ext", ext);
                    int code = answer.getIntValue("code");
                    finishSend(message, code == 0 ? MsgStatusEnum.success : MsgStatusEnum.fail);
                    if (code == 0) {
                        future.success(null);
                    } else {
                        future.failed(code);
                    }
                } catch (Exception e) {
                    finishSend(message, MsgStatusEnum.fail);
                    future.exception(e);
                }
            }
        }, "nim-send").start();
        return future;
    }

    private void finishSend(final IMMessage message, final MsgStatusEnum status) {
        NimCore.runOnMain(new Runnable() {
            @Override
            public void run() {
                message.setStatus(status);
                notifyChanged(message);
            }
        });
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ((MessageImpl) message).time = time;
        add(message);
        if (notify) {
            notifyChanged(message);
        }
        Future<Void> future = new Future<>();
        future.success(null);
        return future;
    }

    // a call record made by AVChatManager when a call ends
    public void saveCallRecord(String peer, boolean outgoing, AVChatAttachment attachment) {
        MessageImpl message = MessageImpl.outgoing(peer, SessionTypeEnum.P2P, MsgTypeEnum.avchat, "", attachment);
        if (!outgoing) {
            message.fromAccount = peer;
            message.direct = MsgDirectionEnum.In;
        }
        message.status = MsgStatusEnum.success;
        saveMessageToLocalEx(message, true, message.time);
    }

    // messages polled from /im/poll
    void receive(List<JSONObject> items) {
        List<IMMessage> arrived = new ArrayList<>();
        List<RecentContact> changed = new ArrayList<>();
        for (JSONObject item : items) {
            if (byUuid.containsKey(item.getString("uuid"))) {
                continue;
            }
            MessageImpl message = new MessageImpl();
            message.uuid = item.getString("uuid");
            message.fromAccount = item.getString("from");
            message.sessionId = message.fromAccount;
            message.sessionType = SessionTypeEnum.P2P;
            message.direct = MsgDirectionEnum.In;
            message.msgType = typeOf(item.getString("msgType"));
            message.content = item.getString("content");
            message.attachment = parseAttachment(message.msgType, item.getString("attach"));
            message.time = item.getLongValue("time");
            message.status = MsgStatusEnum.unread;
            // optional fields: the sender's nick/gender and the remote extension
            message.fromNick = item.getString("fromNick");
            if (item.get("ext") instanceof JSONObject) {
                message.remoteExtension = new HashMap<>(item.getJSONObject("ext"));
            } else if (item.getString("ext") != null && !item.getString("ext").isEmpty()) {
                message.remoteExtension = new HashMap<>(JSON.parseObject(item.getString("ext")));
            }
            if (message.fromNick != null) {
                core.rememberUser(message.fromAccount, message.fromNick, item.getString("fromAvatar"), item.getIntValue("fromGender"));
            }
            RecentContactImpl recent = add(message);
            arrived.add(message);
            if (!changed.contains(recent)) {
                changed.add(recent);
            }
            showNotification(message);
        }
        if (arrived.isEmpty()) {
            return;
        }
        for (Observer<List<IMMessage>> observer : core.receiveObservers) {
            observer.onEvent(arrived);
        }
        for (Observer<List<RecentContact>> observer : core.recentObservers) {
            observer.onEvent(changed);
        }
    }

    void revoke(String uuid) {
        IMMessage message = byUuid.remove(uuid);
        if (message == null) {
            return;
        }
        List<IMMessage> list = sessions.get(message.getSessionId());
        list.remove(message);
        RecentContactImpl recent = recents.get(message.getSessionId());
        if (recent.last == message && !list.isEmpty()) {
            recent.last = list.get(list.size() - 1);
        }
        RevokeMsgNotification notification = new RevokeMsgNotification(message);
        for (Observer<RevokeMsgNotification> observer : core.revokeObservers) {
            observer.onEvent(notification);
        }
    }

    private static MsgTypeEnum typeOf(String name) {
        try {
            return MsgTypeEnum.valueOf(name);
        } catch (Exception e) {
            return MsgTypeEnum.undef;
        }
    }

    private MsgAttachment parseAttachment(MsgTypeEnum type, String attach) {
        if (attach == null || attach.isEmpty()) {
            return null;
        }
        if (type == MsgTypeEnum.custom) {
            return parser == null ? null : parser.parse(attach);
        } else if (type == MsgTypeEnum.avchat) {
            return AVChatAttachment.fromJson(attach);
        } else if (type == MsgTypeEnum.image) {
            return ImageAttachment.fromJson(attach);
        }
        return null;
    }

    // stores the message in its session and brings the session's recent contact up to date
    private RecentContactImpl add(IMMessage message) {
        List<IMMessage> list = sessions.get(message.getSessionId());
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(message.getSessionId(), list);
        }
        int at = list.size();
        while (at > 0 && list.get(at - 1).getTime() > message.getTime()) {
            at--;
        }
        list.add(at, message);
        byUuid.put(message.getUuid(), message);

        RecentContactImpl recent = recents.get(message.getSessionId());
        if (recent == null) {
            recent = new RecentContactImpl(message.getSessionId(), message.getSessionType());
            recents.put(message.getSessionId(), recent);
        }
        if (recent.last == null || recent.last.getTime() <= message.getTime()) {
            recent.last = message;
        }
        if (message.getDirect() == MsgDirectionEnum.In && message.getConfig().enableUnreadCount
                && !message.getSessionId().equals(chattingAccount)) {
            recent.unreadCount++;
        }
        return recent;
    }

    private void notifyChanged(IMMessage message) {
        for (Observer<IMMessage> observer : core.msgStatusObservers) {
            observer.onEvent(message);
        }
        notifyRecent(recents.get(message.getSessionId()));
    }

    private void notifyRecent(RecentContact recent) {
        List<RecentContact> changed = new ArrayList<>();
        changed.add(recent);
        for (Observer<List<RecentContact>> observer : core.recentObservers) {
            observer.onEvent(changed);
        }
    }

    @Override
    public List<IMMessage> queryMessageListBlock(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = sessions.get(account);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (String uuid : uuids) {
            IMMessage message = byUuid.get(uuid);
            if (message != null) {
                result.add(message);
            }
        }
        return result;
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> result = new ArrayList<RecentContact>(recents.values());
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    @Override
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return recents.get(contactId);
    }

    /**
     * Only the extension is taken over; the SDK's updateRecent also keeps the contact's other
     * editable fields, such as its tag.
     */
    @Override
    public void updateRecent(RecentContact recent) {
        RecentContactImpl stored = recents.get(recent.getContactId());
        if (stored != null) {
            stored.extension = recent.getExtension();
        }
    }

    @Override
    public int getTotalUnreadCount() {
        int count = 0;
        for (RecentContactImpl recent : recents.values()) {
            count += recent.unreadCount;
        }
        return count;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContactImpl recent = recents.get(account);
        if (recent == null || recent.unreadCount == 0) {
            return;
        }
        recent.unreadCount = 0;
        notifyRecent(recent);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = sessions.remove(account);
        if (list == null) {
            return;
        }
        // the recent contact stays, with its last message
        for (IMMessage message : list) {
            byUuid.remove(message.getUuid());
        }
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        // the session being looked at has nothing unread
        if (sessionType == SessionTypeEnum.P2P) {
            clearUnreadCount(account, sessionType);
        }
    }

    private void showNotification(IMMessage message) {
        // Of the config, only ring, vibrate, the entrance and folding are read; the SDK also
        // honours its do-not-disturb hours and its custom sound and light settings.
        StatusBarNotificationConfig config = core.options.statusBarNotificationConfig;
        if (config == null || MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || message.getSessionId().equals(chattingAccount)) {
            return;
        }
        String nick = message.getFromNick() == null ? message.getFromAccount() : message.getFromNick();
        MessageNotifierCustomization customization = core.options.messageNotifierCustomization;
        String content = customization == null ? null : customization.makeNotifyContent(nick, message);
        if (content == null) {
            content = digest(message);
        }
        String ticker = customization == null ? null : customization.makeTicker(nick, message);

        Context context = core.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(nick)
                .setContentText(content)
                .setTicker(ticker != null ? ticker : content)
                .setWhen(message.getTime())
                .setAutoCancel(true);
        int defaults = (config.ring ? Notification.DEFAULT_SOUND : 0) | (config.vibrate ? Notification.DEFAULT_VIBRATE : 0);
        builder.setDefaults(defaults);
        if (config.notificationEntrance != null) {
            // The SDK puts the notified messages into this intent as an extra so the entrance can
            // open their session; here the intent carries none.
            Intent intent = new Intent(context, config.notificationEntrance);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        int id = config.notificationFolded ? 0 : message.getSessionId().hashCode();
        manager.notify(CHANNEL_ID, id, builder.build());
    }

    private static String digest(IMMessage message) {
        switch (message.getMsgType()) {
            case text:
            case tip:
                return message.getContent();
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case location:
                return "[位置]";
            case avchat:
                return "[语音通话]";
            default:
                return "[消息]";
        }
    }
}

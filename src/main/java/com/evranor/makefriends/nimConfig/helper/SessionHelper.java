/*
 * Wires the app's chat customizations into the NIM UI kit at startup. init registers a parser for
 * custom attachments, maps attachment classes to the list view holders that draw them, and
 * installs an avatar click listener. It then hands the kit the recent-contacts and one-to-one
 * session customizations built by two lazy getters, and installs a revoke filter, a revoke
 * observer and a forward filter. The two customizations live in static fields, so repeated getter
 * calls return the same instances.
 */
package com.evranor.makefriends.nimConfig.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evranor.makefriends.nimConfig.extension.CustomAttachParser;
import com.evranor.makefriends.nimConfig.extension.CustomAttachment;
import com.evranor.makefriends.nimConfig.extension.MessageTipAttachment;
import com.evranor.makefriends.nimConfig.extension.UserCardAttachment;
import com.evranor.makefriends.nimConfig.extension.UserLatelyActionAttachment;
import com.evranor.makefriends.nimConfig.extension.VoiceChatAttachment;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderAVChat;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderMessageTip;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderTip;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderUserCard;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderUserLatelyAction;
import com.evranor.makefriends.nimConfig.viewholder.MsgViewHolderVoiceChat;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.GiftAction;
import com.netease.nim.uikit.business.session.actions.VoiceChatAction;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.RouteNavigator;

/**
 * 会话窗口消息列表一些交互事件监听的设置，包括点击、长按事件处理。
 */
public class SessionHelper {

    /**
     * Null until the first call to getRecentCustomization, which creates it; later calls reuse it.
     */
    private static RecentCustomization recentCustomization;
    /**
     * Created on the first call to getP2pCustomization. It holds the more-panel actions and the
     * sticker flag.
     */
    private static SessionCustomization p2pCustomization;

    /**
     * Runs before any session screen is built, so the kit has every customization when it first
     * draws a message list. The attachment parser is registered first so that messages decoded
     * afterwards carry the attachment classes the view holders below are keyed on.
     */
    public static void init() {
        // setup custom attachment parser
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // init sessions
        registerViewHolders();
        setSessionListener();

        // Each getter builds its object here, on its first call.
        NimUIKit.setRecentCustomization(getRecentCustomization());
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());

        // init msg revoke filter
        registerMsgRevokeFilter();

        registerMsgRevokeObserver();

        registerMsgForwardFilter();
    }

    /**
     * Each call ties one attachment class to the holder that renders it. A message whose
     * attachment is one of these classes is drawn by the paired holder, and tip messages use
     * MsgViewHolderTip.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(VoiceChatAttachment.class, MsgViewHolderVoiceChat.class);
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        NimUIKit.registerMsgItemViewHolder(UserCardAttachment.class, MsgViewHolderUserCard.class);
        NimUIKit.registerMsgItemViewHolder(MessageTipAttachment.class, MsgViewHolderMessageTip.class);
        NimUIKit.registerMsgItemViewHolder(UserLatelyActionAttachment.class, MsgViewHolderUserLatelyAction.class);
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
    }

    private static void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {

            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 点击头像的相应处理
                if (message.getDirect() == MsgDirectionEnum.In) {
                    // Clicks on avatars of the two service accounts stored in AppPrefs return
                    // without opening any profile.
                    if (message.getFromAccount().equals(AppPrefs.getYunxinServiceAccid()) ||
                            message.getFromAccount().equals(AppPrefs.getNoticeServiceAccid())) {
                        return;
                    }
                    // Only incoming messages reach this call, so tapping your own avatar on an
                    // outgoing message does nothing.
                    RouteNavigator.navigateToUserDetail(message.getFromAccount());
                }
            }

            // Receipt clicks and avatar long-clicks are accepted and ignored.
            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        };

        NimUIKit.setSessionListener(listener);
    }

    private static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    // The digest is the preview line in the recent contacts list. For the service
                    // account it shows the description saved in AppPrefs, falling back to fixed
                    // notice text when that is null or empty. The greeting account always gets a
                    // fixed prompt, and every other contact keeps the kit's default digest.
                    if (recent.getContactId().equals(AppPrefs.getYunxinServiceAccid())) {
                        if (TextUtils.isEmpty(AppPrefs.getServiceDesc())) {
                            return "系统通知我都会告诉你哦~！";
                        } else {
                            return AppPrefs.getServiceDesc();
                        }
                    } else if (recent.getContactId().equals(AppPrefs.getGreetServiceAccid())) {
                            return "点击查看和你打招呼的用户~！";
                    } else {
                        return super.getDefaultDigest(recent);
                    }
                }
            };
        }
        return recentCustomization;
    }

    private static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // Adds no behavior beyond the base class's handling.
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }
            };

            // 定制更多按钮和贴图
            ArrayList<BaseAction> actions = new ArrayList<>();
            // The list order sets the button order in the more panel: gift first, then voice chat.
            actions.add(new GiftAction());
            actions.add(new VoiceChatAction());
            p2pCustomization.actions = actions;
            // Turns on the sticker entry for one-to-one sessions.
            p2pCustomization.withSticker = true;
        }
        return p2pCustomization;
    }

    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // The filter returns true to hide the revoke option. Messages carrying any of
                // these attachment types, including any CustomAttachment subclass, get no revoke
                // option. A message with no attachment falls through to the next check.
                if (message.getAttachment() != null && (message.getAttachment() instanceof AVChatAttachment ||
                        message.getAttachment() instanceof UserCardAttachment ||
                        message.getAttachment() instanceof VoiceChatAttachment ||
                        message.getAttachment() instanceof CustomAttachment)) {
                    return true;
                }
                // A session whose id equals the logged-in account is a chat with oneself, which
                // also gets no revoke option.
                if (NimUIKit.getAccount().equals(message.getSessionId())) {
                    return true;
                }

                return false;
            }
        });
    }

    private static void registerMsgRevokeObserver() {
        NimMessageRevokeObserver nimMessageRevokeObserver = new NimMessageRevokeObserver();
        // The second argument true registers the observer rather than removing it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(nimMessageRevokeObserver, true);
    }

    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Returns true for every message, so no message in any session is offered for
                // forwarding.
                return true;
            }
        });
    }
}

/*
 * Shows a voice chat invitation bubble, and a tap on it leads into the voice chat flow. View setup
 * tags the current message with a remote extension whose messageType is voiceChat. bindContentView
 * parses the attachment content into callInfo, and a tap is ignored until that parse has produced
 * a non-null value.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.sylavex.lib.bean.CallInfo;
import com.evranor.makefriends.nimConfig.extension.VoiceChatAttachment;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

import unnamed.AppPrefs;
import unnamed.GsonHelper;
import unnamed.ParamMap;
import unnamed.RouteNavigator;

/**
 * 语音聊天邀请提示消息
 */
public class MsgViewHolderVoiceChat extends MsgViewHolderBase implements View.OnClickListener {


    private LinearLayout mLlChat;
    private CallInfo callInfo;
    private VoiceChatAttachment voiceChatAttachment;

    public MsgViewHolderVoiceChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        Map<String, Object> remoteExtension = new ParamMap<>();
        remoteExtension.put("messageType", "voiceChat");
        message.setRemoteExtension(remoteExtension);
        mLlChat = findViewById(R.id.ll_chat);
        mLlChat.setOnClickListener(this);

    }

    @Override
    public void bindContentView() {
        voiceChatAttachment = (VoiceChatAttachment) message.getAttachment();
        // A payload that fails to parse leaves callInfo null, which makes the tap handler return
        // early.
        callInfo = GsonHelper.parseObject(voiceChatAttachment.getContent(), CallInfo.class);

    }

    @Override
    public int getContentResId() {
        return R.layout.voice_chat_invitation;
    }

    @Override
    public void onClick(View v) {
        if (callInfo == null) {
            return;
        }
            // The call target comes from the stored chatting account, not from callInfo, which
            // only gates the tap. Scene value 1 is the same one VoiceChatAction passes.
            RouteNavigator.checkVoiceChatScene(context, AppPrefs.getIsChattingAccid(), 1);
    }
}

/*
 * Renders an audio/video call record message in the chat list. The layout holds two mirrored view
 * sets, out and in, each with a call-time row and a status row. layoutByDirection colors both sets
 * for the message direction, and refreshContent picks from the call state which of the four rows
 * is visible and what text it shows. Tapping any row starts a voice chat scene check for the
 * account stored in AppPrefs. inflateContentView must run before binding, because both bind steps
 * use the views it looks up.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;

import unnamed.AppPrefs;
import unnamed.RouteNavigator;

/**
 * 音视频通话消息
 */

public class MsgViewHolderAVChat extends MsgViewHolderBase implements View.OnClickListener {

    private ImageView typeImageOut;
    private ImageView typeImageIn;
    private TextView statusLabelOut;
    private TextView statusLabelIn;
    /**
     * Out views serve sent messages and in views serve received ones. For each handled state,
     * refreshContent leaves at most one of the four rows visible.
     */
    private LinearLayout mLlmessageChatTimeOut;
    private TextView mTvChatTimeOut;
    private LinearLayout mLlmessageChatStatusOut;
    private LinearLayout mLlmessageChatTimeIn;
    private TextView mTvChatTimeIn;
    private LinearLayout mLlmessageChatStatusIn;

    public MsgViewHolderAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        mLlmessageChatTimeOut = (LinearLayout) findViewById(R.id.ll_message_chat_time_out);
        mLlmessageChatStatusOut = (LinearLayout) findViewById(R.id.ll_message_chat_status_out);
        typeImageOut = (ImageView) findViewById(R.id.message_item_avchat_type_img_out);
        statusLabelOut = (TextView) findViewById(R.id.message_item_avchat_state_out);
        mTvChatTimeOut = (TextView) findViewById(R.id.tv_message_chat_time_out);

        mLlmessageChatTimeIn = (LinearLayout) findViewById(R.id.ll_message_chat_time_in);
        mLlmessageChatStatusIn = (LinearLayout) findViewById(R.id.ll_message_chat_status_in);
        typeImageIn = (ImageView) findViewById(R.id.message_item_avchat_type_img_in);
        statusLabelIn = (TextView) findViewById(R.id.message_item_avchat_state_in);
        mTvChatTimeIn = (TextView) findViewById(R.id.tv_message_chat_time_in);

        // All four rows share this holder as their listener, so onClick cannot tell which row was
        // tapped and acts the same for each.
        mLlmessageChatTimeOut.setOnClickListener(this);
        mLlmessageChatStatusOut.setOnClickListener(this);
        mLlmessageChatTimeIn.setOnClickListener(this);
        mLlmessageChatStatusIn.setOnClickListener(this);
    }

    @Override
    public void bindContentView() {
        // With no attachment, the views keep whatever an earlier bind set, since holders are
        // reused across messages.
        if (message.getAttachment() == null) {
            return;
        }
        layoutByDirection();
        refreshContent();
    }

    /**
     * Colors go to both sets whichever one is visible. Received messages get the red phone icon
     * and red text; sent messages get the white icon and white text.
     */
    private void layoutByDirection() {
        if (isReceivedMessage()) {
            typeImageOut.setImageResource(R.drawable.img_phone_red);
            typeImageIn.setImageResource(R.drawable.img_phone_red);
            statusLabelOut.setTextColor(context.getResources().getColor(R.color.color_message_red));
            statusLabelIn.setTextColor(context.getResources().getColor(R.color.color_message_red));
        } else {
            typeImageOut.setImageResource(R.drawable.img_phone_white);
            typeImageIn.setImageResource(R.drawable.img_phone_white);
            statusLabelOut.setTextColor(Color.WHITE);
            statusLabelIn.setTextColor(Color.WHITE);
        }
    }

    private void refreshContent() {
        // The cast holds because init maps AVChatAttachment to this holder. text collects the
        // status line, which is written to both status labels at the end.
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String text = "";
        switch (attachment.getState()) {
            // A finished call shows its duration in the time row on the message's side. For
            // example, a received success hides both status rows and the out time row, leaving
            // only the in time row.
            case Success:
                mLlmessageChatStatusOut.setVisibility(View.GONE);
                mLlmessageChatStatusIn.setVisibility(View.GONE);
                if (isReceivedMessage()) {
                    mLlmessageChatTimeOut.setVisibility(View.GONE);
                    mLlmessageChatTimeIn.setVisibility(View.VISIBLE);
                } else {
                    mLlmessageChatTimeOut.setVisibility(View.VISIBLE);
                    mLlmessageChatTimeIn.setVisibility(View.GONE);
                }
                // TimeUtil turns the duration in seconds into clock text, which gets the call-time
                // prefix.
                text = TimeUtil.secToTime(attachment.getDuration());
                mTvChatTimeOut.setText("通话时间 " + text);
                mTvChatTimeIn.setText("通话时间 " + text);
                break;
            // A canceled call hides both time rows and shows the status row on the message's side
            // with the cancel text.
            case Canceled:
                mLlmessageChatTimeOut.setVisibility(View.GONE);
                mLlmessageChatTimeIn.setVisibility(View.GONE);
                if (isReceivedMessage()) {
                    mLlmessageChatStatusOut.setVisibility(View.GONE);
                    mLlmessageChatStatusIn.setVisibility(View.VISIBLE);
                } else {
                    mLlmessageChatStatusOut.setVisibility(View.VISIBLE);
                    mLlmessageChatStatusIn.setVisibility(View.GONE);
                }
                text = "已取消语音通话";
                break;
            case Rejected:
                // A rejected call reads differently on each side. The receiver sees the invitation
                // text in the in time row, while the caller sees the rejection text in the out
                // status row.
                if (isReceivedMessage()) {
                    mLlmessageChatTimeOut.setVisibility(View.GONE);
                    mLlmessageChatTimeIn.setVisibility(View.VISIBLE);
                    mLlmessageChatStatusOut.setVisibility(View.GONE);
                    mLlmessageChatStatusIn.setVisibility(View.GONE);
                    text = "发来一个语聊邀请";
                    mTvChatTimeOut.setText("发来一个语聊邀请");
                    mTvChatTimeIn.setText("发来一个语聊邀请");
                } else {
                    mLlmessageChatTimeOut.setVisibility(View.GONE);
                    mLlmessageChatTimeIn.setVisibility(View.GONE);
                    mLlmessageChatStatusOut.setVisibility(View.VISIBLE);
                    mLlmessageChatStatusIn.setVisibility(View.GONE);
                    text = "被对方拒绝接听";
                }
                break;
            // Missed calls use the same row choice as Success, but the time rows show the
            // invitation text instead of a duration.
            case Missed:
                mLlmessageChatStatusOut.setVisibility(View.GONE);
                mLlmessageChatStatusIn.setVisibility(View.GONE);
                if (isReceivedMessage()) {
                    mLlmessageChatTimeOut.setVisibility(View.GONE);
                    mLlmessageChatTimeIn.setVisibility(View.VISIBLE);
                } else {
                    mLlmessageChatTimeOut.setVisibility(View.VISIBLE);
                    mLlmessageChatTimeIn.setVisibility(View.GONE);
                }
                text = "发来一个语聊邀请";
                mTvChatTimeOut.setText("发来一个语聊邀请");
                mTvChatTimeIn.setText("发来一个语聊邀请");
                break;
            // Any other state leaves row visibility unchanged and sets both status labels to empty
            // text.
            default:
                break;
        }
        statusLabelOut.setText(text);
        statusLabelIn.setText(text);
    }

    @Override
    public void onClick(View view) {
        // The account passed here is read from AppPrefs, not taken from this message.
        RouteNavigator.checkVoiceChatScene(context, AppPrefs.getIsChattingAccid(), 1);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_avchat1;
    }

}

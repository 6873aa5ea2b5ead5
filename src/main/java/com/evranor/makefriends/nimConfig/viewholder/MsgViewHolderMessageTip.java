/*
 * Draws a centered system tip inside a chat, with no avatar or timestamp; its text may carry emoji
 * and tappable link tags. The attachment's content is a JSON string whose "content" field holds
 * the text to show.
 */
package com.evranor.makefriends.nimConfig.viewholder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evranor.makefriends.nimConfig.extension.MessageTipAttachment;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import unnamed.ClickThrottle;

/**
 * 聊天中消息提示
 */
public class MsgViewHolderMessageTip extends MsgViewHolderBase implements View.OnClickListener {
    private MessageTipAttachment mMessageTipAttachment;
    private TextView mTvMessageTip;

    public MsgViewHolderMessageTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.view_msg_message_tip;
    }

    @Override
    public void inflateContentView() {

    }

    @Override
    public void bindContentView() {
        mMessageTipAttachment = (MessageTipAttachment) message.getAttachment();
        // The text view is looked up on every bind because inflateContentView does nothing.
        mTvMessageTip = (TextView) findViewById(R.id.tv_message_tip);
        // The attachment content is parsed as JSON, and its "content" field goes to MoonUtil,
        // which renders emoji and link tags into the text view.
        String contents = JSON.parseObject(mMessageTipAttachment.getContent()).getString("content");
        MoonUtil.identifyFaceExpressionAndATags(NimUIKit.getContext(), mTvMessageTip, contents, 0, 1);
        mTvMessageTip.setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件
    }

    @Override
    public boolean isShowHeadImage() {
        return false;
    }

    @Override
    public boolean isShowTime() {
        return false;
    }


    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Applies only the shared click throttle; an allowed click does nothing further.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
    }
}

package com.evranor.makefriends.nimConfig.viewholder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 聊天中的提醒消息（tip 类型）：居中显示消息文字
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView mTvTip;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.view_msg_message_tip;
    }

    @Override
    public void inflateContentView() {
        mTvTip = (TextView) findViewById(R.id.tv_message_tip);
    }

    @Override
    public void bindContentView() {
        // Turns the expressions and a-tags in the content into spans on the tip view.
        MoonUtil.identifyFaceExpressionAndATags(NimUIKit.getContext(), mTvTip, message.getContent(), 0, 1);
        // LinkMovementMethod lets the link spans set above receive taps.
        mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean isShowHeadImage() {
        // A tip is not tied to a sender, so it has no avatar or time, and it sits in the middle.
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
}

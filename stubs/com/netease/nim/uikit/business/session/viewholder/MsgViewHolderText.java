// Stand-in for the NIM UI kit's default message row: the text of a text/tip message, a short label for other kinds.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        // Returns 0 where the UI kit gives a layout; createContentView builds a plain TextView
        // instead.
        return 0;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        textView = new TextView(context);
        textView.setPadding(20, 12, 20, 12);
        return textView;
    }

    @Override
    public void inflateContentView() {
    }

    @Override
    public boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip;
    }

    @Override
    public boolean isShowHeadImage() {
        return !isMiddleItem();
    }

    @Override
    public void bindContentView() {
        String text;
        switch (message.getMsgType()) {
            case text:
            case tip:
                text = message.getContent();
                break;
            case image:
                text = "[图片]";
                break;
            case audio:
                text = "[语音]";
                break;
            case location:
                text = "[位置]";
                break;
            case avchat:
                text = "[语音通话]";
                break;
            default:
                text = "[自定义消息]";
                break;
        }
        // The UI kit marks a failed send with a resend button rather than a text suffix.
        if (message.getStatus() == MsgStatusEnum.fail) {
            text = text + "  (发送失败)";
        }
        textView.setText(text);
        textView.setBackgroundColor(isMiddleItem() ? Color.TRANSPARENT : isReceivedMessage() ? 0xFFEEEEEE : 0xFFC8F0C8);
    }
}

// Stand-in for the NIM UI kit's MsgViewHolderBase: one message row of the chat list. The row (time, sender,
// content frame) is built in code; a subclass fills the frame from its own layout and binds the message.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;

    private LinearLayout row;
    private TextView timeView;
    private TextView headView;
    private FrameLayout contentContainer;
    private boolean inflated;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    public abstract void inflateContentView();

    public abstract void bindContentView();

    public boolean isShowHeadImage() {
        return true;
    }

    public boolean isShowTime() {
        return true;
    }

    // shown centred, like a notice, not as somebody's bubble
    public boolean isMiddleItem() {
        return false;
    }

    public boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected <T extends View> T findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    // the content of the row; by default the subclass's layout
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    public View createItemView(ViewGroup parent) {
        context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(16, 8, 16, 8);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timeView = new TextView(context);
        timeView.setGravity(Gravity.CENTER_HORIZONTAL);
        timeView.setTextSize(11);
        root.addView(timeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row = new LinearLayout(context);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The UI kit shows an avatar image in this place; this stub shows the sender's display
        // name as text instead.
        headView = new TextView(context);
        headView.setPadding(8, 0, 8, 0);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        });
        headView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(context, message);
                }
                return true;
            }
        });
        // Only the name view takes clicks here; the UI kit's row also reacts to taps and long
        // presses on the content, which open its message menu.
        contentContainer = new FrameLayout(context);
        contentContainer.addView(createContentView(contentContainer));
        view = root;
        return root;
    }

    public void bind(IMMessage message) {
        this.message = message;
        if (!inflated) {
            inflated = true;
            inflateContentView();
        }
        layoutByDirection();
        bindContentView();
    }

    private void layoutByDirection() {
        if (isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            // The UI kit shows the time only on the rows its adapter picks, not on every row as
            // this stub does.
            timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getTime())));
        } else {
            timeView.setVisibility(View.GONE);
        }
        row.removeAllViews();
        if (isMiddleItem()) {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            row.addView(contentContainer);
            return;
        }
        boolean received = isReceivedMessage();
        row.setGravity(received ? Gravity.START : Gravity.END);
        headView.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
        headView.setVisibility(isShowHeadImage() ? View.VISIBLE : View.GONE);
        if (received) {
            row.addView(headView);
            row.addView(contentContainer);
        } else {
            row.addView(contentContainer);
            row.addView(headView);
        }
    }
}

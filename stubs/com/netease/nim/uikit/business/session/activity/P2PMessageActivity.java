// Stand-in for the NIM UI kit's one-to-one chat screen, built in code: the session's messages (through the
// rows the app registered), the session customization's action buttons, a text box, a picture button and a send
// button. It sends the messages the app hands it (ImMessageHolder) and, on a chat's first opening, asks the app for
// the local cards of the other user (CustomMsgEvent: the user card and the tips of /v1/account/detail).
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.CustomMsgEvent;
import unnamed.ImMessageHolder;
import unnamed.ParamMap;

public class P2PMessageActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";
    private static final int REQUEST_PICTURE = 4001;
    private static final String USER_CARD = "customMsg://userCard";

    private String account;
    private SessionCustomization customization;
    private BaseMultiItemFetchLoadAdapter adapter;
    private RecyclerView messageList;
    private EditText inputText;

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (account.equals(message.getSessionId())) {
                    refresh();
                    return;
                }
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (account.equals(message.getSessionId())) {
                refresh();
            }
        }
    };

    private final Observer<RevokeMsgNotification> revokeObserver = new Observer<RevokeMsgNotification>() {
        @Override
        public void onEvent(RevokeMsgNotification notification) {
            statusObserver.onEvent(notification.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        customization = NimUIKit.getCommonP2PSessionCustomization();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(UserInfoHelper.getUserDisplayName(account));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageList = new RecyclerView(this);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseMultiItemFetchLoadAdapter();
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // The customization's actions appear here as a row of buttons that is always visible; the
        // NIM UI kit's chat screen keeps them in a more-actions panel opened from the input bar.
        if (customization != null && customization.actions != null && !customization.actions.isEmpty()) {
            LinearLayout actionBar = new LinearLayout(this);
            for (final BaseAction action : customization.actions) {
                action.setContainer(this, account);
                Button button = new Button(this);
                button.setText(action.getTitleId());
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick();
                    }
                });
                actionBar.addView(button);
            }
            root.addView(actionBar);
        }

        // The input bar has only a text box, a picture button and a send button; the NIM UI kit's
        // input panel also offers voice recording and an emoji panel. The customization's
        // withSticker flag is never read here.
        LinearLayout inputBar = new LinearLayout(this);
        inputText = new EditText(this);
        inputText.setId(android.R.id.edit);
        inputBar.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button pictureButton = new Button(this);
        pictureButton.setText("图片");
        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
            }
        });
        inputBar.addView(pictureButton);
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, true);
        observe.observeMsgStatus(statusObserver, true);
        observe.observeRevokeMessage(revokeObserver, true);
        EventBus.getDefault().register(this);
        refresh();
        requestLocalCards();
    }

    // the app's gift dialog hands its gift message here to be sent in this chat
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImMessageHolder holder) {
        NIMClient.getService(MsgService.class).sendMessage(holder.getMessage(), false);
    }

    private void requestLocalCards() {
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListBlock(account, SessionTypeEnum.P2P)) {
            if (message.getRemoteExtension() != null && USER_CARD.equals(message.getRemoteExtension().get("messageType"))) {
                return;
            }
        }
        Map<String, String> params = new ParamMap<>();
        params.put("yunxinAccid", account);
        ApiClient.request(this, params, "/v1/account/detail", result -> {
            JSONObject detail = JSON.parseObject(result);
            if (detail.getBooleanValue("chatShowDetailCard")) {
                ApiClient.request(this, params, "/v1/ta/detail",
                        ta -> EventBus.getDefault().post(new CustomMsgEvent(USER_CARD, ta, account)));
            }
            JSONArray tips = detail.getJSONArray("tips");
            for (int i = 0; tips != null && i < tips.size(); i++) {
                EventBus.getDefault().post(new CustomMsgEvent("customMsg://messageTip", tips.getJSONObject(i).getString("text"), account));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // messages of this session now count as read and are not notified
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
        AppPrefs.setIsChattingAccid(account);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, false);
        observe.observeMsgStatus(statusObserver, false);
        observe.observeRevokeMessage(revokeObserver, false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            sendPicture(data.getData());
        } else if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void sendText() {
        String text = inputText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        inputText.setText("");
    }

    // the picked picture is copied into the app's cache, as the kit does before it sends an image
    private void sendPicture(android.net.Uri uri) {
        File file = new File(getCacheDir(), "im_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return;
        }
        IMMessage message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file, file.getName());
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Every refresh reloads the session's whole message list in one call; the NIM UI kit's message
     * list instead loads older history in pages as the user scrolls up.
     */
    private void refresh() {
        adapter.setNewData(NIMClient.getService(MsgService.class).queryMessageListBlock(account, SessionTypeEnum.P2P));
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}

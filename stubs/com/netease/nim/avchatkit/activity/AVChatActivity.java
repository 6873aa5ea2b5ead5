// Stand-in for AVChatKit's call screen, built in code: who, the call state and time, answer (incoming) and
// hang-up. It shows the current call of AVChatManager and closes when that call is hung up. Back during a call
// leaves the call running and folds it into the app's float window (SignHolder, TimeHolder; LabelHolder at its end).
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppPrefs;
import unnamed.SignHolder;
import unnamed.TimeHolder;

public class AVChatActivity extends Activity {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_DISPLAY_NAME = "displayName";

    private long chatId;
    private TextView stateView;
    private Chronometer chronometer;
    private Button acceptButton;

    private final Observer<Long> hangUpObserver = new Observer<Long>() {
        @Override
        public void onEvent(Long id) {
            if (id == chatId) {
                finish();
            }
        }
    };

    private final Observer<Long> connectedObserver = new Observer<Long>() {
        @Override
        public void onEvent(Long id) {
            if (id == chatId) {
                showState();
            }
        }
    };

    public static void start(Context context, String account, String displayName) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_DISPLAY_NAME, displayName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AVChatManager manager = AVChatManager.getInstance();
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        String displayName = getIntent().getStringExtra(EXTRA_DISPLAY_NAME);
        // a call that is still going is shown again instead of starting another one
        chatId = manager.getCurrentChatId();
        if (chatId != 0) {
            if (!manager.getCurrentPeer().equals(account)) {
                account = manager.getCurrentPeer();
                displayName = null;
            }
        } else {
            chatId = manager.call2(account);
            AppPrefs.setIsChattingAccid(account);
        }
        if (displayName == null || displayName.isEmpty()) {
            displayName = AVChatKit.getUserInfoProvider() != null ? AVChatKit.getUserInfoProvider().getUserDisplayName(account) : account;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView nameView = new TextView(this);
        nameView.setTextSize(22);
        nameView.setText(displayName);
        root.addView(nameView);
        stateView = new TextView(this);
        root.addView(stateView);
        chronometer = new Chronometer(this);
        chronometer.setVisibility(View.GONE);
        root.addView(chronometer);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        acceptButton = new Button(this);
        acceptButton.setText("接听");
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVChatManager.getInstance().accept2(chatId);
                showState();
            }
        });
        buttons.addView(acceptButton);
        Button hangUpButton = new Button(this);
        hangUpButton.setText("挂断");
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVChatManager.getInstance().hangUp2(chatId, null);
            }
        });
        buttons.addView(hangUpButton);
        root.addView(buttons);
        setContentView(root);

        manager.observeHangUpNotification(hangUpObserver, true);
        manager.observeCallConnected(connectedObserver, true);
        showState();
    }

    @Override
    public void onBackPressed() {
        if (AVChatManager.getInstance().getConnectedAt() != 0) {
            EventBus.getDefault().post(new SignHolder(""));
            EventBus.getDefault().post(new TimeHolder(chronometer.getBase()));
        }
        super.onBackPressed();
    }

    private void showState() {
        AVChatManager manager = AVChatManager.getInstance();
        if (manager.getConnectedAt() != 0) {
            stateView.setText("通话中");
            acceptButton.setVisibility(View.GONE);
            chronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - manager.getConnectedAt()));
            chronometer.setVisibility(View.VISIBLE);
            chronometer.start();
        } else if (manager.isOutgoing()) {
            stateView.setText("正在呼叫…");
            acceptButton.setVisibility(View.GONE);
        } else {
            stateView.setText("邀请你语音通话");
            acceptButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chronometer.stop();
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
        AVChatManager.getInstance().observeCallConnected(connectedObserver, false);
    }
}

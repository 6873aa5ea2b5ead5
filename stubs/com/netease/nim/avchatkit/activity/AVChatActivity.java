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

import com.netease.nim.avchatkit.AVChatEngine;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppPrefs;
import unnamed.SignHolder;
import unnamed.TimeHolder;

/**
 * Only voice calls are handled. AVChatKit's call screen also runs video calls.
 */
public class AVChatActivity extends Activity {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_DISPLAY_NAME = "displayName";

    private long chatId;
    private TextView stateView;
    private Chronometer chronometer;
    private Button acceptButton;
    // the call's voice runs through the audio/video engine; its callbacks are shown here
    private AVChatEngine engine;
    private TextView engineView;
    private final IRtcEventHandler engineHandler = new IRtcEventHandler() {
        @Override
        public void onJoinedChannel(int result, String detail, String extra, int elapsed) {
            showEngine(result == 200 ? "已加入语音频道" : "语音频道加入失败 " + result + " " + detail);
        }

        @Override
        public void onUserJoined(long uid) {
            showEngine("对方已进入语音 " + uid);
        }

        @Override
        public void onCallEstablished() {
            showEngine("语音已接通");
        }

        @Override
        public void onUserLeave(long uid, RtcStats stats, int reason) {
            showEngine("对方已离开语音 " + uid);
        }

        @Override
        public void onLeaveChannel(SessionStats stats) {
            showEngine("已离开语音频道");
        }
    };

    private final Observer<Long> hangUpObserver = new Observer<Long>() {
        @Override
        public void onEvent(Long id) {
            if (id == chatId) {
                if (engine != null) {
                    engine.leave();
                }
                AVChatManager.getInstance().observeHangUpNotification(this, false);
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
        final Button muteButton = new Button(this);
        muteButton.setText("静音");
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (engine != null) {
                    engine.mute(!engine.isMuted());
                    muteButton.setText(engine.isMuted() ? "取消静音" : "静音");
                }
            }
        });
        buttons.addView(muteButton);
        final Button speakerButton = new Button(this);
        speakerButton.setText("免提");
        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (engine != null) {
                    engine.setSpeaker(!engine.isSpeakerOn());
                    speakerButton.setText(engine.isSpeakerOn() ? "关闭免提" : "免提");
                }
            }
        });
        buttons.addView(speakerButton);
        root.addView(buttons);
        engineView = new TextView(this);
        root.addView(engineView);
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
        joinEngine();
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
        if (engine == null) { // else the call's voice goes on behind the float window until the call ends
            AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
        }
        AVChatManager.getInstance().observeCallConnected(connectedObserver, false);
    }

    // the caller joins the call's voice channel when he calls, the callee when he answers
    private void joinEngine() {
        AVChatManager manager = AVChatManager.getInstance();
        if (engine == null && chatId != 0 && (manager.isOutgoing() || manager.getConnectedAt() != 0)) {
            engine = AVChatEngine.join(this, chatId, manager.getCurrentPeer(), engineHandler);
        }
    }

    private void showEngine(String state) {
        System.out.println("call engine: " + state);
        engineView.setText(state);
    }
}

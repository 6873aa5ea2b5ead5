// Stand-in part of AVChatKit: runs the voice of the current call through the audio/video engine (RtcEngineImpl).
// It asks the call server (the backend stand-in at the makefriends.api setting) for the channel's config, which
// RtcConfigParser reads, joins the channel, mutes the microphone and switches the speaker for the call screen,
// and leaves the channel when the call ends; the engine is disposed once it reports the leave.
package com.netease.nim.avchatkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.core.NimCore;
import com.netease.nrtc.engine.impl.RtcConfigParser;
import com.netease.nrtc.engine.impl.RtcEngineImpl;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcServerAddresses;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public class AVChatEngine {
    // the engine of the current call: a call screen opened again for the same call finds it
    private static AVChatEngine current;
    private final long chatId;
    private final RtcEngineImpl engine;
    private volatile IRtcEventHandler screen;

    private AVChatEngine(Context context, long chatId, IRtcEventHandler first) {
        this.chatId = chatId;
        this.screen = first;
        String base = System.getProperty("makefriends.api");
        RtcServerAddresses servers = new RtcServerAddresses();
        servers.roomServer = base + "/rtc/rooms";
        engine = new RtcEngineImpl(context.getApplicationContext(), context.getPackageName(),
                new File(context.getFilesDir(), "nrtc").getAbsolutePath(), false, 1, servers, new IRtcEventHandler() {
                    @Override
                    public void onJoinedChannel(int result, String detail, String extra, int elapsed) {
                        screen.onJoinedChannel(result, detail, extra, elapsed);
                    }

                    @Override
                    public void onUserJoined(long uid) {
                        screen.onUserJoined(uid);
                    }

                    @Override
                    public void onCallEstablished() {
                        screen.onCallEstablished();
                    }

                    @Override
                    public void onUserLeave(long uid, RtcStats stats, int reason) {
                        screen.onUserLeave(uid, stats, reason);
                    }

                    @Override
                    public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean selected) {
                        screen.onAudioDeviceChanged(device, devices, selected);
                    }

                    @Override
                    public void onDisconnectServer(int reason) {
                        screen.onDisconnectServer(reason);
                    }

                    @Override
                    public void onLeaveChannel(SessionStats stats) {
                        screen.onLeaveChannel(stats);
                        engine.dispose();
                    }
                });
    }

    /** Makes the engine and joins the call's channel; the screen hears the engine's callbacks. */
    public static AVChatEngine join(Context context, long chatId, String peer, IRtcEventHandler screen) {
        if (current != null && current.chatId == chatId) {
            current.screen = screen;
            return current;
        }
        AVChatEngine call = new AVChatEngine(context, chatId, screen);
        current = call;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String answer = post("/rtc/channel", "cid", String.valueOf(chatId), "account", NimCore.get().getAccount(), "peer", peer);
                RtcConfigParser parser = new RtcConfigParser(answer);
                if (parser.getCode() != 200) {
                    main.post(() -> screen.onJoinedChannel(parser.getCode(), parser.getDesc(), "", -1));
                    return;
                }
                RtcConfig config = parser.getConfig();
                config.userId = new org.json.JSONObject(answer).getLong("uid");
                main.post(() -> call.engine.joinChannel(config, config.userId));
            } catch (Exception e) {
                main.post(() -> screen.onJoinedChannel(-1, String.valueOf(e), "", -1));
            }
        }, "avchat-join").start();
        return call;
    }

    public void mute(boolean mute) {
        engine.muteLocalAudioStream(mute);
    }

    public boolean isMuted() {
        return engine.localAudioStreamMuted();
    }

    public void setSpeaker(boolean on) {
        engine.setSpeakerphoneOn(on);
    }

    public boolean isSpeakerOn() {
        return engine.isSpeakerphoneOn();
    }

    public void leave() {
        if (current == this) {
            current = null;
        }
        engine.leaveChannel();
    }

    private static String post(String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("makefriends.api") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }
}

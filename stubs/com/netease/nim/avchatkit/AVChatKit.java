// Stand-in for AVChatKit: opens the call screen (activity.AVChatActivity) for an outgoing call and for an
// incoming one reported by AVChatManager. onCallConnected and onCallEnded are where every call starts and stops talking.
package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppPrefs;
import unnamed.LabelHolder;

public class AVChatKit {
    private static Context context;
    private static AVChatOptions options;
    private static String account;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;

    private static final Observer<String> incomingCallObserver = new Observer<String>() {
        @Override
        public void onEvent(String from) {
            AVChatActivity.start(context, from, null);
        }
    };

    private static final Observer<Long> connectedObserver = new Observer<Long>() {
        @Override
        public void onEvent(Long chatId) {
            onCallConnected(chatId);
        }
    };

    private static final Observer<Long> hangUpObserver = new Observer<Long>() {
        @Override
        public void onEvent(Long chatId) {
            onCallEnded(chatId);
        }
    };

    // the call is through (picked up by either side): both talk from now on
    private static void onCallConnected(long chatId) {
        AppPrefs.setChatingAudio(true);
    }

    // the call is over, hung up here, by the other side or by the server; the float window goes
    private static void onCallEnded(long chatId) {
        AppPrefs.setChatingAudio(false);
        EventBus.getDefault().post(new LabelHolder(""));
    }

    public static void setContext(Context context) {
        AVChatKit.context = context.getApplicationContext();
    }

    public static void init(AVChatOptions options) {
        AVChatKit.options = options;
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
        AVChatManager.getInstance().observeCallConnected(connectedObserver, true);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
    }

    public static void setAccount(String account) {
        AVChatKit.account = account;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
        teamDataProvider = provider;
    }

    // callType, extra and source are not used: every call here is a voice call between two people
    public static void outgoingCall(String account, String displayName, int callType, String extra, int source) {
        // Opens only the voice call screen, unlike AVChatKit's own outgoingCall, which also places
        // video calls by callType.
        AVChatActivity.start(context, account, displayName);
    }
}

// Stand-in for the NIM SDK's AVChatManager: keeps the one current call (its chat id, peer, start), signals it to
// the backend (which has the other side pick up), hangs it up and leaves its record in the chat; no audio engine
// behind it.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.core.MsgStore;
import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManager {
    private static final int NO_SUCH_CALL = 404;
    private static final AVChatManager instance = new AVChatManager();

    private long currentChatId;
    private String peer;
    private boolean outgoing;
    // when the call was picked up, 0 while it rings
    private long connectedAt;
    private final List<Observer<Long>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<String>> incomingObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Long>> connectedObservers = new CopyOnWriteArrayList<>();

    public static AVChatManager getInstance() {
        return instance;
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    public String getCurrentPeer() {
        return peer;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    // when the current call was picked up; 0 while it rings
    public long getConnectedAt() {
        return connectedAt;
    }

    // starts a call to account; returns its chat id
    public long call2(String account) {
        // Unlike the SDK's call2, which also takes a call type, a notify option and a callback
        // that later gets the call's data, this stub takes only the account, makes the chat id
        // from the current milliseconds and returns it at once.
        currentChatId = System.currentTimeMillis();
        peer = account;
        outgoing = true;
        connectedAt = 0;
        NimCore.get().signal("/im/call", "to", account, "chatId", String.valueOf(currentChatId));
        return currentChatId;
    }

    // the backend reports that the other side picked up the outgoing call
    public void onAccepted(long chatId) {
        if (chatId == currentChatId && chatId != 0 && connectedAt == 0) {
            connectedAt = System.currentTimeMillis();
            for (Observer<Long> observer : connectedObservers) {
                observer.onEvent(chatId);
            }
        }
    }

    public void onIncomingCall(String from, long chatId) {
        if (currentChatId != 0) {
            // busy: the new call is missed
            record(from, false, AVChatRecordState.Missed, 0);
            return;
        }
        currentChatId = chatId;
        peer = from;
        outgoing = false;
        connectedAt = 0;
        for (Observer<String> observer : incomingObservers) {
            observer.onEvent(from);
        }
    }

    /**
     * The SDK's accept2 also takes a callback and answers the caller; this stub takes none, sends
     * nothing to the backend and only marks the call connected for local observers.
     */
    public void accept2(long chatId) {
        if (chatId == currentChatId && chatId != 0) {
            connectedAt = System.currentTimeMillis();
            for (Observer<Long> observer : connectedObservers) {
                observer.onEvent(chatId);
            }
        }
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (chatId == 0 || chatId != currentChatId) {
            if (callback != null) {
                callback.onFailed(NO_SUCH_CALL);
            }
            return;
        }
        AVChatRecordState state;
        int duration = 0;
        if (connectedAt != 0) {
            state = AVChatRecordState.Success;
            duration = (int) ((System.currentTimeMillis() - connectedAt) / 1000);
        } else {
            state = outgoing ? AVChatRecordState.Canceled : AVChatRecordState.Rejected;
        }
        record(peer, outgoing, state, duration);
        NimCore.get().signal("/im/hangup", "chatId", String.valueOf(chatId));
        currentChatId = 0;
        peer = null;
        for (Observer<Long> observer : hangUpObservers) {
            observer.onEvent(chatId);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private void record(String account, boolean out, AVChatRecordState state, int duration) {
        ((MsgStore) NIMClient.getService(MsgService.class)).saveCallRecord(account, out, new AVChatAttachment(state, duration));
    }

    public void observeHangUpNotification(Observer<Long> observer, boolean register) {
        if (register) {
            hangUpObservers.remove(observer);
            hangUpObservers.add(observer);
        } else {
            hangUpObservers.remove(observer);
        }
    }

    /**
     * The SDK hands incoming-call observers the call's data; this stub gives them only the
     * caller's account.
     */
    public void observeIncomingCall(Observer<String> observer, boolean register) {
        if (register) {
            incomingObservers.remove(observer);
            incomingObservers.add(observer);
        } else {
            incomingObservers.remove(observer);
        }
    }

    public void observeCallConnected(Observer<Long> observer, boolean register) {
        connectedObservers.remove(observer);
        if (register) {
            connectedObservers.add(observer);
        }
    }
}

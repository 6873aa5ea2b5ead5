// Stand-in for the NIM SDK's core: logs in to the IM part of the app backend (/im/login), polls /im/poll
// while logged in and hands what arrives to the observers on the main thread.
package com.netease.nimlib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NimCore implements AuthService, AuthServiceObserver, MsgServiceObserve, UserService {
    private static final long POLL_INTERVAL = 500;
    private static NimCore instance;

    final Context context;
    final SDKOptions options;
    final MsgStore store = new MsgStore(this);
    private volatile String account;
    private volatile String token;
    // a new login or a logout ends the poll loop of the one before
    private volatile int session;
    // the backend's number of this login: a newer login of the account elsewhere kicks this one out
    private volatile String loginNumber = "";
    private StatusCode status = StatusCode.UNLOGIN;
    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();

    final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();
    final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    final List<Observer<RevokeMsgNotification>> revokeObservers = new CopyOnWriteArrayList<>();

    private NimCore(Context context, SDKOptions options) {
        this.context = context;
        this.options = options == null ? new SDKOptions() : options;
    }

    public static synchronized NimCore init(Context context, SDKOptions options) {
        if (instance != null) {
            instance.logout();
        }
        instance = new NimCore(context.getApplicationContext(), options);
        return instance;
    }

    public static synchronized NimCore get() {
        if (instance == null) {
            throw new IllegalStateException("NIMClient.init was not called");
        }
        return instance;
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Only interfaces that the message store or this class implement are served, and the store is
     * tried first; any other interface throws IllegalArgumentException in this stub, whereas the
     * SDK's NIMClient.getService hands out its whole set of service interfaces.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(store)) {
            return (T) store;
        }
        if (clazz.isInstance(this)) {
            return (T) this;
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    public String getAccount() {
        return account;
    }

    String getToken() {
        return token;
    }

    // ---- AuthService

    @Override
    public InvocationFuture<LoginInfo> login(final LoginInfo info) {
        final Future<LoginInfo> future = new Future<>();
        final int mySession = ++session;
        setStatus(StatusCode.LOGINING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = post("/im/login", "accid", info.getAccount(), "token", info.getToken());
                    int code = answer.getIntValue("code");
                    if (mySession != session) {
                        return;
                    }
                    if (code == 0) {
                        account = info.getAccount();
                        token = info.getToken();
                        loginNumber = answer.getJSONObject("data").getString("login");
                        setStatus(StatusCode.LOGINED);
                        startPolling(mySession);
                        future.success(info);
                    } else {
                        setStatus(code == 302 ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
                        future.failed(code);
                    }
                } catch (Exception e) {
                    setStatus(StatusCode.UNLOGIN);
                    future.exception(e);
                }
            }
        }, "nim-login").start();
        return future;
    }

    @Override
    public void logout() {
        session++;
        account = null;
        token = null;
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(final StatusCode code) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (status == code) {
                    return;
                }
                status = code;
                for (Observer<StatusCode> observer : statusObservers) {
                    observer.onEvent(code);
                }
            }
        });
    }

    private void startPolling(final int mySession) {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mySession == session) {
                    try {
                        JSONObject answer = post("/im/poll", "accid", account, "token", token, "login", loginNumber);
                        if (answer.getIntValue("code") == 417 && mySession == session) {
                            session++;
                            setStatus(StatusCode.KICKOUT);
                            return;
                        }
                        JSONArray items = answer.getIntValue("code") == 0 ? answer.getJSONArray("data") : null;
                        if (items != null && !items.isEmpty() && mySession == session) {
                            deliver(items);
                        }
                    } catch (Exception e) {
                        // the backend is away for a moment: try again on the next round
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "nim-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void deliver(final JSONArray items) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                List<JSONObject> messages = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String kind = item.getString("kind");
                    if ("msg".equals(kind)) {
                        messages.add(item);
                    } else if ("notify".equals(kind)) {
                        CustomNotification notification = new CustomNotification(item.getString("from"),
                                item.getString("to"), item.getString("content"), item.getLongValue("time"));
                        for (Observer<CustomNotification> observer : notificationObservers) {
                            observer.onEvent(notification);
                        }
                    } else if ("revoke".equals(kind)) {
                        store.revoke(item.getString("uuid"));
                    } else if ("accept".equals(kind)) {
                        AVChatManager.getInstance().onAccepted(item.getLongValue("chatId"));
                    } else if ("call".equals(kind)) {
                        AVChatManager.getInstance().onIncomingCall(item.getString("from"), item.getLongValue("chatId"));
                    }
                }
                if (!messages.isEmpty()) {
                    store.receive(messages);
                }
            }
        });
    }

    // a call's signalling to the backend (/im/call, /im/hangup) as the logged-in account, off the main thread
    public void signal(final String path, final String... params) {
        final String[] all = new String[params.length + 4];
        all[0] = "accid";
        all[1] = account;
        all[2] = "token";
        all[3] = token;
        System.arraycopy(params, 0, all, 4, params.length);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    post(path, all);
                } catch (IOException e) {
                    // the other side learns of it from the server's own timeout
                }
            }
        }, "nim-signal").start();
    }

    // the backend's IM paths: POST form-encoded, answer {"code":..,"msg":..,"data":..}
    JSONObject post(String path, String... params) throws IOException {
        String base = System.getProperty("makefriends.api");
        if (base == null) {
            throw new IOException("no API host set (makefriends.api)");
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            if (in != null) {
                in.close();
            }
            JSONObject answer = JSON.parseObject(bytes.toString("UTF-8"));
            if (answer == null) {
                throw new IOException(path + ": empty answer, HTTP " + connection.getResponseCode());
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    // ---- UserService: what the IM learned about the users it heard from

    @Override
    public NimUserInfo getUserInfo(String account) {
        // Answers only from the users remembered in memory through rememberUser during this
        // process, so it gives null for anyone not yet heard from; no user data is fetched from a
        // server or kept across restarts here.
        return account == null ? null : users.get(account);
    }

    void rememberUser(String account, String name, String avatar, int gender) {
        users.put(account, new UserInfoImpl(account, name, avatar,
                gender == 1 ? GenderEnum.MALE : gender == 2 ? GenderEnum.FEMALE : GenderEnum.UNKNOWN));
    }

    private static class UserInfoImpl implements NimUserInfo {
        private final String account;
        private final String name;
        private final String avatar;
        private final GenderEnum gender;

        UserInfoImpl(String account, String name, String avatar, GenderEnum gender) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
            this.gender = gender;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public GenderEnum getGenderEnum() {
            return gender;
        }
    }

    // ---- observers

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(msgStatusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        observe(recentDeletedObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        observe(revokeObservers, observer, register);
    }
}

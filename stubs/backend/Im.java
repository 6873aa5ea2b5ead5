// Stand-in for the app's backend server: the IM side that the NIM SDK stand-in talks to
// (/im/login, /im/send, /im/poll, /im/call, /im/hangup), with the queues of what each IM account receives
// and the voice calls going on.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Im {
    /** How long a seeded user talks before hanging up; the server then ends the call (deleteChannel). */
    static long callTalkMs = 6000;
    static final java.util.Set<String> invited = new java.util.HashSet<>();
    static final Map<Long, long[]> calls = new HashMap<>();   // chatId -> {caller id, callee id, connected at}

    static Object handle(BackendServer.Req r) {
        String accid = r.s("accid");
        Store.User u = Store.byAccid(accid);
        if (u == null || u.deleted || !u.imToken.equals(r.s("token"))) throw new BackendServer.Fail(302, "IM账号或密码错误");
        u.lastSeen = System.currentTimeMillis();
        switch (r.path) {
            case "/im/login": // a newer login of the account (another device) ends the polls of the one before
                return Store.o("accid", accid, "login", ++u.imLogins);
            case "/im/call":
                return call(u, Store.byAccid(r.need("to")), Long.parseLong(r.need("chatId")));
            case "/im/hangup":
                hangUp(Long.parseLong(r.need("chatId")), u);
                return null;
            case "/im/send":
                return send(r, u);
            case "/im/poll":
                if (r.i("login", u.imLogins) != u.imLogins) throw new BackendServer.Fail(417, "账号已在其他设备登录");
                List<JSONObject> q = Store.inbox.remove(accid);
                return new JSONArray(q == null ? new ArrayList<>() : new ArrayList<>(q));
            default:
                throw new BackendServer.Fail(404, "no such path " + r.path);
        }
    }

    static Object send(BackendServer.Req r, Store.User me) {
        String to = r.need("to");
        String uuid = r.s("uuid").isEmpty() ? UUID.randomUUID().toString() : r.s("uuid");
        long time = r.s("time").isEmpty() ? System.currentTimeMillis() : Long.parseLong(r.s("time"));
        Store.imMsg(me.accid, to, r.s("msgType"), r.s("content"), r.s("attach"), r.s("ext"), uuid, time);
        Store.User ta = Store.byAccid(to);
        if (ta != null) {
            Store.addIntimacy(me.id, ta.id, 1);
            if ("text".equals(r.s("msgType"))) Store.seededReply(ta, me);
            // after the first words in a chat a seeded user invites to a voice chat, in the chat itself, then looks
            // at the user's profile and likes them
            if ("text".equals(r.s("msgType")) && ta.seeded && !me.seeded && invited.add(ta.id + ":" + me.id)) {
                Store.later(2500, () -> Store.imMsg(ta.accid, me.accid, "custom", "", voiceChat(ta).toJSONString()));
                Store.later(3000, () -> {
                    UserApi.like(ta, me, true);
                    Store.visits.add(new int[]{ta.id, me.id});
                    Store.imNotify(ta.accid, me.accid, Store.o("actionType", "viewed", "fromUid", ta.id,
                            "fromYunxinAccid", ta.accid, "fromUserName", ta.name, "fromUserAvatar", Store.url(ta.avatar)));
                });
            }
            if ("image".equals(r.s("msgType")) && ta.seeded) Store.later(1500, () -> Store.imMsg(ta.accid, me.accid,
                    "image", "", Store.o("path", Store.url(ta.avatar), "name", "photo.png").toJSONString()));
        } else if (to.equals(Store.SERVICE_ACCID)) {
            Store.later(1000, () -> Store.imMsg(Store.SERVICE_ACCID, me.accid, "text", "您好，客服已收到您的消息，稍后回复您~", ""));
        }
        return Store.o("uuid", uuid);
    }

    /** The custom notification of a voice-chat match, as MainActivity and ReceiveMatchActivity read it. */
    static JSONObject voiceChat(Store.User from) {
        JSONObject video = from.photos.isEmpty() ? null
                : Store.o("url", "", "firstFrameUrl", Store.url(from.photos.get(0)));
        return Store.o("actionType", "voiceChat", "fromUid", from.id, "fromYunxinAccid", from.accid,
                "fromUserName", from.name, "fromUserAvatar", Store.url(from.avatar), "age", from.age,
                "location", from.city, "isVip", from.vip() ? 1 : 0, "voiceChatCost", from.voiceChatCost,
                "videoInfo", video);
    }

    /** A call to a seeded user is picked up after a moment; after callTalkMs the server ends it with deleteChannel. */
    static Object call(Store.User me, Store.User ta, long chatId) {
        if (ta == null) throw new BackendServer.Fail(404, "对方不存在");
        calls.put(chatId, new long[]{me.id, ta.id, 0});
        PayApi.call(me, ta, 1);
        PayApi.call(ta, me, 2);
        if (ta.seeded) Store.later(2000, () -> {
            long[] c = calls.get(chatId);
            if (c == null) return;
            c[2] = System.currentTimeMillis();
            Store.inbox.computeIfAbsent(me.accid, k -> new ArrayList<>()).add(Store.o("kind", "accept", "chatId", chatId));
            Store.later(callTalkMs, () -> {
                if (calls.containsKey(chatId)) {
                    hangUp(chatId, ta);
                    Store.imNotify(ta.accid, me.accid, Store.o("actionType", "deleteChannel", "channelId", "" + chatId));
                }
            });
        });
        return Store.o("chatId", chatId);
    }

    /** Ends the call; both sides' newest record of it gets the talk time. */
    static void hangUp(long chatId, Store.User by) {
        long[] c = calls.remove(chatId);
        if (c == null) return;
        long s = c[2] == 0 ? 0 : (System.currentTimeMillis() - c[2]) / 1000;
        for (Store.User u : new Store.User[]{Store.users.get((int) c[0]), Store.users.get((int) c[1])})
            if (u != null && !u.calls.isEmpty()) u.calls.get(0).put("lastTimeDesc", String.format("%02d:%02d", s / 60, s % 60));
    }
}

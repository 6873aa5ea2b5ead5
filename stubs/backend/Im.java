// Stand-in for the app's backend server: the IM side that the NIM SDK stand-in talks to
// (/im/login, /im/send, /im/poll), with the queues of what each IM account receives.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class Im {

    static Object handle(BackendServer.Req r) {
        String accid = r.s("accid");
        Store.User u = Store.byAccid(accid);
        if (u == null || u.deleted || !u.imToken.equals(r.s("token"))) throw new BackendServer.Fail(302, "IM账号或密码错误");
        u.lastSeen = System.currentTimeMillis();
        switch (r.path) {
            case "/im/login": // a newer login of the account (another device) ends the polls of the one before
                return Store.o("accid", accid, "login", ++u.imLogins);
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
}

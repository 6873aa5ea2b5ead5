// Stand-in for the call engine's servers: the call server's channel config (read by RtcConfigParser), the media
// server's rooms (joined by the engine's native core stand-in), the room server's commands (RoomServerClient) and
// the collector of the engine's reports. Its answers are the engine's own JSON, not the app's {code, msg, data}.
// A seeded user has no phone to join from: he joins the channel of his call when the other party is in, and
// leaves with him.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

final class Rtc {
    static class Channel {
        long cid;
        String token = UUID.randomUUID().toString().replace("-", "");
        final Map<Long, Store.User> parties = new HashMap<>();
        final Set<Long> members = new LinkedHashSet<>();
    }

    static final Map<Long, Channel> channels = new HashMap<>();
    static final List<JSONObject> reports = new ArrayList<>();

    static String handle(BackendServer.Req r) {
        JSONObject a;
        if (r.path.equals("/rtc/channel")) a = channel(r);
        else if (r.path.startsWith("/rtc/rooms/")) a = roomCommand(r);
        else if (r.path.startsWith("/rtc/turn/")) a = turn(r.path.substring(10), JSON.parseObject(r.body));
        else if (r.path.equals("/statics/report/common/form")) {
            JSONObject report = JSON.parseObject(r.body);
            reports.add(report);
            System.out.println("backend: call engine report " + (report == null ? "{}" : report.getJSONObject("event").keySet()));
            a = Store.o("code", 200);
        } else a = Store.o("code", 404, "desc", "no such path");
        return a.toJSONString();
    }

    /** The config of the call's channel for one of its two parties, made on the first ask. */
    static JSONObject channel(BackendServer.Req r) {
        Store.User me = Store.byAccid(r.s("account")), peer = Store.byAccid(r.s("peer"));
        if (me == null || peer == null || r.s("cid").isEmpty()) return Store.o("code", 404, "desc", "no such user");
        long cid = Long.parseLong(r.s("cid"));
        Channel c = channels.get(cid);
        if (c == null) {
            c = new Channel();
            c.cid = cid;
            c.parties.put((long) me.id, me);
            c.parties.put((long) peer.id, peer);
            channels.put(cid, c);
        } else if (!c.parties.containsKey((long) me.id)) {
            return Store.o("code", 403, "desc", "not a party of this call");
        }
        JSONArray turn = new JSONArray();
        turn.add(new JSONArray(Collections.singletonList(Store.base + "/rtc/turn")));
        return Store.o("code", 200, "cid", cid, "uid", me.id, "token", c.token,
                "ips", Store.o("turnaddrs", turn, "token", c.token, "grey", false),
                "config", Store.o("net", Store.o("p2p", false, "record", false), "sdk", Store.o("gpl", false)));
    }

    static JSONObject turn(String what, JSONObject q) {
        Channel c = q == null ? null : channels.get(q.getLongValue("cid"));
        long uid = q == null ? 0 : q.getLongValue("uid");
        if (c == null || !c.parties.containsKey(uid)) return Store.o("code", 404, "desc", "no such channel");
        switch (what) {
            case "join":
                c.members.add(uid);
                for (Store.User u : c.parties.values()) if (u.seeded) c.members.add((long) u.id);
                return Store.o("code", 200, "tag", "room-" + c.cid);
            case "leave":
                c.members.remove(uid);
                for (Store.User u : c.parties.values()) if (u.seeded) c.members.remove((long) u.id);
                return Store.o("code", 200);
            case "members":
                return Store.o("code", 200, "members", new JSONArray(new ArrayList<>(c.members)));
            default:
                return Store.o("code", 404, "desc", "no such command");
        }
    }

    /** POST /rtc/rooms/{cid}, header Token, body {suid, cid, uid, cmd}: cmd 10001 sets suid as the main area. */
    static JSONObject roomCommand(BackendServer.Req r) {
        Channel c = channels.get(Long.parseLong(r.path.substring(11)));
        JSONObject q = JSON.parseObject(r.body);
        if (c == null) return Store.o("code", 404, "errmsg", "no such room");
        if (!c.token.equals(r.ex.getRequestHeaders().getFirst("Token"))) return Store.o("code", 401, "errmsg", "bad token");
        if (q == null || q.getIntValue("cmd") != 10001) return Store.o("code", 400, "errmsg", "unknown command");
        if (!c.members.contains(q.getLongValue("uid")) || !c.members.contains(q.getLongValue("suid"))) {
            return Store.o("code", 404, "errmsg", "not in the room");
        }
        return Store.o("code", 200);
    }
}

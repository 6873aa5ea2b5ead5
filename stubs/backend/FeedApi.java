// Stand-in for the app's backend server: dynamics (posts, likes, comments), drift bottles, popups,
// banners and sign-in, one-key voice and text matching, call history, complaints and small lists.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static backend.Store.o;
import static backend.Store.url;

class FeedApi {
    static final int[] SIGN_DIAMONDS = {2, 3, 5, 5, 8, 10, 20};
    static final int THROW_LIMIT = 5, PICK_LIMIT = 5;
    static final String[] NAMES_F = {"小鹿", "晴天", "甜心", "月儿", "芊芊", "诗诗", "若雪", "微微"};
    static final String[] NAMES_M = {"阿哲", "子墨", "浩宇", "一帆", "天佑", "俊杰", "明轩", "晨阳"};

    static Object handle(BackendServer.Req r) {
        Store.User me = r.me;
        switch (r.path) {
            case "/v1/upyun/getSignData": return Upload.signData(r);
            case "/v1/action/getList": return actions(r, me);
            case "/v1/action/zanSubmit": {
                Store.Post p = post(r.i("actionId", 0));
                if (r.i("status", 1) == 1) p.zans.add(me.id); else p.zans.remove(me.id);
                return o("zanNum", p.zans.size());
            }
            case "/v1/action/getActionDetail": return Store.postJson(me, post(r.i("actionId", 0)));
            case "/v1/action/getCommentList": {
                List<JSONObject> l = new ArrayList<>(post(r.i("actionId", 0)).comments);
                Collections.reverse(l);
                return BackendServer.page(l, r.i("page", 1), 10);
            }
            case "/v1/action/commentSubmit": {
                Store.Post p = post(r.i("actionId", 0));
                String content = r.s("content");
                if (content.trim().isEmpty()) throw new BackendServer.Fail(-100, "评论内容不能为空");
                p.comments.add(o("id", Store.nextComment++, "uid", me.id, "yunxinAccid", me.accid, "uname", me.name,
                        "avatar", url(me.avatar), "content", content,
                        "createdTime", Store.date(System.currentTimeMillis(), "MM-dd HH:mm")));
                return null;
            }
            case "/v1/action/submit": return submit(r, me);
            case "/v1/bottle/getLimitInfo": {
                bottleDay(me);
                seededPicks(me);
                int unread = 0;
                for (Store.Bottle b : Store.bottles.values()) if (b.uid == me.id && !b.reply.isEmpty() && !b.replyRead) unread++;
                return o("canThrowCount", THROW_LIMIT - me.throwsToday, "canPickCount", PICK_LIMIT - me.picksToday,
                        "msgCount", unread, "totalBottleDesc", "海里有" + sea(me).size() + "个漂流瓶等你来捡");
            }
            case "/v1/bottle/getGreetList":
                return JSON.parseArray("[\"有人在吗？想找个人聊聊天\",\"今天心情不错，你呢？\",\"捡到瓶子的你，愿意做个朋友吗？\",\"晚安，陌生人~\"]");
            case "/v1/bottle/pickBottle": return pickBottle(me);
            case "/v1/bottle/throwBottle": return throwBottle(me, r.need("content"));
            case "/v1/bottle/replyBottle": return replyBottle(me, r.i("bottleId", 0), r.need("replyContent"));
            case "/v1/bottle/getList": seededPicks(me); return bottles(me, r.i("type", 1), r.i("page", 1));
            case "/v1/bottle/replyRead":
                for (Store.Bottle b : Store.bottles.values()) if (b.uid == me.id) b.replyRead = true;
                return null;
            case "/v1/popup/getPopupData": return popup(me, r.s("scene"));
            case "/v1/popup/getSignData": {
                boolean signedToday = Store.today().equals(me.signDay);
                return o("isPopup", !signedToday, "signedDays", streak(me), "freeGreetNumForFirst", 5,
                        "freeStrongRecTimeForFirst", 30, "giveDiamondNumForDays", SIGN_DIAMONDS);
            }
            case "/v1/popup/submitSign": return sign(me);
            case "/v1/popup/getStrongRecDataForSign": {
                JSONArray a = new JSONArray();
                for (Store.User u : UserApi.candidates(me)) if (!u.avatar.isEmpty() && a.size() < 8) a.add(o("avatar", url(u.avatar)));
                return a;
            }
            case "/v1/banner/getBannerList": {
                JSONArray a = new JSONArray();
                String img = Store.seedImage("banner_" + r.s("scene"), new java.awt.Color(255, 120, 150));
                a.add(o("coverPic", url(img), "url", Store.base + "/h5/invite", "title", "邀请有奖", "openType", 0));
                return a;
            }
            case "/v1/activity/getPhoneFeeRules":
                return o("ruleMsg", "开通VIP后连续签到7天，可领取10元话费，每月限领一次。");
            case "/v1/textChat/getQuickTextList":
                return JSON.parseArray("[\"你好呀，可以认识一下吗？\",\"在干嘛呢？\",\"今天过得怎么样？\",\"我们好像很有缘哦\"]");
            case "/v1/textChat/submitYijian": return textMatch(me, r);
            case "/v1/voiceChat/submitYijian": return voiceMatch(me);
            case "/v1/voiceChat/getHistoryList": return BackendServer.page(me.calls, r.i("page", 1), 20);
            case "/v1/ext/getRandNames": {
                List<String> names = new ArrayList<>(Arrays.asList(r.i("sex", 1) == 1 ? NAMES_F : NAMES_M));
                Collections.shuffle(names);
                return new JSONArray(new ArrayList<>(names));
            }
            case "/v1/ext/getVoiceDemoData":
                return JSON.parseArray("[\"大家好，我是一个爱笑的人，喜欢旅行和美食。\",\"希望在这里遇到一个能陪我聊天的人。\",\"周末喜欢宅在家里看电影，你呢？\"]");
            case "/v1/ext/complain": {
                r.need("content");
                if (!r.s("phone").matches("1\\d{10}")) throw new BackendServer.Fail(-100, "请输入正确的手机号");
                Store.complaints.add(o("uid", me.id, "yunxinAccid", r.s("yunxinAccid"), "phone", r.s("phone"),
                        "content", r.s("content"), "pics", r.s("pics"), "time", System.currentTimeMillis()));
                return null;
            }
            default:
                throw new BackendServer.Fail(404, "no such path " + r.path);
        }
    }

    static Store.Post post(int id) {
        Store.Post p = Store.posts.get(id);
        if (p == null || Store.users.get(p.uid).deleted) throw new BackendServer.Fail(-106, "动态不存在");
        return p;
    }

    /** All posts, videos only, those of the users I like (taId -1) or of one user (taId); newest first. */
    static Object actions(BackendServer.Req r, Store.User me) {
        int taId = r.i("taId", 0);
        List<JSONObject> l = new ArrayList<>();
        List<Store.Post> all = new ArrayList<>(Store.posts.values());
        Collections.reverse(all);
        for (Store.Post p : all) {
            if (Store.users.get(p.uid).deleted) continue;
            if ("video".equals(r.s("type")) && p.type != 2) continue;
            if (taId == -1 && !me.likes.contains(p.uid)) continue;
            if (taId > 0 && p.uid != taId) continue;
            l.add(Store.postJson(me, p));
        }
        return BackendServer.page(l, r.i("page", 1), 10);
    }

    static Object submit(BackendServer.Req r, Store.User me) {
        String type = r.need("type"), title = r.s("title").trim();
        if (title.isEmpty()) throw new BackendServer.Fail(-100, "标题为空,请填写标题内容");
        if (me.sex == 2 && !me.vip()) throw new BackendServer.Fail(-105, "开通VIP后才能发布动态");
        Store.Post p = new Store.Post();
        String json = r.need("imageVideoJson");
        if (type.equals("video")) {
            JSONObject v = JSON.parseObject(json);
            p.type = 2;
            p.video = o("url", Store.path(v.getString("url")), "firstFrameUrl", Store.path(v.getString("firstFrameUrl")));
        } else {
            p.type = 1;
            for (String s : JSON.parseArray(json, String.class)) p.images.add(Store.path(s));
            if (p.images.isEmpty()) throw new BackendServer.Fail(-100, "请先上传照片或视频");
        }
        p.id = Store.nextPost++;
        p.uid = me.id;
        p.title = title;
        p.time = System.currentTimeMillis();
        Store.posts.put(p.id, p);
        return o("actionId", p.id);
    }

    /** Starts the day's throw and pick counts afresh on a new day. */
    static void bottleDay(Store.User me) {
        if (Store.today().equals(me.bottleDay)) return;
        me.bottleDay = Store.today();
        me.throwsToday = 0;
        me.picksToday = 0;
    }

    /** The bottles of others that nobody has picked yet. */
    static List<Store.Bottle> sea(Store.User me) {
        List<Store.Bottle> l = new ArrayList<>();
        for (Store.Bottle b : Store.bottles.values())
            if (b.picker == 0 && b.uid != me.id && !Store.users.get(b.uid).deleted) l.add(b);
        return l;
    }

    static Object throwBottle(Store.User me, String content) {
        bottleDay(me);
        if (me.throwsToday >= THROW_LIMIT) throw new BackendServer.Fail(-106, "今天的漂流瓶已经扔完了，明天再来吧~");
        me.throwsToday++;
        Store.Bottle b = new Store.Bottle();
        b.id = Store.nextBottle++;
        b.uid = me.id;
        b.content = content;
        b.time = System.currentTimeMillis();
        Store.bottles.put(b.id, b);
        int count = 0;
        for (Store.Bottle x : Store.bottles.values()) if (x.uid == me.id) count++;
        return o("count", count);
    }

    static Object pickBottle(Store.User me) {
        bottleDay(me);
        if (me.picksToday >= PICK_LIMIT) throw new BackendServer.Fail(-106, "今天的漂流瓶已经捡完了，明天再来吧~");
        List<Store.Bottle> l = sea(me);
        if (l.isEmpty()) throw new BackendServer.Fail(-106, "海里暂时没有漂流瓶了，过会儿再来吧~");
        Store.Bottle b = l.get(l.size() - 1); // the newest bottle floats up first
        b.picker = me.id;
        me.picksToday++;
        return bottleJson(b, Store.users.get(b.uid));
    }

    /** My bottles that lay in the sea for two seconds and nobody picked: a seeded user of the other sex has
     *  picked each up and answered it by the time I look. */
    static void seededPicks(Store.User me) {
        List<Store.User> l = UserApi.candidates(me);
        l.removeIf(u -> !u.seeded);
        for (Store.Bottle b : Store.bottles.values())
            if (b.uid == me.id && b.picker == 0 && !l.isEmpty() && System.currentTimeMillis() - b.time >= 2000)
                reply(l.get(Store.RND.nextInt(l.size())), b, Store.REPLIES[Store.RND.nextInt(Store.REPLIES.length)]);
    }

    static Object replyBottle(Store.User me, int id, String text) {
        Store.Bottle b = Store.bottles.get(id);
        if (b == null) throw new BackendServer.Fail(-106, "漂流瓶不存在");
        if (b.uid == me.id) throw new BackendServer.Fail(-106, "不能回复自己的漂流瓶");
        if (b.picker != 0 && b.picker != me.id) throw new BackendServer.Fail(-106, "这个漂流瓶已被别人捡走了");
        reply(me, b, text);
        return null;
    }

    static void reply(Store.User picker, Store.Bottle b, String text) {
        Store.User owner = Store.users.get(b.uid);
        b.picker = picker.id;
        b.reply = text;
        b.replyRead = false;
        Store.imMsg(picker.accid, owner.accid, "text", text, "");
        Store.addIntimacy(picker.id, owner.id, 1);
        Store.seededReply(owner, picker);
    }

    /** 1: bottles I picked (with their thrower), 2: bottles I threw (with whoever answered). */
    static Object bottles(Store.User me, int type, int page) {
        List<JSONObject> l = new ArrayList<>();
        for (Store.Bottle b : Store.bottles.values()) {
            if (type == 1 ? b.picker != me.id : b.uid != me.id) continue;
            l.add(0, bottleJson(b, Store.users.get(type == 1 ? b.uid : b.picker)));
        }
        return BackendServer.page(l, page, 20);
    }

    /** A bottle with the user on its other side (thrower or picker). */
    static JSONObject bottleJson(Store.Bottle b, Store.User other) {
        JSONObject j = o("id", b.id, "content", b.content, "text", b.reply, "replyRead", b.replyRead,
                "createdTime", Store.date(b.time, "MM-dd HH:mm"));
        if (other != null) j.putAll(o("yunxinAccid", other.accid, "name", other.name, "avatar", url(other.avatar),
                "sex", other.sex, "age", other.age, "selfPhotoAuth", other.selfPhotoAuth == 1 ? 1 : 0));
        else j.putAll(o("name", "还没有人捡到", "avatar", "", "sex", 0, "age", 0, "selfPhotoAuth", 0));
        return j;
    }

    static Object popup(Store.User me, String scene) {
        if (scene.equals("floatBall"))
            return o("isPopup", true, "isText", 0, "type", 1, "picUrl", url(Store.seedImage("float_ball", java.awt.Color.YELLOW)),
                    "linkUrl", Store.base + "/h5/taskCenter", "title", "任务中心", "openType", 0);
        if (scene.equals("myTab") && !me.vip())
            return o("isPopup", true, "isText", 0, "type", 1, "picUrl", url(Store.seedImage("popup_vip", java.awt.Color.ORANGE)),
                    "linkUrl", "mf://vipPay", "title", "开通VIP", "openType", 0);
        return o("isPopup", false, "isText", 0, "type", 0, "picUrl", "", "linkUrl", "", "title", "", "openType", 0);
    }

    /** Days signed in a row before today (0 after a gap or a full week), or including today once signed. */
    static int streak(Store.User me) {
        if (Store.today().equals(me.signDay)) return me.signedDays;
        String yesterday = Store.date(System.currentTimeMillis() - Store.DAY, "yyyy-MM-dd");
        return yesterday.equals(me.signDay) && me.signedDays < 7 ? me.signedDays : 0;
    }

    static Object sign(Store.User me) {
        if (Store.today().equals(me.signDay)) throw new BackendServer.Fail(-106, "今天已经签到过了");
        boolean first = me.signDay.isEmpty();
        int n = SIGN_DIAMONDS[streak(me)];
        me.signedDays = streak(me) + 1;
        me.signDay = Store.today();
        Store.diamonds(me, n, "签到奖励");
        if (first) me.freeGreets += 5;
        return o("signedDays", me.signedDays, "diamondNum", n);
    }

    /** One-key text match: the text goes to num users of the other sex as my message. */
    static Object textMatch(Store.User me, BackendServer.Req r) {
        String text = r.need("text");
        if (me.sex == 2 && !me.vip()) throw new BackendServer.Fail(-105, "开通VIP后才能使用文字匹配");
        int num = Math.max(1, Math.min(10, r.i("num", 5)));
        if (r.i("cost", 0) == 1) {
            if (me.diamonds < num) throw new BackendServer.Fail(-104, "钻石不足，请先购买钻石哦~");
            Store.diamonds(me, -num, "文字匹配");
        }
        List<Store.User> l = UserApi.candidates(me);
        Collections.shuffle(l);
        for (Store.User u : l.subList(0, Math.min(num, l.size()))) {
            Store.imMsg(me.accid, u.accid, "text", text, "");
            Store.seededReply(u, me);
        }
        return o("spaceTime", 60);
    }

    /** One-key voice match: others of the other sex get the invitation; a seeded user answers with one. */
    static Object voiceMatch(Store.User me) {
        if (me.sex == 2 && !me.vip()) throw new BackendServer.Fail(-105, "开通VIP后才能使用语音配对");
        Store.totalYijian++;
        List<Store.User> l = UserApi.candidates(me);
        for (Store.User u : l) if (!u.seeded) Store.imNotify(me.accid, u.accid, Im.voiceChat(me));
        l.removeIf(u -> !u.seeded);
        if (!l.isEmpty()) {
            Store.User from = l.get(Store.RND.nextInt(l.size()));
            Store.later(3000, () -> Store.imNotify(from.accid, me.accid, Im.voiceChat(from)));
        }
        return o("spaceTime", 60);
    }
}

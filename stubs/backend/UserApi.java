// Stand-in for the app's backend server: start-up data, phone codes and login, tokens, the own profile
// and settings, other users (lists, profiles, likes, greets, visits) and the message helper.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static backend.Store.o;
import static backend.Store.url;

class UserApi {
    static final int GUARD_MIN = 20;
    static final int[] COST_OPTIONS = {0, 5, 10, 20, 50};

    static Object handle(BackendServer.Req r) {
        Store.User me = r.me;
        switch (r.path) {
            case "/v1/init/getInitData": return initData(r);
            case "/v1/init/getBadWordData": return JSON.parseArray("[\"微信号\",\"加微信\",\"转账\",\"红包\",\"QQ号\",\"色情\",\"赌博\"]");
            case "/v1/login/sendPhoneCode": return sendCode(r);
            case "/v1/login/submit": return login(r);
            case "/v1/login/refreshToken": return refresh(r);
            case "/v1/im/sendErrorData":
                System.out.println("backend: IM error " + r.s("scene") + " " + r.s("useParamas") + " " + r.s("error"));
                return null;
            case "/v1/user/syncAppStatus": return null;
            case "/v1/user/baseInfo": return baseInfo(me);
            case "/v1/user/detail": return detail(me);
            case "/v1/user/changeInfo": return changeInfo(me, r.need("newInfoJson"));
            case "/v1/user/changeAvatar":
                me.avatar = Store.path(r.need("avatarUrl"));
                if (me.photos.isEmpty()) me.photos.add(me.avatar);
                return o("avatar", url(me.avatar));
            case "/v1/user/getRelatedUserList": return BackendServer.page(related(me, r.i("type", 1)), r.i("page", 1), 20);
            case "/v1/user/getRelatedUserListNew": {
                List<JSONObject> all = related(me, r.i("type", 4));
                return o("totalNum", all.size(), "rows", BackendServer.page(all, r.i("page", 1), 20));
            }
            case "/v1/user/bindPhone": {
                String phone = r.need("phone");
                checkCode(phone, r.need("code"));
                for (Store.User u : Store.users.values())
                    if (u != me && phone.equals(u.phone) && !u.deleted) throw new BackendServer.Fail(-100, "该手机号已绑定其他账号");
                me.phone = phone;
                invitedBy(me, r.s("inviteCode"));
                return null;
            }
            case "/v1/user/getSwitchData":
                return o("receiveMh", me.receiveMh, "textChatCost", me.textChatCost, "voiceChatCost", me.voiceChatCost,
                        "textChatCostSelectOptions", options(), "voiceChatCostSelectOptions", options());
            case "/v1/user/saveSwitchData": return saveSwitch(me, r.need("type"), r.i("value", -1));
            case "/v1/user/deleteSelf":
                me.deleted = true;
                return null;
            case "/v1/user/submitRealTaAuth": return realAuth(r, me);
            case "/v1/user/submitSelfPhotoAuth":
                r.need("selfPhotoUrl");
                if (me.avatar.isEmpty()) throw new BackendServer.Fail(-100, "请先上传本人头像再进行真人认证");
                me.selfPhotoAuth = 2;
                Store.later(5000, () -> {
                    me.selfPhotoAuth = 1;
                    Store.imMsg(Store.NOTICE_ACCID, me.accid, "text", "恭喜，您的真人认证已通过", "");
                });
                return null;
            case "/v1/user/getDiamondLog": return BackendServer.page(me.diamondLog, r.i("page", 1), 20);
            case "/v1/user/getBlackList": {
                List<JSONObject> l = new ArrayList<>();
                for (int id : me.blacks) {
                    Store.User u = Store.users.get(id);
                    if (!u.deleted) l.add(0, o("yunxinAccid", u.accid, "name", u.name, "avatar", url(u.avatar)));
                }
                return BackendServer.page(l, r.i("page", 1), 20);
            }
            case "/v1/user/cancelBlack":
                me.blacks.remove(user(r.need("yunxinAccid")).id);
                return null;
            case "/v1/user/getGuardList": {
                List<Store.User> l = new ArrayList<>();
                for (Store.User u : Store.users.values())
                    if (u != me && !u.deleted && Store.intimacy(me.id, u.id) > 0) l.add(u);
                l.sort((a, b) -> Store.intimacy(me.id, b.id) - Store.intimacy(me.id, a.id));
                List<JSONObject> out = new ArrayList<>();
                for (Store.User u : l) out.add(o("yunxinAccid", u.accid, "name", u.name, "avatar", url(u.avatar),
                        "sex", u.sex, "intimate", Store.intimacy(me.id, u.id)));
                return BackendServer.page(out, r.i("page", 1), 20);
            }
            case "/v1/user/getIncomeListByInvite": return inviteIncome(me, r.i("page", 1));
            case "/v1/ta/getRecList": return recList(r, me);
            case "/v1/ta/greet": return greet(me, r.need("id"));
            case "/v1/ta/detail": return taDetail(me, user(r.need("yunxinAccid")));
            case "/v1/ta/getIntimateData": {
                Store.User ta = user(r.need("taYunxinAccid"));
                return o("avatar", url(me.avatar), "intimate", Math.min(GUARD_MIN, Store.intimacy(me.id, ta.id)),
                        "guardMin", GUARD_MIN, "isGuard", isGuard(me, ta));
            }
            case "/v1/ta/like": return like(me, byId(r.i("id", 0)), r.i("status", 1) == 1);
            case "/v1/ta/viewContactInfo": {
                Store.User ta = byId(r.i("id", 0));
                if (!me.vip()) throw new BackendServer.Fail(-105, "开通VIP后才能查看TA的联系方式");
                if (Store.intimacy(me.id, ta.id) < GUARD_MIN) return o("qq", "", "weixin", "");
                me.unlocked.add(ta.id);
                return o("qq", ta.qq, "weixin", ta.weixin);
            }
            case "/v1/ta/getRecToLikeList": {
                JSONArray a = new JSONArray();
                List<Store.User> l = candidates(me);
                Collections.shuffle(l);
                for (Store.User u : l) if (!me.likes.contains(u.id) && a.size() < 6)
                    a.add(o("uid", u.id, "name", u.name, "avatar", url(u.avatar), "like", false));
                return a;
            }
            case "/v1/ta/getGreetListNew": {
                JSONArray rows = new JSONArray();
                for (Store.User u : candidates(me)) if (!me.greeted.contains(u.id) && rows.size() < 9)
                    rows.add(o("id", u.id, "avatar", url(u.avatar)));
                return o("rows", rows, "ifReward", me.sex == 1 && me.oneKeyGreets == 0, "rewardAmount", "1.00");
            }
            case "/v1/messageHelper/getSwitchStatus":
                return o("totalSwitch", me.mhSwitch, "mhGuideText", "开启缘分助手，系统会用你编辑的搭讪语和回复语自动帮你打招呼和回复");
            case "/v1/messageHelper/changeSwitchStatus":
                me.mhSwitch = r.i("totalSwitch", 0) == 1 ? 1 : 0;
                return null;
            case "/v1/messageHelper/getSelfEditedData":
                return me.mhData.getOrDefault(r.s("type"), new JSONArray());
            case "/v1/messageHelper/submit": {
                JSONArray kept = new JSONArray();
                for (Object x : JSON.parseArray(r.need("content")))
                    if (x instanceof JSONObject && !((JSONObject) x).getString("content").isEmpty()) kept.add(x);
                me.mhData.put(r.s("type"), kept);
                return null;
            }
            default:
                throw new BackendServer.Fail(404, "no such path " + r.path);
        }
    }

    static Store.User user(String accid) {
        Store.User u = Store.byAccid(accid);
        if (u == null || u.deleted) throw new BackendServer.Fail(-106, "该用户不存在");
        return u;
    }

    static Store.User byId(int id) {
        Store.User u = Store.users.get(id);
        if (u == null || u.deleted) throw new BackendServer.Fail(-106, "该用户不存在");
        return u;
    }

    /** Other users a user is shown: not deleted, of the other sex when the own sex is known. */
    static List<Store.User> candidates(Store.User me) {
        List<Store.User> l = new ArrayList<>();
        for (Store.User u : Store.users.values())
            if (u != me && !u.deleted && (me.sex == 0 || u.sex != me.sex)) l.add(u);
        return l;
    }

    // ---- start-up data and login

    static Object initData(BackendServer.Req r) {
        Store.User me = r.me;
        if (me != null && !r.s("lat").isEmpty()) {
            try {
                me.lat = Double.parseDouble(r.s("lat"));
                me.lng = Double.parseDouble(r.s("long"));
            } catch (NumberFormatException ignored) {
            }
        }
        String imei = r.header("IMEI").isEmpty() ? "mf" + Store.hex(8) : r.header("IMEI");
        return o("IMEI", imei, "qqService", "800800800", "weixinService", "mf_service", "phoneService", "400-800-8000",
                "serviceTime", "09:00-21:00", "yunxinServiceAccid", Store.SERVICE_ACCID,
                "greetServiceAccid", Store.GREET_ACCID, "noticeServiceAccid", Store.NOTICE_ACCID,
                "serviceDesc", "有问题随时找我哦~", "isPush", true, "userSex", me == null ? 0 : me.sex,
                "clearMessageList", 0, "mhMaxSubmitRows", 5, "clearMessageYunxinAccids", new JSONArray(),
                "upyunImageDir", Store.IMAGE_DIR, "upyunAudioDir", Store.AUDIO_DIR, "upyunVideoDir", Store.VIDEO_DIR,
                "ifShowBanVcPopup", true, "totalYijianCount", Store.totalYijian + Store.users.size(),
                "upyunImageDomain", Store.base, "upyunAudioDomain", Store.base, "upyunVideoDomain", Store.base);
    }

    static Object sendCode(BackendServer.Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new BackendServer.Fail(-100, "请输入正确的手机号");
        String[] old = Store.codes.get(phone);
        if (old != null && Long.parseLong(old[1]) - 4 * 60_000 > System.currentTimeMillis())
            throw new BackendServer.Fail(-106, "验证码发送太频繁，请稍后再试");
        String code = String.format("%06d", Store.RND.nextInt(1_000_000));
        Store.codes.put(phone, new String[]{code, "" + (System.currentTimeMillis() + 5 * 60_000)});
        // The code only goes to the server's console output, so unlike a real phone-code service
        // no text message reaches the phone; a tester reads it from the log.
        System.out.println("backend: code for " + phone + ": " + code);
        return null;
    }

    static void checkCode(String phone, String code) {
        String[] c = Store.codes.get(phone);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis())
            throw new BackendServer.Fail(-100, "验证码错误或已过期");
        Store.codes.remove(phone);
    }

    static Object login(BackendServer.Req r) {
        String phone = r.s("phone"), device = r.header("DEVICEID");
        if (!r.s("shanYanToken").isEmpty()) {
            phone = Store.oneTap.remove(r.s("shanYanToken"));
            if (phone == null) throw new BackendServer.Fail(-100, "一键登录失败，请使用手机号登录");
        } else if (!phone.isEmpty()) {
            checkCode(phone, r.need("code"));
        } else if (device.isEmpty()) {
            throw new BackendServer.Fail(-100, "请输入手机号");
        }
        Store.User u = null;
        for (Store.User x : Store.users.values())
            if (!x.deleted && (phone.isEmpty() ? device.equals(x.device) && x.phone.isEmpty() : phone.equals(x.phone))) u = x;
        if (u == null) {
            int sex = r.i("sex", 0);
            u = Store.newUser(sex == 1 || sex == 2 ? sex : 0);
            u.phone = phone;
            u.device = phone.isEmpty() ? device : "";
            u.age = r.i("age", u.age);
            u.avatar = Store.path(r.s("avatar"));
            u.name = r.s("name").isEmpty() ? (u.sex == 1 ? "小姐姐" : "用户") + u.id : r.s("name");
            u.diamonds = 0;
            u.needFull = true;
            invitedBy(u, r.s("inviteCode"));
        }
        Store.issueToken(u);
        return o("uid", u.id, "token", u.token, "yunxinAccid", u.accid, "yunxinToken", u.imToken,
                "needFullUserInfo", u.needFull);
    }

    /** A new token for the current (also an expired) token; the IM token stays. */
    static Object refresh(BackendServer.Req r) {
        Store.User u = Store.byToken.get(r.header("TOKEN"));
        if (u == null) throw new BackendServer.Fail(-998, "登录信息已失效，请重新登录");
        if (u.deleted) throw new BackendServer.Fail(-101, "账号已注销");
        if (!u.token.equals(r.header("TOKEN"))) throw new BackendServer.Fail(-102, "账号已在其他设备登录");
        Store.issueToken(u);
        return o("token", u.token, "yunxinToken", u.imToken);
    }

    /** The invite code is the inviter's id; it is taken once, an unknown code is ignored. */
    static void invitedBy(Store.User me, String code) {
        Store.User u = Store.users.get(num(code));
        if (me.inviter == 0 && u != null && u != me && !u.deleted) me.inviter = u.id;
    }

    /** The users I invited, newest first, with the points their payments earned me. */
    static Object inviteIncome(Store.User me, int page) {
        List<JSONObject> rows = new ArrayList<>();
        int total = 0;
        for (Store.User u : Store.users.values()) {
            if (u.inviter != me.id) continue;
            int sum = 0;
            for (Store.Order ord : Store.orders.values()) if (ord.paid && ord.uid == u.id) sum += PayApi.inviteReward(ord);
            total += sum;
            rows.add(0, o("uid", u.id, "name", u.name, "avatar", url(u.avatar), "sumPoint", sum));
        }
        return o("totalPointNum", total, "totalAmount", total / 100f, "rows", BackendServer.page(rows, page, 20));
    }

    static Object oneTapToken(BackendServer.Req r) {
        String phone = r.s("phone").replace("+86", "");
        if (phone.isEmpty()) throw new BackendServer.Fail(-100, "无法获取本机号码");
        String token = Store.hex(12);
        Store.oneTap.put(token, phone);
        return o("token", token);
    }

    // ---- own profile

    static Object baseInfo(Store.User me) {
        JSONObject j = Store.profile(me);
        j.putAll(o("realTaAuth", me.realTaAuth, "selfPhotoAuth", me.selfPhotoAuth, "phoneAuth", me.phone.isEmpty() ? 0 : 1,
                "isGuideToBindPhone", me.phone.isEmpty() ? 1 : 0, "vipLimitTime", me.vip() ? Store.date(me.vipUntil, "yyyy-MM-dd") : "",
                "diamondNum", me.diamonds, "point", me.points, "money", me.points / 100f,
                "likeMeNum", related(me, 2).size(), "myLikeNum", me.likes.size(), "viewMeNum", related(me, 4).size(),
                "myViewNum", related(me, 3).size(), "showGoodsPortal", true, "receiveGiftNum", me.receiveGifts,
                "giveGiftNum", me.giveGifts, "isReceiveMh", me.receiveMh, "fullMhCanGetPoint", 50, "fullMhPopup", false,
                "isShowTaskCenter", true, "mhGuideText", "开启缘分助手，更快找到聊得来的人",
                "taskCenterGuideText", "做任务领钻石"));
        return j;
    }

    static Object detail(Store.User me) {
        JSONObject j = Store.profile(me);
        j.put("voiceDescInfo", Store.voiceJson(me));
        return j;
    }

    static Object changeInfo(Store.User me, String json) {
        JSONObject j = JSON.parseObject(json);
        if (j.containsKey("name") && j.getString("name").trim().isEmpty()) throw new BackendServer.Fail(-100, "昵称不能为空");
        for (String k : j.keySet()) {
            String v = j.getString(k);
            switch (k) {
                case "name": me.name = v.trim(); break;
                case "avatar": me.avatar = Store.path(v); if (me.photos.isEmpty()) me.photos.add(me.avatar); break;
                case "sex": if (me.sex == 0) me.sex = num(v); break;
                case "age": me.age = num(v) > 0 ? num(v) : me.age; break;
                case "height": me.height = num(v); break;
                case "weight": me.weight = num(v); break;
                case "income": me.income = num(v); break;
                case "marriage": me.marriage = num(v); break;
                case "education": me.education = num(v); break;
                case "stature": me.stature = num(v); break;
                case "province": me.province = v; break;
                case "city": me.city = v; break;
                case "shortDesc": me.shortDesc = v; break;
                case "jobDesc": me.jobDesc = v; break;
                case "birthday": me.birthday = v; break;
                case "weixin": me.weixin = v; break;
                case "qq": me.qq = v; break;
                case "tags": me.tags = list(v); break;
                case "interest": me.interest = list(v); break;
                case "photos": me.photos.clear(); for (String p : list(v)) me.photos.add(Store.path(p)); break;
                case "voiceDescInfo": me.voice = voice(v); break;
                default: break;
            }
        }
        me.needFull = me.name.isEmpty() || me.avatar.isEmpty();
        return null;
    }

    static int num(String v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> list(String v) {
        List<String> l = new ArrayList<>();
        if (v.startsWith("[")) l.addAll(JSON.parseArray(v, String.class));
        else for (String s : v.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    static JSONObject voice(String v) {
        if (v == null || v.isEmpty() || v.equals("{}")) return null;
        JSONObject j = v.startsWith("{") ? JSON.parseObject(v) : o("url", v, "dur", "");
        if (j.getString("url") == null || j.getString("url").isEmpty()) return null;
        j.put("url", Store.path(j.getString("url")));
        return j;
    }

    static JSONArray options() {
        JSONArray a = new JSONArray();
        for (int c : COST_OPTIONS) a.add(o("text", "" + c, "value", c));
        return a;
    }

    static Object saveSwitch(Store.User me, String type, int value) {
        if (type.equals("receiveMh")) {
            me.receiveMh = value == 1 ? 1 : 2;
            return null;
        }
        boolean ok = false;
        for (int c : COST_OPTIONS) ok |= c == value;
        if (!ok) throw new BackendServer.Fail(-100, "价格不在可选范围内");
        if (value > me.level * 10) throw new BackendServer.Fail(-100, "等级不够，升级后可设置更高价格");
        if (type.equals("textChatCost")) me.textChatCost = value;
        else if (type.equals("voiceChatCost")) me.voiceChatCost = value;
        else throw new BackendServer.Fail(-100, "未知的设置");
        return null;
    }

    static Object realAuth(BackendServer.Req r, Store.User me) {
        if (!r.need("icNo").matches("\\d{17}[\\dXx]")) throw new BackendServer.Fail(-100, "身份证号码格式不正确");
        r.need("realName");
        r.need("icFrontHandPhotoUrl");
        r.need("icBackHandPhotoUrl");
        r.need("videoInfo");
        me.realTaAuth = 2;
        Store.later(5000, () -> {
            me.realTaAuth = 1;
            Store.imMsg(Store.NOTICE_ACCID, me.accid, "text", "恭喜，您的实名认证已通过", "");
        });
        return null;
    }

    // ---- other users

    /** 1 whom I like, 2 who likes me, 3 whom I viewed, 4 who viewed me, 6 who greeted me; newest first. */
    static List<JSONObject> related(Store.User me, int type) {
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        if (type == 1) ids.addAll(me.likes);
        if (type == 2) for (Store.User u : Store.users.values()) if (u.likes.contains(me.id)) ids.add(u.id);
        if (type == 3 || type == 4) for (int[] v : Store.visits) if (v[type == 3 ? 0 : 1] == me.id) ids.add(v[type == 3 ? 1 : 0]);
        if (type == 6) for (long[] g : Store.greets) if (g[1] == me.id) ids.add((int) g[0]);
        List<Integer> order = new ArrayList<>(ids);
        Collections.reverse(order);
        List<JSONObject> l = new ArrayList<>();
        for (int id : order) {
            Store.User u = Store.users.get(id);
            if (u != null && !u.deleted && u != me) l.add(Store.person(me, u));
        }
        return l;
    }

    static Object recList(BackendServer.Req r, Store.User me) {
        int type = r.i("type", 1);
        List<Store.User> l = candidates(me);
        Collections.shuffle(l, new Random(r.s("randomNum").hashCode()));
        if (type == 2) l.sort(Comparator.comparingDouble(u -> me.lat == 0 || u.lat == 0
                ? (u.city.equals(me.city) ? 0 : 1e9) : Math.hypot(me.lat - u.lat, me.lng - u.lng)));
        if (type == 3 || type == 7) l.removeIf(u -> u.voice == null);
        int girlType = r.i("girlType", 0);
        if (type == 4 && girlType != 0) l.removeIf(u -> u.girlType != girlType);
        List<JSONObject> out = new ArrayList<>();
        for (Store.User u : l) out.add(Store.person(me, u));
        return BackendServer.page(out, r.i("page", 1), 10);
    }

    static Object greet(Store.User me, String ids) {
        String[] list = ids.split(",");
        String day = Store.today();
        if (!day.equals(me.greetDay)) {
            me.greetDay = day;
            me.greetsUsedToday = 0;
        }
        if (me.sex == 2 && !me.vip() && me.greetsUsedToday >= me.freeGreets)
            throw new BackendServer.Fail(-105, "今日免费搭讪次数已用完，开通VIP无限搭讪");
        me.greetsUsedToday++;
        for (String s : list) {
            Store.User ta = Store.users.get(num(s));
            if (ta == null || ta == me || ta.deleted) continue;
            me.greeted.add(ta.id);
            Store.greets.add(new long[]{me.id, ta.id, System.currentTimeMillis()});
            Store.addIntimacy(me.id, ta.id, 1);
            Store.imMsg(me.accid, ta.accid, "text", "你好，很高兴认识你~", "");
            Store.imMsg(Store.GREET_ACCID, ta.accid, "text", me.name + "向你打了招呼", "");
            Store.seededReply(ta, me);
            if (ta.seeded) Store.later(2000, () -> { // a seeded user greets back
                Store.greets.add(new long[]{ta.id, me.id, System.currentTimeMillis()});
                Store.imMsg(Store.GREET_ACCID, me.accid, "text", ta.name + "向你打了招呼", "");
            });
            JSONArray replies = ta.mhData.get("2");
            if (ta.mhSwitch == 1 && replies != null && !replies.isEmpty()) {
                JSONObject first = replies.getJSONObject(0);
                Store.imMsg(ta.accid, me.accid, "text".equals(first.getString("type")) ? "text" : "custom", first.getString("content"), "");
            }
        }
        if (list.length > 1 && me.oneKeyGreets++ == 0 && me.sex == 1) me.points += 100;
        return o("giveGreetNum", 0);
    }

    static Object taDetail(Store.User me, Store.User ta) {
        JSONObject j = Store.profile(ta);
        boolean hidden = ta != me && !me.unlocked.contains(ta.id) && !(ta.qq.isEmpty() && ta.weixin.isEmpty());
        j.putAll(o("isLike", me.likes.contains(ta.id), "hiddenContactInfo", hidden, "qq", hidden ? "" : ta.qq,
                "weixin", hidden ? "" : ta.weixin, "phone", "", "voiceDescInfo", Store.voiceJson(ta)));
        if (ta != me) {
            Store.visits.add(new int[]{me.id, ta.id});
            Store.imNotify(me.accid, ta.accid, o("actionType", "viewed", "fromUid", me.id, "fromYunxinAccid", me.accid,
                    "fromUserName", me.name, "fromUserAvatar", url(me.avatar)));
        }
        return j;
    }

    static boolean isGuard(Store.User me, Store.User ta) {
        int mine = Store.intimacy(me.id, ta.id);
        if (mine < GUARD_MIN) return false;
        for (Store.User u : Store.users.values()) if (u != me && Store.intimacy(u.id, ta.id) > mine) return false;
        return true;
    }

    static Object like(Store.User me, Store.User ta, boolean like) {
        if (ta == me) throw new BackendServer.Fail(-106, "不能喜欢自己");
        if (!like) {
            me.likes.remove(ta.id);
            return null;
        }
        if (me.likes.add(ta.id))
            Store.imNotify(me.accid, ta.accid, o("actionType", "liked", "fromUid", me.id, "fromYunxinAccid", me.accid,
                    "fromUserName", me.name, "fromUserAvatar", url(me.avatar)));
        return null;
    }
}

// Stand-in for the app's backend server: goods and pay orders (credited only on the payment
// provider's notice, /pay/notify), VIP, diamonds, gifts, chat rights and point withdrawals.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static backend.Store.o;
import static backend.Store.url;

class PayApi {
    // id, kind, name, amount (fen), days of VIP or diamonds, tag
    static final Object[][] GOODS = {
            {1, "svip", "1个月", 3000, 30, ""}, {2, "svip", "3个月", 6800, 90, "热销"}, {3, "svip", "12个月", 19800, 365, "超值"},
            {11, "diamond", "60钻石", 600, 60, ""}, {12, "diamond", "300钻石", 3000, 300, ""},
            {13, "diamond", "680钻石", 6800, 680, "热销"}, {14, "diamond", "1980钻石", 19800, 1980, ""}};
    static final int MIN_WITHDRAW_POINTS = 1000;

    static Object handle(BackendServer.Req r) {
        Store.User me = r.me;
        switch (r.path) {
            case "/v1/goods/getGoodsAndPayInfo": return goods(me, r.need("type"));
            case "/v1/pay/alipayPay": {
                Store.Order ord = order(me, r.i("goodsId", 0), "alipay");
                String info = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + ord.id
                        + "&total_amount=" + String.format("%.2f", ord.amount / 100.0) + "&subject=" + ord.kind
                        + "&sign=" + Store.md5((ord.id + BackendServer.UPYUN_SECRET).getBytes(StandardCharsets.UTF_8));
                return o("payId", ord.id, "payString", info);
            }
            case "/v1/pay/wxpayPay": {
                Store.Order ord = order(me, r.i("goodsId", 0), "wechat");
                if (r.s("payType").equals("h5")) // WeChat's pay page, which hands weixin://wap/pay to the WeChat app
                    return o("payId", ord.id, "url", Store.base + "/h5/wxpay?prepayid=wx" + ord.id, "referer", Store.base);
                String ts = "" + System.currentTimeMillis() / 1000, nonce = Store.hex(8);
                JSONObject params = o("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + ord.id,
                        "package", "Sign=WXPay", "newPackage", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                        "sign", Store.md5((ord.id + nonce + ts).getBytes(StandardCharsets.UTF_8)).toUpperCase());
                return o("payId", ord.id, "params", params);
            }
            case "/v1/pay/alipaySyncNotice":
            case "/v1/pay/wxpaySyncNotice": {
                // The app's own report: answers the order's state, credits nothing.
                Store.Order ord = Store.orders.get(r.need("payId"));
                if (ord == null || ord.uid != me.id) throw new BackendServer.Fail(-106, "订单不存在");
                return o("payId", ord.id, "isPaid", ord.paid);
            }
            case "/v1/gift/getList": return Store.gifts();
            case "/v1/gift/giveGift": return giveGift(me, UserApi.user(r.need("yunxinAccid")), r.need("giftCode"));
            case "/v1/account/detail": return account(me, UserApi.user(r.need("yunxinAccid")), r.i("scene", 0));
            case "/v1/withdraw/getWithdrawLimit": {
                int can = me.points / MIN_WITHDRAW_POINTS * MIN_WITHDRAW_POINTS;
                return o("serviceRateDesc", "提现手续费0%，100积分=1元", "point", me.points, "amountByPoint", me.points / 100.0,
                        "canWithdrawPoint", can, "amountByCanWithdrawPoint", can / 100,
                        "noticeText", "满" + MIN_WITHDRAW_POINTS + "积分可提现，1-3个工作日到账");
            }
            case "/v1/withdraw/withdrawApply": return withdraw(me, r);
            case "/v1/withdraw/getWithdrawHistory": return BackendServer.page(me.withdraws, r.i("page", 1), 20);
            default:
                throw new BackendServer.Fail(404, "no such path " + r.path);
        }
    }

    static Object[] goodsById(int id) {
        for (Object[] g : GOODS) if ((int) g[0] == id) return g;
        throw new BackendServer.Fail(-106, "商品不存在");
    }

    static Object goods(Store.User me, String type) {
        JSONArray list = new JSONArray();
        for (Object[] g : GOODS) {
            if (!g[1].equals(type)) continue;
            int amount = (int) g[3], n = (int) g[4];
            list.add(o("id", g[0], "name", g[2], "descri", type.equals("svip") ? "VIP会员" + g[2] : g[2],
                    "realAmount", String.format("%.0f", amount / 100.0), "originAmount", String.format("%.0f", amount / 80.0),
                    "pricePerDay", type.equals("svip") ? String.format("%.1f", amount / 100.0 / n) : "",
                    "tag", g[5], "isDefault", list.isEmpty() ? 1 : 0));
        }
        return o("goods", list, "alipay", o("isValid", 1, "descri", "推荐使用", "descri2", "支付宝支付"),
                "wxpay", o("isValid", 1, "type", System.getProperty("makefriends.wxpay", "app"), "descri", ""), "diamondNum", me.diamonds,
                "vipLimitTime", me.vip() ? Store.date(me.vipUntil, "yyyy-MM-dd") : "未开通");
    }

    static Store.Order order(Store.User me, int goodsId, String channel) {
        Object[] g = goodsById(goodsId);
        Store.Order ord = new Store.Order();
        ord.id = "MF" + System.currentTimeMillis() + (Store.nextOrder++);
        ord.uid = me.id;
        ord.goodsId = goodsId;
        ord.kind = (String) g[1];
        ord.amount = (int) g[3];
        Store.orders.put(ord.id, ord);
        return ord;
    }

    /** The payment provider's server notice: the only place an order is credited. */
    static Object notify(BackendServer.Req r) {
        String id;
        if ("wechat".equals(r.s("channel"))) {
            id = r.need("prepayid").replaceFirst("^wx", "");
        } else if ("alipay".equals(r.s("channel"))) {
            String info = URLDecoder.decode(r.need("orderInfo"), StandardCharsets.UTF_8);
            int i = info.indexOf("out_trade_no=");
            if (i < 0) throw new BackendServer.Fail(-100, "no out_trade_no");
            id = info.substring(i + 13).split("[&\"]")[0];
        } else {
            throw new BackendServer.Fail(-100, "unknown channel");
        }
        Store.Order ord = Store.orders.get(id);
        if (ord == null) throw new BackendServer.Fail(-100, "no such order");
        if (!ord.paid) {
            ord.paid = true;
            Store.User u = Store.users.get(ord.uid);
            Object[] g = goodsById(ord.goodsId);
            if (ord.kind.equals("svip")) {
                u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + (int) g[4] * Store.DAY;
            } else {
                Store.diamonds(u, (int) g[4], "充值");
            }
            u.level = Math.max(u.level, 1 + (int) g[3] / 3000);
            Store.User inviter = Store.users.get(u.inviter);
            if (inviter != null) inviter.points += inviteReward(ord);
            Store.imMsg(Store.NOTICE_ACCID, u.accid, "text", "您已成功购买" + g[2], "");
        }
        return o("payId", ord.id);
    }

    /** The inviter's points for a paid order: a tenth of the amount (100 points = 1 yuan). */
    static int inviteReward(Store.Order ord) {
        return ord.amount / 10;
    }

    static Object giveGift(Store.User me, Store.User ta, String code) {
        JSONObject gift = null;
        for (Object x : Store.gifts()) if (((JSONObject) x).getString("code").equals(code)) gift = (JSONObject) x;
        if (gift == null) throw new BackendServer.Fail(-106, "礼物不存在");
        int cost = gift.getIntValue("diamondCost");
        if (me.diamonds < cost) throw new BackendServer.Fail(-104, "钻石不足，请先购买钻石哦~");
        Store.diamonds(me, -cost, "赠送" + gift.getString("name"));
        ta.points += cost * 10;
        me.giveGifts++;
        ta.receiveGifts++;
        Store.addIntimacy(me.id, ta.id, cost);
        return o("diamondNum", me.diamonds);
    }

    /** My rights towards a user (text and voice chat, contact view) and both sides' card data. */
    static Object account(Store.User me, Store.User ta, int scene) {
        boolean female = me.sex == 1;
        boolean voiceRight = female || me.diamonds >= ta.voiceChatCost;
        boolean textRight = female || me.vip() || me.diamonds >= ta.textChatCost;
        JSONArray tips = new JSONArray();
        tips.add(o("id", 1, "text", "请文明聊天，谨防诈骗"));
        return o("isVip", me.vip() ? 1 : 0, "diamondNum", me.diamonds, "sex", me.sex, "avatar", url(me.avatar),
                "age", me.age, "location", me.city, "textChatCost", ta.textChatCost, "textChatRight", textRight,
                "restChatNum", female || me.vip() ? 999 : 10, "textChatRightMsg", textRight ? "" : "钻石不足，请先充值",
                "textChatRightRedirect", 2, "isChatToSend", true, "chatNoticeMsg", "",
                "voiceChatCost", ta.voiceChatCost, "restVoiceChatTime", ta.voiceChatCost == 0 ? 999 : me.diamonds / Math.max(1, ta.voiceChatCost),
                "voiceChatRight", voiceRight, "voiceChatRightMsg", voiceRight ? "" : "钻石不足，请先充值再和TA语音聊天",
                "voiceChatRightRedirect", 2, "viewContactInfoCost", "0", "viewPhoneCost", "0",
                "chatIsBuyContact", me.unlocked.contains(ta.id), "chatIsBuyPhone", false, "chatUid", "" + ta.id,
                "chatCity", ta.city, "chatLocation", ta.city, "chatName", ta.name, "chatSex", ta.sex,
                "chatAvatar", url(ta.avatar), "chatVideo", o("url", "", "firstFrameUrl", ""), "chatAge", ta.age,
                "chatIsVip", ta.vip() ? 1 : 0, "isRecordVoice", me.voice == null ? 0 : 1, "isRecordVideo", 0,
                "chatShowDetailCard", true, "tips", tips, "imageTcRight", true, "imageTcRightMsg", "",
                "imageTcRightRedirect", 0, "audioTcRight", true, "audioTcRightMsg", "", "audioTcRightRedirect", 0);
    }

    static void call(Store.User u, Store.User other, int direction) {
        u.calls.add(0, o("yunxinAccid", other.accid, "name", other.name, "avatar", url(other.avatar), "sex", other.sex,
                "type", direction, "startTime", Store.date(System.currentTimeMillis(), "MM-dd HH:mm"),
                "lastTimeDesc", "00:00", "costDiamond", 0));
    }

    static Object withdraw(Store.User me, BackendServer.Req r) {
        int num = r.i("pointNum", 0);
        r.need("aliPayRealName");
        r.need("aliPayAccount");
        if (me.realTaAuth != 1) throw new BackendServer.Fail(-103, "提现前请先完成实名认证");
        if (num < MIN_WITHDRAW_POINTS || num % MIN_WITHDRAW_POINTS != 0)
            throw new BackendServer.Fail(-108, "满" + MIN_WITHDRAW_POINTS + "积分才可提现");
        if (num > me.points) throw new BackendServer.Fail(-108, "积分不足");
        me.points -= num;
        me.withdraws.add(0, o("applyNum", num, "amount", num / 100, "restNum", me.points, "statusDesc", "审核中",
                "failMsg", "", "createdTime", Store.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
        return null;
    }
}

// Stand-in for the app's backend server: the small /h5/ web pages the app's web screen opens.
package backend;

import java.util.HashMap;
import java.util.Map;

class Pages {
    static final Map<String, String[]> PAGES = new HashMap<>();

    static {
        PAGES.put("userAgreement", new String[]{"用户协议", "使用本应用即表示您同意遵守平台的用户协议：真实交友，文明聊天，不发布违法信息。"});
        PAGES.put("privacyAgreement", new String[]{"隐私协议", "我们只收集提供服务所需的信息（手机号、位置、资料），不会向第三方出售您的个人信息。"});
        PAGES.put("payAgreement", new String[]{"充值协议", "会员与钻石为虚拟商品，支付成功后即时到账，不支持退款。"});
        PAGES.put("invite", new String[]{"邀请有奖", "邀请好友注册，好友充值后您可获得积分奖励。"});
        PAGES.put("myLevel", new String[]{"我的等级", "等级随聊天、收礼和充值提升，等级越高可设置的聊天价格越高。"});
        PAGES.put("helpAndFeedback", new String[]{"帮助与反馈", "遇到问题可在设置中联系客服，或通过<a href=\"mf://complain\">投诉与建议</a>反馈给我们。"});
        PAGES.put("makeFriends", new String[]{"去交友", "完善资料、录制语音介绍，更容易被推荐给喜欢你的人。"});
        PAGES.put("mhSelf", new String[]{"缘分助手使用须知", "开启缘分助手后，系统会用您编辑的搭讪语和回复语自动打招呼和回复。"});
        PAGES.put("aboutApp", new String[]{"平台行为规范", "禁止发布色情、诈骗、骚扰等内容，违者封号处理。"});
        PAGES.put("guardRule", new String[]{"守护规则", "与对方的亲密度达到守护值即可成为TA的守护，查看TA的联系方式。"});
        PAGES.put("taskCenter", new String[]{"任务中心", "每日签到、完善资料、发布动态均可获得钻石奖励。"});
        PAGES.put("sign", new String[]{"签到领话费", "连续签到7天可领取钻石和话费奖励。"});
        PAGES.put("wxpay", new String[]{"微信支付", "<a href=\"weixin://wap/pay?prepayid=%s\">打开微信支付</a> <a href=\"?wxpayH5Fail\">取消</a>"});
    }

    static String page(BackendServer.Req r) {
        String name = r.path.substring(4);
        String[] p = PAGES.getOrDefault(name, new String[]{"页面", "页面不存在"});
        String extra = "";
        synchronized (Store.LOCK) {
            Store.User u = Store.byToken.get(r.header("TOKEN"));
            if (u != null && name.equals("myLevel")) extra = "<p>当前等级：" + u.level + "</p>";
            if (u != null && name.equals("invite")) extra = "<p>我的邀请码：" + u.id + "</p>";
            if (u != null && name.equals("sign")) extra = "<p>已连续签到 " + u.signedDays + " 天</p>";
        }
        if (name.equals("wxpay")) p = new String[]{p[0], String.format(p[1], r.s("prepayid"))};
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p[0] + "</title></head><body><h3>"
                + p[0] + "</h3><p>" + p[1] + "</p>" + extra + "</body></html>";
    }
}

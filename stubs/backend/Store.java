// Stand-in for the app's backend server: the in-memory state (accounts, tokens, relations, posts,
// bottles, orders, IM queues), the seeded users and the JSON forms of a user that the answers use.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Store {
    static final Object LOCK = new Object();
    static final Random RND = new SecureRandom();
    static final long DAY = 24L * 3600 * 1000;
    /** Token lifetime; a request with an older token is answered -999. */
    public static long tokenTtlMs = 7 * DAY;

    static final String SERVICE_ACCID = "sys_service", GREET_ACCID = "sys_greet", NOTICE_ACCID = "sys_notice";
    static final String IMAGE_DIR = "upload/image", AUDIO_DIR = "upload/audio", VIDEO_DIR = "upload/video";
    static String base = "";

    static class User {
        int id, sex, age, height, weight, income, marriage, education, stature, level = 1, girlType;
        String accid, imToken, token = "", phone = "", name = "", avatar = "", province = "", city = "",
                shortDesc = "", jobDesc = "", birthday = "", weixin = "", qq = "", device = "";
        List<String> tags = new ArrayList<>(), interest = new ArrayList<>(), photos = new ArrayList<>();
        JSONObject voice;
        boolean seeded, deleted, needFull;
        long vipUntil, lastSeen, tokenExpiry;
        int diamonds, points, realTaAuth, selfPhotoAuth, receiveMh = 1, textChatCost, voiceChatCost = 5, mhSwitch;
        int signedDays, greetsUsedToday, freeGreets, giveGifts, receiveGifts, oneKeyGreets;
        int inviter, throwsToday, picksToday, imLogins;
        String signDay = "", greetDay = "", bottleDay = "";
        double lat, lng;
        Set<Integer> likes = new LinkedHashSet<>(), greeted = new LinkedHashSet<>(), unlocked = new HashSet<>(),
                blacks = new LinkedHashSet<>();
        Map<String, JSONArray> mhData = new HashMap<>();
        List<JSONObject> diamondLog = new ArrayList<>(), withdraws = new ArrayList<>(), calls = new ArrayList<>();

        boolean vip() { return vipUntil > System.currentTimeMillis(); }
    }

    static class Post {
        int id, uid, type;
        String title;
        List<String> images = new ArrayList<>();
        JSONObject video;
        long time;
        Set<Integer> zans = new HashSet<>();
        List<JSONObject> comments = new ArrayList<>();
    }

    static class Bottle {
        int id, uid, picker;
        String content, reply = "";
        boolean replyRead;
        long time;
    }

    static class Order {
        String id, kind;
        int uid, goodsId, amount;
        boolean paid;
    }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, User> byToken = new HashMap<>();
    static final Map<String, String[]> codes = new HashMap<>();           // phone -> {code, expiry}
    static final Map<String, String> oneTap = new HashMap<>();            // one-tap token -> phone
    static final Map<Integer, Post> posts = new LinkedHashMap<>();
    static final Map<Integer, Bottle> bottles = new LinkedHashMap<>();
    static final Map<String, Order> orders = new HashMap<>();
    static final List<int[]> visits = new ArrayList<>();                  // {viewer, target}
    static final List<long[]> greets = new ArrayList<>();                 // {from, to, time}
    static final Map<String, Integer> intimacy = new HashMap<>();         // "a:b" (a<b) -> value
    static final Map<String, byte[]> files = new HashMap<>();             // "/upload/..." -> bytes
    static final Map<String, List<JSONObject>> inbox = new HashMap<>();   // accid -> IM items
    static final List<JSONObject> complaints = new ArrayList<>();
    static int nextUser = 100001, nextPost = 1, nextBottle = 1, nextOrder = 1, nextComment = 1;
    static int totalYijian;
    static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-timer");
        t.setDaemon(true);
        return t;
    });

    // ---- small helpers

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return base + (path.startsWith("/") ? "" : "/") + path;
    }

    static String path(String url) {
        return url != null && url.startsWith(base) && !base.isEmpty() ? url.substring(base.length()) : url;
    }

    static String date(long t, String fmt) { return new SimpleDateFormat(fmt).format(new Date(t)); }

    static String today() { return date(System.currentTimeMillis(), "yyyy-MM-dd"); }

    static String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", RND.nextInt(256)));
        return b.toString();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void later(long ms, Runnable r) {
        timer.schedule(() -> { synchronized (LOCK) { r.run(); } }, ms, TimeUnit.MILLISECONDS);
    }

    static User byAccid(String accid) {
        for (User u : users.values()) if (u.accid.equals(accid)) return u;
        return null;
    }

    static int intimacy(int a, int b) { return intimacy.getOrDefault(Math.min(a, b) + ":" + Math.max(a, b), 0); }

    static void addIntimacy(int a, int b, int n) { intimacy.merge(Math.min(a, b) + ":" + Math.max(a, b), n, Integer::sum); }

    static void diamonds(User u, int change, String why) {
        u.diamonds += change;
        u.diamondLog.add(0, o("changeNum", change, "newDiamondNum", u.diamonds,
                "typeDesc", why, "createdTime", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
    }

    // ---- accounts and tokens

    static User newUser(int sex) {
        User u = new User();
        u.id = nextUser++;
        u.accid = "mf" + u.id;
        u.imToken = hex(16);
        u.sex = sex;
        u.age = 18 + RND.nextInt(10);
        u.freeGreets = 5;
        users.put(u.id, u);
        return u;
    }

    static void issueToken(User u) {
        u.token = hex(16);
        u.tokenExpiry = System.currentTimeMillis() + tokenTtlMs;
        byToken.put(u.token, u);
    }

    /** The code the server "sent" by SMS to this phone (tests and the README's user read it here or on stdout). */
    public static String codeFor(String phone) {
        synchronized (LOCK) {
            String[] c = codes.get(phone);
            return c == null ? null : c[0];
        }
    }

    static int appStatus(User u) {
        if (u.seeded) return 1 + u.id % 3;
        return System.currentTimeMillis() - u.lastSeen < 60000 ? 1 : 3;
    }

    // ---- IM queues (read by the NIM SDK stand-in through /im/poll)

    static void imMsg(String from, String to, String msgType, String content, String attach) {
        imMsg(from, to, msgType, content, attach, "", UUID.randomUUID().toString(), System.currentTimeMillis());
    }

    /** Queues a message for `to`, with the sender's nick, avatar and gender and (from a user) the
     *  remote extension the app reads: userAvatar, userAge, location. */
    static void imMsg(String from, String to, String msgType, String content, String attach, String ext, String uuid, long time) {
        JSONObject m = o("kind", "msg", "from", from, "to", to, "sessionType", "P2P", "msgType", msgType,
                "content", content, "attach", attach == null ? "" : attach, "uuid", uuid, "time", time);
        User u = byAccid(from);
        if (u != null) {
            JSONObject x = ext == null || ext.isEmpty() ? new JSONObject() : JSONObject.parseObject(ext);
            x.putIfAbsent("userAvatar", url(u.avatar));
            x.putIfAbsent("userAge", "" + u.age);
            x.putIfAbsent("location", u.city);
            m.putAll(o("fromNick", u.name, "fromAvatar", url(u.avatar), "fromGender", u.sex, "ext", x));
        } else {
            m.put("fromNick", from.equals(SERVICE_ACCID) ? "客服" : from.equals(GREET_ACCID) ? "招呼通知" : "系统通知");
        }
        inbox.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
    }

    static void imNotify(String from, String to, JSONObject content) {
        inbox.computeIfAbsent(to, k -> new ArrayList<>()).add(o("kind", "notify", "from", from, "to", to,
                "content", content.toJSONString(), "time", System.currentTimeMillis()));
    }

    static final String[] REPLIES = {"你好呀~", "在干嘛呢？", "很高兴认识你", "哈哈，你也好", "有空一起聊聊天吧"};

    /** A seeded user answers a text after a moment, as a person on the other end would. */
    static void seededReply(User seeded, User to) {
        if (seeded == null || !seeded.seeded || to == null || to.seeded) return;
        later(1500, () -> {
            imMsg(seeded.accid, to.accid, "text", REPLIES[RND.nextInt(REPLIES.length)], "");
            addIntimacy(seeded.id, to.id, 1);
        });
    }

    // ---- JSON forms of a user

    static JSONObject voiceJson(User u) {
        if (u.voice == null) return new JSONObject();
        JSONObject v = new JSONObject(u.voice);
        v.put("url", url(u.voice.getString("url")));
        return v;
    }

    static String geo(User me, User u) {
        if (me != null && me.lat != 0 && u.lat != 0) {
            double d = Math.hypot(me.lat - u.lat, (me.lng - u.lng) * Math.cos(Math.toRadians(me.lat))) * 111.2;
            return String.format("%.1fkm", d);
        }
        return u.city;
    }

    static JSONObject person(User me, User u) {
        return o("id", u.id, "yunxinAccid", u.accid, "name", u.name, "avatar", url(u.avatar),
                "coverPic", url(u.photos.isEmpty() ? u.avatar : u.photos.get(0)), "sex", u.sex, "age", u.age,
                "height", u.height, "shortDesc", u.shortDesc, "geoDesc", geo(me, u), "city", u.city,
                "appStatus", appStatus(u), "isVip", u.vip() ? 1 : 0, "selfPhotoAuth", u.selfPhotoAuth == 1 ? 1 : 0,
                "level", u.level, "dataType", 0, "voiceDescInfo", voiceJson(u),
                "isGreeted", me != null && me.greeted.contains(u.id), "like", me != null && me.likes.contains(u.id),
                "likeBothway", me != null && me.likes.contains(u.id) && u.likes.contains(me.id), "uid", u.id);
    }

    static JSONObject profile(User u) {
        JSONObject j = person(null, u);
        j.putAll(o("province", u.province, "city", u.city, "weight", u.weight, "income", u.income,
                "marriage", u.marriage, "education", u.education, "stature", u.stature, "jobDesc", u.jobDesc,
                "birthday", u.birthday, "weixin", u.weixin, "qq", u.qq, "phone", u.phone, "tags", u.tags,
                "interest", u.interest, "photos", urls(u.photos)));
        return j;
    }

    static List<String> urls(List<String> paths) {
        List<String> l = new ArrayList<>();
        for (String p : paths) l.add(url(p));
        return l;
    }

    static JSONObject postJson(User me, Post p) {
        User u = users.get(p.uid);
        JSONObject video = p.video == null ? null : o("url", url(p.video.getString("url")),
                "firstFrameUrl", url(p.video.getString("firstFrameUrl")));
        return o("id", p.id, "uid", u.id, "yunxinAccid", u.accid, "uname", u.name, "avatar", url(u.avatar),
                "age", u.age, "sex", u.sex, "level", u.level, "selfPhotoAuth", u.selfPhotoAuth == 1 ? 1 : 0,
                "type", p.type, "images", urls(p.images), "video", video, "title", p.title,
                "zan", me != null && p.zans.contains(me.id), "zanNum", p.zans.size(), "commentNum", p.comments.size(),
                "createdTime", date(p.time, "MM-dd HH:mm"), "greeted", me != null && me.greeted.contains(u.id),
                "isGreeted", me != null && me.greeted.contains(u.id));
    }

    // ---- seed data

    static byte[] png(Color c) {
        try {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, 96, 96);
            g.setColor(Color.WHITE);
            g.fillOval(28, 16, 40, 40);
            g.fillOval(16, 60, 64, 48);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    static String seedImage(String name, Color c) {
        String p = "/" + IMAGE_DIR + "/" + name + ".png";
        if (!files.containsKey(p)) files.put(p, png(c));
        return p;
    }

    static void seed() {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        String[][] people = {
                {"1", "小雨", "22", "北京", "北京市", "165", "喜欢旅行和猫"},
                {"1", "安琪", "24", "上海", "上海市", "160", "周末一起看电影吗"},
                {"1", "晓晓", "21", "广东", "深圳市", "158", ""},
                {"1", "林夕", "26", "浙江", "杭州市", "168", "认真找一个聊得来的人"},
                {"1", "糖糖", "23", "四川", "成都市", "162", "爱吃火锅"},
                {"2", "阿杰", "27", "北京", "北京市", "178", "健身达人"},
                {"2", "子轩", "25", "上海", "上海市", "181", "程序员，爱做饭"},
                {"2", "大伟", "30", "江苏", "南京市", "175", ""},
                {"2", "浩然", "24", "湖北", "武汉市", "176", "喜欢篮球"},
        };
        Color[] colors = {Color.PINK, Color.ORANGE, Color.MAGENTA, Color.CYAN, Color.RED, Color.BLUE,
                Color.GREEN, Color.GRAY, Color.DARK_GRAY};
        for (int i = 0; i < people.length; i++) {
            String[] p = people[i];
            User u = newUser(Integer.parseInt(p[0]));
            u.seeded = true;
            u.name = p[1];
            u.age = Integer.parseInt(p[2]);
            u.province = p[3];
            u.city = p[4];
            u.height = Integer.parseInt(p[5]);
            u.weight = u.sex == 1 ? 48 : 70;
            u.shortDesc = p[6];
            u.girlType = u.sex == 1 ? 1 + i % 8 : 0;
            u.avatar = i == 2 ? "" : seedImage("seed_" + u.id, colors[i]);
            if (!u.avatar.isEmpty()) u.photos.add(u.avatar);
            u.lat = 39.9 + i * 0.3;
            u.lng = 116.4 - i * 0.4;
            u.level = 1 + i % 5;
            u.selfPhotoAuth = i % 2;
            u.weixin = i % 3 == 0 ? "wx_" + u.id : "";
            u.qq = i % 3 == 0 ? "" + (10000 + u.id) : "";
            u.tags.addAll(Arrays.asList("温柔", "开朗"));
            u.interest.add(i % 2 == 0 ? "旅行" : "电影");
            if (i % 2 == 0) {
                String a = "/" + AUDIO_DIR + "/seed_" + u.id + ".aac";
                files.put(a, new byte[0]);
                u.voice = o("url", a, "dur", "" + (5 + i), "md5", md5(a.getBytes()), "size", "0", "ext", "aac");
            }
            if (i < 6) {
                Post post = new Post();
                post.id = nextPost++;
                post.uid = u.id;
                post.type = 1;
                post.title = "今天天气真好~";
                post.images.add(seedImage("post_" + post.id, colors[(i + 3) % colors.length]));
                post.time = System.currentTimeMillis() - (i + 1) * 3600_000L;
                posts.put(post.id, post);
            }
            Bottle b = new Bottle();
            b.id = nextBottle++;
            b.uid = u.id;
            b.content = "有人在吗？想找个人聊聊天";
            b.time = System.currentTimeMillis();
            bottles.put(b.id, b);
        }
        // A short video each from the last five seeded users, so that the feeds have eleven posts.
        List<User> seeded = new ArrayList<>(users.values());
        for (User u : seeded.subList(seeded.size() - 5, seeded.size())) {
            Post post = new Post();
            post.id = nextPost++;
            post.uid = u.id;
            post.type = 2;
            post.title = "一段小视频";
            String video = "/" + VIDEO_DIR + "/seed_" + post.id + ".mp4";
            files.put(video, new byte[0]);
            post.video = o("url", video, "firstFrameUrl", seedImage("frame_" + post.id, Color.BLACK));
            post.time = System.currentTimeMillis() - post.id * 600_000L;
            posts.put(post.id, post);
        }
    }

    static final String[] GIFT_NAMES = {"玫瑰", "棒棒糖", "爱心", "钻戒", "跑车"};
    static final int[] GIFT_COSTS = {1, 5, 10, 99, 520};

    static JSONArray gifts() {
        JSONArray a = new JSONArray();
        for (int i = 0; i < GIFT_NAMES.length; i++) {
            String icon = "/" + IMAGE_DIR + "/gift_" + i + ".png";
            if (!files.containsKey(icon)) files.put(icon, png(new Color(200, 40 * i, 120)));
            a.add(o("code", "g" + (i + 1), "name", GIFT_NAMES[i], "icon", url(icon), "diamondCost", GIFT_COSTS[i],
                    "movieUrl", ""));
        }
        return a;
    }
}

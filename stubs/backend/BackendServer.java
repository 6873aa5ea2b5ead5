// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers the app's /v1/
// paths ({code, msg, data}), the /h5/ pages, uploads, the IM stand-in, payment notices and one-tap tokens.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

public class BackendServer {
    static final String PRIVATE_KEY = "PRIVATE_KEY_PLACEHOLDER";
    static final String UPYUN_SECRET = Store.hex(16);
    static final String[] SIGNED_HEADERS = {"PLATFORM", "PLATFORMVERSION", "APPCODE", "VERSION", "CHANNELCODE",
            "TOKEN", "IMEI", "T"};
    /** Paths answered without a login. */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("/v1/init/getInitData",
            "/v1/login/sendPhoneCode", "/v1/login/submit", "/v1/im/sendErrorData", "/v1/login/refreshToken"));
    private static String baseUrl;

    /** A failed request: its code and message go back in the answer. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: path, form parameters, uploaded file parts, headers and the logged-in user. */
    static class Req {
        String path;
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        String body = "";
        HttpExchange ex;
        Store.User me;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        String need(String k) {
            String v = s(k).trim();
            if (v.isEmpty()) throw new Fail(-100, "缺少参数" + k);
            return v;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            // The server reads header bytes as Latin-1; the app's client writes UTF-8.
            return v == null ? "" : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
    }

    /**
     * Starts the server once per class loader on a free port, sets makefriends.api and returns the base URL. Tests of
     * another Robolectric configuration run in another class loader with a server of their own, so a server that is
     * started already points makefriends.api at itself again.
     */
    public static synchronized String start() {
        if (baseUrl != null) {
            System.setProperty("makefriends.api", baseUrl);
            return baseUrl;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that the server's own thread is a daemon too.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            synchronized (Store.LOCK) {
                Store.base = baseUrl;
                Store.seed();
            }
            System.setProperty("makefriends.api", baseUrl);
            System.out.println("backend: listening on " + baseUrl);
            return baseUrl;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last phone code "sent" by SMS to this phone, or null. */
    public static String lastCode(String phone) {
        return Store.codeFor(phone);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.ex = ex;
            r.path = ex.getRequestURI().getPath();
            parse(r);
            if (r.path.startsWith("/upload/") && "GET".equals(ex.getRequestMethod())) {
                byte[] b;
                synchronized (Store.LOCK) { b = Store.files.get(r.path); }
                send(ex, b == null ? 404 : 200, type(r.path), b == null ? new byte[0] : b);
            } else if (r.path.startsWith("/rtc/") || r.path.startsWith("/statics/")) {
                String a;
                synchronized (Store.LOCK) { a = Rtc.handle(r); }
                send(ex, 200, "application/json; charset=utf-8", a.getBytes(StandardCharsets.UTF_8));
            } else if (r.path.startsWith("/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", Pages.page(r).getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject answer;
                synchronized (Store.LOCK) { answer = answer(r); }
                send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JSONObject answer(Req r) {
        try {
            Object data;
            if (r.path.equals("/upyun/upload")) return Upload.upload(r);
            if (r.path.startsWith("/im/")) data = Im.handle(r);
            else if (r.path.equals("/pay/notify")) data = PayApi.notify(r);
            else if (r.path.equals("/onetap/token")) data = UserApi.oneTapToken(r);
            else if (r.path.startsWith("/v1/")) data = v1(r);
            else throw new Fail(404, "no such path " + r.path);
            return Store.o("code", 0, "msg", "success", "data", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            if (f.code != 302) System.out.println("backend: " + r.path + " -> " + f.code + " " + f.getMessage());
            return Store.o("code", f.code, "msg", f.getMessage(), "data", new JSONObject());
        }
    }

    static Object v1(Req r) {
        if (!sign(r).equalsIgnoreCase(r.header("SIGN"))) {
            System.out.println("backend: bad SIGN for " + r.path);
            throw new Fail(-106, "签名错误");
        }
        String token = r.header("TOKEN");
        Store.User u = token.isEmpty() ? null : Store.byToken.get(token);
        if (PUBLIC.contains(r.path)) {
            if (u != null && u.token.equals(token) && !u.deleted) r.me = u;
        } else if (u == null) {
            throw new Fail(-998, "登录信息已失效，请重新登录");
        } else if (u.deleted) {
            throw new Fail(-101, "账号已注销");
        } else if (!u.token.equals(token)) {
            throw new Fail(-102, "账号已在其他设备登录");
        } else if (u.tokenExpiry < System.currentTimeMillis()) {
            throw new Fail(-999, "登录已过期");
        } else {
            r.me = u;
        }
        if (r.me != null) r.me.lastSeen = System.currentTimeMillis();
        String area = r.path.substring(4, Math.max(4, r.path.indexOf('/', 4)));
        switch (area) {
            case "init": case "login": case "im": case "user": case "ta": case "messageHelper":
                return UserApi.handle(r);
            case "goods": case "pay": case "gift": case "withdraw": case "account":
                return PayApi.handle(r);
            default:
                return FeedApi.handle(r);
        }
    }

    /** The SIGN the app sends: md5 of the values (signed headers, private key, form) in key order. */
    static String sign(Req r) {
        TreeMap<String, String> m = new TreeMap<>();
        for (String h : SIGNED_HEADERS) m.put(h, r.header(h));
        m.put("privatekey", PRIVATE_KEY);
        m.putAll(r.p);
        StringBuilder b = new StringBuilder();
        for (String v : m.values()) if (v != null) b.append(v);
        return Store.md5(b.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- request parsing

    static void parse(Req r) throws IOException {
        form(r.p, r.ex.getRequestURI().getRawQuery());
        byte[] body = readAll(r.ex.getRequestBody());
        r.body = new String(body, StandardCharsets.UTF_8);
        String ct = r.ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9));
        else form(r.p, new String(body, StandardCharsets.UTF_8));
    }

    static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) continue;
            p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(Req r, byte[] body, String boundary) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;                 // skip the boundary and its CRLF
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                r.files.put(name, value);
                r.fileNames.put(name, file);
            } else if (name != null) {
                r.p.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0 || (i > 0 && Character.isLetter(head.charAt(i - 1)))) {
            i = head.indexOf("; " + key + "=\"");
            if (i < 0) return null;
            i += 2;
        }
        int s = i + key.length() + 2;
        return head.substring(s, head.indexOf('"', s));
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static String type(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".aac")) return "audio/aac";
        return "application/octet-stream";
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static JSONArray page(List<?> all, int page, int size) {
        JSONArray a = new JSONArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) a.add(all.get(i));
        return a;
    }
}

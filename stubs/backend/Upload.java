// Stand-in for the app's backend server: upload signing (/v1/upyun/getSignData) and the storage
// behind the Upyun stand-in (POST /upyun/upload, files served by GET /upload/...).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class Upload {
    static final String OPERATOR = "mfoperator";

    /** Signs one upload: the policy fixes where the file goes and which MD5 it must have. */
    static Object signData(BackendServer.Req r) {
        String uri = r.need("uri"), saveKey = r.need("saveKey");
        String dir = uri.equals("/mf-image") ? Store.IMAGE_DIR
                : "video".equals(r.s("fileType")) ? Store.VIDEO_DIR : Store.AUDIO_DIR;
        String key = "/" + dir + "/" + saveKey.substring(saveKey.lastIndexOf('/') + 1);
        JSONObject policy = Store.o("bucket", uri.substring(1), "save-key", key,
                "expiration", System.currentTimeMillis() / 1000 + 1800, "content-md5", r.s("contentMd5"));
        String p = Base64.getEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return Store.o("dir", dir, "policy", p, "operator", OPERATOR, "sign", signature(OPERATOR, p));
    }

    static String signature(String operator, String policy) {
        return Store.md5((operator + "&" + policy + "&" + BackendServer.UPYUN_SECRET).getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject upload(BackendServer.Req r) {
        String policy = r.s("policy");
        byte[] file = r.files.get("file");
        if (file == null) return Store.o("code", 400, "message", "file is missing");
        if (!signature(r.s("operator"), policy).equals(r.s("signature"))) return Store.o("code", 401, "message", "signature error");
        JSONObject p;
        try {
            p = JSON.parseObject(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return Store.o("code", 401, "message", "policy error");
        }
        if (p.getLongValue("expiration") < System.currentTimeMillis() / 1000) return Store.o("code", 401, "message", "policy expired");
        String md5 = p.getString("content-md5");
        if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(Store.md5(file))) return Store.o("code", 403, "message", "Content-MD5 mismatch");
        String key = p.getString("save-key");
        // Uploads live only in the in-memory Store.files map, so they are gone when the process
        // ends, unlike Upyun, which keeps the files it stores.
        Store.files.put(key, file);
        return Store.o("code", 200, "message", "ok", "url", key, "time", System.currentTimeMillis() / 1000);
    }
}

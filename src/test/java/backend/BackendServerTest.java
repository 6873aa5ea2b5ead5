// Checks the backend stand-in over HTTP: the login flow (code sent -> login -> token works -> wrong code refused)
// and that a picked bottle leaves the sea.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BackendServerTest {

    /** POSTs a form with the headers and SIGN the app sends (values in key order, md5). */
    static JSONObject post(String base, String path, String token, String... kv) throws Exception {
        Map<String, String> signed = new TreeMap<>();
        signed.put("TOKEN", token);
        signed.put("T", "" + System.currentTimeMillis());
        signed.put("PLATFORM", "android");
        signed.put("privatekey", "PRIVATE_KEY_PLACEHOLDER");
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            signed.put(kv[i], kv[i + 1]);
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        StringBuilder values = new StringBuilder();
        for (String v : signed.values()) values.append(v);
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        for (String h : new String[]{"TOKEN", "T", "PLATFORM"}) c.setRequestProperty(h, signed.get(h));
        c.setRequestProperty("SIGN", Store.md5(values.toString().getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void loginFlow() throws Exception {
        String base = BackendServer.start();
        assertEquals(base, System.getProperty("makefriends.api"));
        String phone = "13800138000";

        assertEquals(0, post(base, "/v1/login/sendPhoneCode", "", "phone", phone).getIntValue("code"));
        String code = BackendServer.lastCode(phone);
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(-100, post(base, "/v1/login/submit", "", "phone", phone, "code", wrong).getIntValue("code"));

        JSONObject login = post(base, "/v1/login/submit", "", "phone", phone, "code", code, "sex", "2");
        assertEquals(0, login.getIntValue("code"));
        String token = login.getJSONObject("data").getString("token");
        assertTrue(login.getJSONObject("data").getString("yunxinAccid").length() > 0);

        JSONObject info = post(base, "/v1/user/baseInfo", token);
        assertEquals(0, info.getIntValue("code"));
        assertEquals(2, info.getJSONObject("data").getIntValue("sex"));
        assertEquals(-998, post(base, "/v1/user/baseInfo", "no-such-token").getIntValue("code"));
        // The code was used up by the login.
        assertEquals(-100, post(base, "/v1/login/submit", "", "phone", phone, "code", code).getIntValue("code"));
    }

    @Test
    public void pickedBottleLeavesTheSea() throws Exception {
        String base = BackendServer.start();
        String[] tokens = new String[2];
        for (int i = 0; i < 2; i++) {
            String phone = "1390013900" + i;
            post(base, "/v1/login/sendPhoneCode", "", "phone", phone);
            tokens[i] = post(base, "/v1/login/submit", "", "phone", phone, "code", BackendServer.lastCode(phone),
                    "sex", "" + (i + 1)).getJSONObject("data").getString("token");
        }
        synchronized (Store.LOCK) {
            for (Store.Bottle b : Store.bottles.values()) if (b.picker == 0) b.picker = -1;   // an empty sea
        }
        assertEquals(0, post(base, "/v1/bottle/throwBottle", tokens[0], "content", "hello sea").getIntValue("code"));
        assertEquals("hello sea", post(base, "/v1/bottle/pickBottle", tokens[1]).getJSONObject("data").getString("content"));
        assertEquals(-106, post(base, "/v1/bottle/pickBottle", tokens[1]).getIntValue("code"));
        JSONObject limit = post(base, "/v1/bottle/getLimitInfo", tokens[1]).getJSONObject("data");
        assertEquals(FeedApi.PICK_LIMIT - 1, limit.getIntValue("canPickCount"));
    }
}

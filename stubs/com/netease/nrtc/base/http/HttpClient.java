// Stand-in for the engine's HTTP client.
package com.netease.nrtc.base.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpClient {
    public static class HttpResponse {
        public int code;
        public String body;
    }
    public static HttpResponse request(String url, Map<String, String> headers, byte[] body, int timeout) {
        HttpResponse r = new HttpResponse();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                try (OutputStream o = c.getOutputStream()) { o.write(body); }
            }
            r.code = c.getResponseCode();
            InputStream in = r.code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if (in != null) { byte[] buf = new byte[4096]; int n; while ((n = in.read(buf)) > 0) b.write(buf, 0, n); in.close(); }
            r.body = b.toString("UTF-8");
        } catch (IOException e) {
            r.code = -1;
            r.body = e.toString();
        }
        return r;
    }
}

// Stand-in for an HTTP request the engine sends on a worker thread.
package com.netease.nrtc.base.http;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    public abstract static class Callback {
        public abstract void onSuccess(String body);
        public abstract void onFailure(int code, String body);
    }
    private final String url;
    private final String body;
    private final Callback callback;
    private Map<String, String> headers;
    private int timeout = 10000;
    public HttpRequest(String url, String body, Callback callback) { this.url = url; this.body = body; this.callback = callback; }
    public void setHeaders(HashMap<String, String> headers) { this.headers = headers; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public void execute() {
        new Thread(() -> {
            HttpClient.HttpResponse r = HttpClient.request(url, headers, body == null ? null : body.getBytes(StandardCharsets.UTF_8), timeout);
            if (callback == null) return;
            if (r.code == 200) callback.onSuccess(r.body); else callback.onFailure(r.code, r.body);
        }, "nrtc-http").start();
    }
}

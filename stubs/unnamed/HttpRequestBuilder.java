// Stand-in for OkGo's PostRequest: POSTs the form parameters with the headers through okhttp,
// retries failed calls as set on HttpClient2, and calls back on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestBuilder {

    private final String url;
    private Object tag;
    private HeaderMap headers;
    private Map<String, String> params;

    HttpRequestBuilder(String url) {
        this.url = url;
    }

    public HttpRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequestBuilder headers(HeaderMap headers) {
        this.headers = headers;
        return this;
    }

    public HttpRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public void execute(HttpCallback2 callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                headerBuilder.addUnsafeNonAscii(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(url).headers(headerBuilder.build()).post(form.build()).tag(tag).build();
        send(request, callback, 0);
    }

    private void send(final Request request, final HttpCallback2 callback, final int attempt) {
        HttpClient2.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (attempt < HttpClient2.getInstance().getRetryCount()) {
                    send(request, callback, attempt + 1);
                } else {
                    deliver(callback, new HttpResponse<String>(null, e), false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, new HttpResponse<String>(body, null), true);
                    } else {
                        deliver(callback, new HttpResponse<String>(body,
                                new IOException("HTTP " + response.code() + " " + response.message())), false);
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final HttpCallback2 callback, final HttpResponse<String> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}

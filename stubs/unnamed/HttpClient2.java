// Stand-in for OkGo (com.lzy.okgo.OkGo) on top of okhttp: holds the client and retry count that
// the application sets up and starts POST requests. There is no cache (NO_CACHE is the only mode).
package unnamed;

import android.app.Application;

import okhttp3.OkHttpClient;

public class HttpClient2 {

    private static final HttpClient2 INSTANCE = new HttpClient2();

    private OkHttpClient okHttpClient;
    private int retryCount;

    public static HttpClient2 getInstance() {
        return INSTANCE;
    }

    public static HttpRequestBuilder post(String url) {
        return new HttpRequestBuilder(url);
    }

    /**
     * Ignores the application, unlike OkGo's init, which keeps it as its context.
     */
    public HttpClient2 init(Application application) {
        return this;
    }

    public HttpClient2 setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public HttpClient2 setCacheMode(HttpCacheMode cacheMode) {
        return this;
    }

    public HttpClient2 setCacheTime(long cacheTime) {
        return this;
    }

    public HttpClient2 setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    int getRetryCount() {
        return retryCount;
    }
}

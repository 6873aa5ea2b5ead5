// Stand-in for OkGo's CookieJarImpl: the okhttp CookieJar that keeps cookies in a DbCookieStore.
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class AppCookieJar implements CookieJar {

    private final DbCookieStore cookieStore;

    public AppCookieJar(DbCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}

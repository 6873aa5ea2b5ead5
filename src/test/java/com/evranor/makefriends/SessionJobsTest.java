/*
 * Checks how the app keeps or ends a login when the server refuses its token, by calling ApiClient
 * directly and by sending a second IM login straight to the backend. Each test logs in its own
 * number first and then changes the server's or the app's stored state so that the next request or
 * IM event meets the case under test.
 */
package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.ParamMap;

/** Session upkeep: token refresh on -999, logout on -998, kicked out by another login. */
public class SessionJobsTest extends JobTest {

  /**
   * Sends one request with empty params from the current activity, waits 1.5 s for the answer to
   * be delivered, and returns what the callback received, or null if it never ran.
   */
  private String request(String path) throws Exception {
    AtomicReference<String> data = new AtomicReference<>();
    ApiClient.request(app.activity(), new ParamMap<>(), path, data::set);
    app.waitMs(1500);
    return data.get();
  }

  /** An expired token is refreshed and the request is sent again once, with the new token. */
  @Test
  public void expiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
    // A 4 s lifetime lets the token expire during the sleep; the long lifetime is set back before
    // the request so the new token lasts, and again in finally because the static field is shared
    // by later tests.
    backend.Store.tokenTtlMs = 4000;
    try {
      startToRegister();
      loginByPhone("ll_male", "13800000010");
      String token = AppPrefs.getUserToken();
      Thread.sleep(4100); // the main looper stands still meanwhile: no request of the app refreshes the token
      backend.Store.tokenTtlMs = 7L * 24 * 3600 * 1000;
      assertNotNull(request("/v1/user/baseInfo"));
      assertNotEquals(token, AppPrefs.getUserToken());
    } finally {
      backend.Store.tokenTtlMs = 7L * 24 * 3600 * 1000;
    }
  }

  /** A token the server does not know logs the user out to the register page. */
  @Test
  public void unknownTokenLogsOut() throws Exception {
    startToRegister();
    loginByPhone("ll_male", "13800000011");
    // A token the server never issued must end the session instead of being refreshed.
    AppPrefs.setUserToken("0000");
    request("/v1/user/baseInfo");
    assertEquals("提示：登录信息已失效，请重新登录", app.lastToast);
    assertEquals("", AppPrefs.getUserToken());
    assertEquals("EleventhRegisterActivity", app.activity().getClass().getSimpleName());
  }

  /** A login of the same IM account on another device kicks this one out: logged out, and the app starts again. */
  @Test
  public void kickedOutByAnotherLogin() throws Exception {
    startToRegister();
    loginByPhone("ll_male", "13800000012");
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
    // The same IM accid and token are posted as a form body to the backend's /im/login, as another
    // device's login would be; the 200 confirms the server took it.
    HttpURLConnection other = (HttpURLConnection) new URL(System.getProperty("makefriends.api") + "/im/login").openConnection();
    other.setDoOutput(true);
    other.getOutputStream().write(("accid=" + AppPrefs.getUserNimAccid() + "&token=" + AppPrefs.getUserNimToken())
        .getBytes(StandardCharsets.UTF_8));
    assertEquals(200, other.getResponseCode());
    app.waitMs(1500);
    assertTrue(app.toastTexts.contains("登录连接失败，请重新登录"));
    assertEquals("", AppPrefs.getUserToken());
    assertEquals("EleventhRegisterActivity", app.activity().getClass().getSimpleName()); // started again, to log in again
  }
}

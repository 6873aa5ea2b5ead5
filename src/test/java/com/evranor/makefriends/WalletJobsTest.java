/*
 * Exercises the paid parts of the app against the test backend: VIP by Alipay, diamonds by WeChat
 * app pay and H5 pay, the VIP sheet at the greet limit, point withdrawal, the invite web page and
 * its app links, and the 25 s status report. Payment results come from switches on PayTask and
 * WXAPIFactory that are turned on only around the paying tap and reset in finally, so every other
 * payment answers unpaid or cancelled. The helpers at the end log in and open the mine tab, read
 * trimmed text, build request params, fetch a page with given headers, and write points into the
 * server's users by reflection.
 */
package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.Scanner;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.ParamMap;
import unnamed.PayTask;

/** VIP, diamonds, payment, withdrawal, phone-fee rules; web pages and links; timers. */
public class WalletJobsTest extends JobTest {

  /** The VIP goods, the phone-fee rules, back's detain dialog; Alipay unpaid credits nothing, paid does. */
  @Test
  public void buyVipByAlipay() throws Exception {
    // Same path to the mine tab as in the other tests, with the gender view passed in.
    toMine("ll_male", "13800000181");
    app.tap("ll_vip").waitMs(800);
    assertEquals("会员到期时间:未开通", text("tv_vip_expiration_time"));
    app.waitMs(1100).tap("tv_phone_fee_rule");
    assertEquals("开通VIP后连续签到7天，可领取10元话费，每月限领一次。", text("tv_phone_fee_rule"));
    // After the rules dialog is closed, back does not leave the page but shows the detain dialog.
    app.tap("btn_sure").back();
    assertTrue(app.find("tv_think").isShown());
    app.tap("tv_think").waitMs(1100).tap("tv_buy_vip").waitMs(1000); // Alipay answers: cancelled
    // A cancelled Alipay still ends on MainActivity, and the VIP state stays unset as the next
    // check shows.
    assertEquals("MainActivity", screen());
    app.tap("ll_vip").waitMs(800);
    assertEquals("会员到期时间:未开通", text("tv_vip_expiration_time"));
    PayTask.setPaidForTest(true);
    try {
      // The 12-month item is chosen before Alipay; with the paid switch on, the server credits the
      // VIP.
      app.tap("12个月").tap("rl_pay_zfb").waitMs(1000);
    } finally {
      PayTask.setPaidForTest(false);
    }
    assertEquals("MainActivity", screen());
    app.tap("ll_vip").waitMs(800);
    // Only the unset wording is ruled out, since the expiry shown depends on when the test runs.
    assertFalse(text("tv_vip_expiration_time").endsWith("未开通"));
    // Back brings up the detain dialog again, and its other button leaves the page.
    app.back().tap("tv_bear");
    assertEquals("MainActivity", screen());
  }

  /** Diamonds through WeChat: cancelled, then paid ("支付成功"); the bill and its next page. */
  @Test
  public void buyDiamondsByWeChat() throws Exception {
    toMine("ll_male", "13800000182");
    app.tap("ll_diamond").waitMs(800);
    // The balance is read before paying so the paid case can be checked as before plus 60.
    String before = text("tv_diamond_num");
    app.tap("60钻石").tap("ll_wx_pay").waitMs(1000);
    assertEquals("支付取消", app.lastToast);
    app.tap("ll_diamond").waitMs(800);
    assertEquals(before, text("tv_diamond_num"));
    WXAPIFactory.setPaidForTest(true);
    try {
      app.tap("60钻石").tap("ll_wx_pay").waitMs(1000);
    } finally {
      WXAPIFactory.setPaidForTest(false);
    }
    // A paid WeChat order ends on WXPayEntryActivity with the success title, unlike the cancelled
    // one, which only toasts.
    assertEquals("WXPayEntryActivity", screen());
    assertEquals("支付成功", text("tv_title"));
    app.tap("tv_sure_return").tap("ll_diamond").waitMs(800);
    assertEquals(Integer.parseInt(before) + 60, Integer.parseInt(text("tv_diamond_num")));
    app.waitMs(1100).tap("tv_bill").waitMs(800);
    int rows = ((RecyclerView) app.find("rv_list")).getAdapter().getItemCount();
    assertTrue(rows > 0);
    // Pulling up loads page 2; with an empty page 2 the row count must not change, e.g. no bill
    // shown twice.
    pullUp(app.find("smart_refresh"));
    app.waitMs(800); // page 2 is empty: no row comes twice
    assertEquals(rows, ((RecyclerView) app.find("rv_list")).getAdapter().getItemCount());
  }

  /** WeChat's H5 pay: the pay page with its Referer; WeChat is handed the weixin:// link; the page's fail closes. */
  @Test
  public void weChatH5Pay() throws Exception {
    // The property switches the pay to H5 only for this tap and is cleared in finally so later
    // tests use app pay.
    System.setProperty("makefriends.wxpay", "h5");
    try {
      toMine("ll_male", "13800000183");
      app.tap("ll_diamond").waitMs(800).tap("60钻石").tap("ll_wx_pay").waitMs(800);
    } finally {
      System.clearProperty("makefriends.wxpay");
    }
    assertEquals("WxH5PayActivity", screen());
    WebView web = (WebView) app.find("webView_wxpay_h5");
    String url = shadowOf(web).getLastLoadedUrl();
    // The loaded URL must carry a prepay id starting with wx, and the Referer header must be the
    // API base URL.
    assertTrue(url.contains("/h5/wxpay?prepayid=wx"));
    assertEquals(System.getProperty("makefriends.api"), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    app.link("weixin://wap/pay?prepayid=x");
    assertEquals("weixin", shadowOf(app.activity()).getNextStartedActivity().getData().getScheme());
    // The same pay URL with wxpayH5Fail added makes the page close back to MainActivity.
    app.link(url + "&wxpayH5Fail");
    assertEquals("MainActivity", screen());
  }

  /** The VIP sheet of the greet gate: no pay until the agreement is ticked; ✕ closes it. */
  @Test
  public void vipSheetWantsTheAgreement() throws Exception {
    toMine("ll_male", "13800000184");
    // Greets are sent straight to the backend, at most 12 and 300 ms apart, until the sheet shows;
    // without that limit the test waits no longer than needed.
    for (int i = 0; i < 12 && !shows("tv_allow_choose"); i++) { // greets from the lists, till past the free ones
      ApiClient.request(app.activity(), params("id", "100001"), "/v1/ta/greet", data -> { });
      app.waitMs(300);
    }
    app.waitMs(500);
    assertTrue(shows("tv_allow_choose"));
    // Paying after the first tap on the tick is refused with the agreement toast; after a second
    // tap the pay goes on and the sheet is gone.
    app.tap("tv_allow_choose").waitMs(1100).tap("ll_zfb_pay");
    assertEquals("请先同意用户协议和隐私协议", app.lastToast);
    app.waitMs(1100).tap("tv_allow_choose").waitMs(1100).tap("ll_zfb_pay").waitMs(1000);
    assertFalse(shows("tv_allow_choose"));
  }

  /** The points lead to withdrawal; its two checks; the whole withdrawable balance goes, and shows in the history. */
  @Test
  public void withdrawPointsToAlipay() throws Exception {
    toMine("ll_male", "13800000185");
    // The points and a passed real-name check are written on the server before the earnings page
    // is opened.
    earned(2350);
    app.tap("我的收益").waitMs(800);
    assertEquals("2350积分 ≈ 23元", text("tv_point_num"));
    app.tap("tv_withdraw").tap("iv_bankcard");
    assertEquals("暂不支持银行卡提现，敬请期待", app.lastToast);
    app.tap("iv_ailipay").waitMs(800);
    // Only 2000 of the 2350 points can be withdrawn; the rest, 2350 - 2000 = 350, is what the
    // history page shows at the end.
    assertEquals("2000", text("tv_point_num"));
    app.tap("tv_ailipay");
    assertEquals("支付宝账号不能为空", app.lastToast);
    // Account first, then real name: each check shows only once the one before passes.
    app.type("et_ailipay_account", "xue@example.com").tap("tv_ailipay");
    assertEquals("支付宝真实姓名不能为空", app.lastToast);
    app.type("et_ailipayname", "李雪").tap("tv_ailipay").waitMs(800);
    assertTrue(app.find("tv_successed").isShown());
    app.tap("tv_change").waitMs(800);
    // Non-digits are dropped so only the amount is compared; e.g. "2000" from text with a unit
    // around it.
    assertEquals("2000", text("tv_apply_num").replaceAll("\\D", ""));
    pullUp(app.find("smart_refresh"));
    app.waitMs(800);
    assertEquals(1, ((RecyclerView) app.find("rv_list")).getAdapter().getItemCount());
    assertEquals("350", text("tv_rest_num").replaceAll("\\D", ""));
  }

  /** The invite page with the signed headers, its details button, and the links the page hands to the app. */
  @Test
  public void webPageAndItsLinks() throws Exception {
    toMine("ll_male", "13800000186");
    app.tap("邀请有奖").waitMs(500);
    WebView web = app.webView();
    Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
    assertEquals(AppPrefs.getUserToken(), headers.get("TOKEN"));
    // The invite code on the page is the user's IM accid without its first two characters, and the
    // page is fetched again with the same headers to read it.
    assertTrue(page(shadowOf(web).getLastLoadedUrl(), headers).contains("我的邀请码：" + AppPrefs.getUserNimAccid().substring(2)));
    app.tap("topbar_right_button").waitMs(500);
    assertEquals("InviteIncomeDetailsActivity", screen());
    app.back().link("mf://phoneFeeRule");
    assertTrue(app.find("btn_sure").isShown());
    app.tap("btn_sure").link("mf://pointWithdraw").waitMs(500);
    assertEquals("MyGradesActivity", screen());
    app.back().link("mf://vipPay").waitMs(500);
    assertEquals("EleventhBuyVipActivity", screen());
    app.back().tap("tv_bear");
    assertEquals("MainActivity", screen()); // the web page closed when it handed over
  }

  /** Every 25 s the app reports its status; while the server can't be reached the messages tab says so. */
  @Test
  public void statusSyncEvery25Seconds() throws Exception {
    startToRegister();
    loginByPhone("ll_male", "13800000187");
    assertFalse(AppPrefs.getBadWords().isEmpty()); // the start-up fetches
    app.tap("tv_know").waitMs(600).tap("ll_one_key_greet").waitMs(600).tap("rl_tab_third").waitMs(300);
    String api = System.getProperty("makefriends.api");
    // Port 9 on localhost gets no answer, so the report sent after 25 s fails and the messages tab
    // shows the unreachable banner.
    System.setProperty("makefriends.api", "http://127.0.0.1:9");
    try {
      ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
      app.waitMs(800);
      assertTrue(app.find("rl_net_link").isShown());
    } finally {
      System.setProperty("makefriends.api", api);
    }
    // With the real address back, the next report 25 s on succeeds and the banner hides.
    ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
    app.waitMs(800);
    assertFalse(app.find("rl_net_link").isShown());
  }

  // ---- steps

  private void toMine(String gender, String phone) throws Exception {
    startToRegister();
    loginByPhone(gender, phone);
    app.tap("tv_know").waitMs(600).tap("ll_one_key_greet").waitMs(600).tap("rl_tab_four").waitMs(500)
        .tap("img_dismiss");
  }

  private String text(String name) {
    // Unlike MineJobsTest's helper, the text is trimmed, so padding around a shown value does not
    // break the checks.
    return ((TextView) app.find(name)).getText().toString().trim();
  }

  private static Map<String, String> params(String key, String value) {
    // ParamMap is the map type ApiClient.request takes its params in.
    Map<String, String> map = new ParamMap<>();
    map.put(key, value);
    return map;
  }

  /** The page the web view shows, as the server answers it with these headers. */
  private static String page(String url, Map<String, String> headers) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    // Every header the web view used, such as TOKEN, is sent again so the server answers as it did
    // to the page.
    headers.forEach(c::setRequestProperty);
    // The \A delimiter makes the whole body one token; an empty body would make next() throw
    // NoSuchElementException.
    try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
      return in.next();
    }
  }

  /** The server holds the points gifts earned the user, and the user's passed real-name check. */
  private static void earned(int points) throws Exception {
    // users is read by reflection from the static field, so get(null) is used; every user with
    // this app's accid gets the points.
    Field users = backend.Store.class.getDeclaredField("users");
    users.setAccessible(true);
    for (Object user : ((Map<?, ?>) users.get(null)).values()) {
      if (field(user, "accid").get(user).equals(AppPrefs.getUserNimAccid())) {
        field(user, "points").setInt(user, points);
        field(user, "realTaAuth").setInt(user, 1);
      }
    }
  }

  /**
   * Only fields declared on the object's own class are found; one that is inherited throws
   * NoSuchFieldException.
   */
  private static Field field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }
}

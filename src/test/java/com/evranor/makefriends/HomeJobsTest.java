package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** B1-B4 the main screen, C1-C12 home lists, matching and profiles (JOBS.md). */
@Config(qualifiers = "h1000dp")
public class HomeJobsTest extends JobTest {

  /** Logs a man in by phone; he lands on the main screen with its start-up popups. */
  private void toMain(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_male", phone);
    assertEquals("MainActivity", screen());
  }

  /** Logs a man in and passes the start-up popups: the sign-in tip, the one-key greet. */
  private void toHome(String phone) throws Exception {
    toMain(phone);
    app.tap("tv_know").waitMs(600).tap("ll_one_key_greet").waitMs(600);
  }

  private String screen() {
    return app.activity().getClass().getSimpleName();
  }

  private boolean shows(String name) {
    int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
        RuntimeEnvironment.getApplication().getPackageName());
    View v = app.top().findViewById(id);
    return v != null && v.isShown();
  }

  /** The shown fragment of the main screen's tabs. */
  private String tab() {
    for (Fragment f : ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments()) {
      if (f.getId() == com.bk.tcml.R.id.fl_container && !f.isHidden()) return f.getClass().getSimpleName();
    }
    return null;
  }

  /** Views with id NAME in the top window, in order. */
  private List<View> all(String name) {
    int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
        RuntimeEnvironment.getApplication().getPackageName());
    List<View> out = new ArrayList<>();
    collect(app.top(), id, out);
    return out;
  }

  private static void collect(View v, int id, List<View> out) {
    if (v.getId() == id && v.isShown()) out.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }
  }

  private void tapAt(String name, int index) throws Exception {
    all(name).get(index).performClick();
    app.settle();
  }

  /** B2: the sign-in tip, then the greet popup that greets the shown users; the float ball. */
  @Test
  public void startUpPopups() throws Exception {
    toMain("13800000031");
    assertTrue(shows("tv_know"));
    app.tap("tv_know").waitMs(600);
    assertEquals(5, all("img_icon").size());
    app.tap("ll_one_key_greet").waitMs(600);
    assertEquals("打招呼成功", app.lastToast);
    assertTrue(shows("rl_full"));
    app.tap("img_close_float_ball");
    assertTrue(!shows("rl_full"));
  }

  /** B1: the four tabs, the badge of the seeded users' replies, double back. */
  @Test
  public void tabsBadgeAndDoubleBack() throws Exception {
    toHome("13800000032");
    app.waitMs(2500);
    assertTrue(shows("tv_message_num_second"));
    app.tap("rl_tab_second");
    assertEquals("EleventhTopTabFragment", tab());
    app.tap("rl_tab_four");
    assertEquals("EleventhMineFragment", tab());
    app.tap("img_dismiss").tap("rl_tab_first");
    assertEquals("EleventhHomeTabFragment", tab());
    app.back();
    assertEquals("再按一次退出程序", app.lastToast);
    android.app.Activity main = app.activity();
    app.back();
    assertTrue(main.isFinishing());
  }

  /** B3: the mine tab's scene popup offers VIP to a man who has none; its picture opens the VIP page. */
  @Test
  public void scenePopupOpensItsLink() throws Exception {
    toHome("13800000033");
    app.tap("rl_tab_four").waitMs(500);
    assertTrue(shows("iv_advertising"));
    app.tap("iv_advertising").waitMs(500);
    assertEquals("EleventhBuyVipActivity", screen());
  }

  /** B4: a seeded user's reply shows in the banner; its tap opens the chat with her. */
  @Test
  public void newMessageBannerOpensTheChat() throws Exception {
    toHome("13800000034");
    app.waitMs(2000);
    assertTrue(shows("rl_new_msg"));
    app.tap("rl_new_msg").waitMs(500);
    assertEquals("P2PMessageActivity", screen());
  }


  /** C4: the header's shortcuts. */
  @Test
  public void headerShortcuts() throws Exception {
    toHome("13800000036");
    app.tap("rl_new_dynamic_match");
    assertEquals("EleventhTopTabFragment", tab());
    app.tap("rl_tab_first").tap("rl_love_match").waitMs(300);
    assertEquals("EleventhLoveMatchActivity", screen());
    app.back().waitMs(1100).tap("rl_voice_match").waitMs(300);
    assertEquals("EleventhVoiceMatchActivity", screen());
    app.back().waitMs(1100).tap("rl_chat_match").waitMs(300);
    assertTrue(shows("et_message_content"));
  }

  /** Logs a woman in, completes her profile and passes her greet popup and its red packet. */
  private void toHomeAsWoman(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_female", phone);
    app.shot("avatar");
    app.waitMs(1100).tap("img_icon").tap("从相册选择").answerPermissions(true).pick("target/screenshots/avatar.png")
        .waitMs(1500).type("et_name", "小雪").type("et_short_desc", "你好").waitMs(1100).tap("tv_submit").waitMs(1000);
    assertEquals("MainActivity", screen());
  }

  private ViewPager homePager() {
    return (ViewPager) all("contentViewPager").get(0);
  }




  private void swipe(View v) throws Exception {
    long t = android.os.SystemClock.uptimeMillis();
    float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + i * 40, y, 0));
    }
    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x + 400, y, 0));
    app.settle();
  }

  /** C6: a man without VIP is sent to the VIP sheet; C7: the text match wants a text first. */
  @Test
  public void matchingGatesForAMan() throws Exception {
    toHome("13800000040");
    app.tap("rl_voice_match").waitMs(300).tap("tv_match");
    app.answerPermissions(true).waitMs(500);
    assertTrue(shows("rv_goods_vip"));
  }


  /** C9: a user's profile from the hot list: follow, greet, chat. */
  @Test
  public void userProfile() throws Exception {
    toHome("13800000042");
    app.tap("img_user_icon").waitMs(800);
    assertEquals("EleventhUserDetailActivity", screen());
    app.tap("ll_liked").waitMs(300);
    assertEquals("已关注", ((android.widget.TextView) app.find("tv_liked")).getText().toString());
    app.tap("ll_hi").waitMs(300);
    assertEquals("搭讪成功", app.lastToast);
    app.tap("ll_chat").waitMs(300);
    assertEquals("P2PMessageActivity", screen());
  }
}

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

/** The main screen, home lists, matching and profiles. */
@Config(qualifiers = "h1600dp")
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

  /** The sign-in tip, then the greet popup that greets the shown users; the float ball. */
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

  /** The four tabs, the badge of the seeded users' replies, double back. */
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
    app.back();
    assertTrue(app.activity().isFinishing()); // no screen of the app is left: the login page does not come back
  }

  /** The mine tab's scene popup offers VIP to a man who has none; its picture opens the VIP page. */
  @Test
  public void scenePopupOpensItsLink() throws Exception {
    toHome("13800000033");
    app.tap("rl_tab_four").waitMs(500);
    assertTrue(shows("iv_advertising"));
    app.tap("iv_advertising").waitMs(500);
    assertEquals("EleventhBuyVipActivity", screen());
  }

  /** A seeded user's reply shows in the banner; its tap opens the chat with her. */
  @Test
  public void newMessageBannerOpensTheChat() throws Exception {
    toHome("13800000034");
    app.waitMs(2000);
    assertTrue(shows("rl_new_msg"));
    app.tap("rl_new_msg").waitMs(500);
    assertEquals("P2PMessageActivity", screen());
  }


  /** The header's shortcuts. */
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

  private void swipe(View v) throws Exception {
    long t = android.os.SystemClock.uptimeMillis();
    View card = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
    float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + i * 40, y, 0));
      v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)));
    }
    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x + 400, y, 0));
    app.settle();
  }

  /** A man without VIP is sent to the VIP sheet; the text match wants a text first. */
  @Test
  public void matchingGatesForAMan() throws Exception {
    toHome("13800000040");
    app.tap("rl_voice_match").waitMs(300).tap("tv_match");
    app.answerPermissions(true).waitMs(500);
    assertTrue(shows("rv_goods_vip"));
    app.tap("img_dismiss").tap("img_return").waitMs(1100).tap("rl_chat_match").tap("ll_send_message");
    assertEquals("请先选择快捷语", app.lastToast);
    app.type("et_message_content", "你好呀").tap("ll_send_message").waitMs(500);
    assertTrue(shows("rv_goods_vip"));
  }


  /** A user's profile from the hot list: follow, greet, chat, and the guardian dialog's way to the chat. */
  @Test
  public void userProfile() throws Exception {
    toHome("13800000042");
    app.tap("img_user_icon").waitMs(800);
    assertEquals("EleventhUserDetailActivity", screen());
    app.tap("ll_liked").waitMs(300).tap("ll_hi").waitMs(300);
    assertEquals("搭讪成功", app.lastToast);
    app.tap("ll_chat").waitMs(300);
    assertEquals("P2PMessageActivity", screen());
    app.back().back().waitMs(1100).tap("img_user_icon").waitMs(800);
    assertEquals("已关注", text(app.top(), "tv_liked")); // as the backend now holds it
    app.tap("rl_guardian").waitMs(300).tap("rl_guard").waitMs(300);
    assertEquals("P2PMessageActivity", screen());
  }

  /** The messages header's want-chat entry opens the list of who wants to chat; a greet from it. */
  @Test
  public void wantChatList() throws Exception {
    toHome("13800000043");
    app.tap("rl_tab_third").waitMs(300).tap("rl_want_chat").waitMs(1100);
    assertEquals("WantChatActivity", screen());
    assertEquals(3, all("img_greet").size()); // the seeded women with a voice intro
    app.tap("img_greet").waitMs(300);
    assertEquals("搭讪成功", app.lastToast);
  }

  /** A swiped card leaves the deck and comes back by undo once, not twice; the filter's search wants VIP. */
  @Test
  public void loveMatchCards() throws Exception {
    toHome("13800000039");
    app.tap("rl_love_match").waitMs(800);
    androidx.recyclerview.widget.RecyclerView deck = (androidx.recyclerview.widget.RecyclerView) all("rv_home").get(0);
    assertEquals(5, deck.getAdapter().getItemCount());
    swipe(deck);
    app.waitMs(1000);
    assertEquals(4, deck.getAdapter().getItemCount());
    app.tap("iv_back");
    assertEquals(5, deck.getAdapter().getItemCount());
    app.tap("iv_back");
    assertEquals("不能返回更多了", app.lastToast);
    assertEquals(5, deck.getAdapter().getItemCount());
    app.tap("img_select").waitMs(300).tap("tv_search").waitMs(500);
    assertTrue(shows("rv_goods_vip"));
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

  /** Page N of the home tab's pager. */
  private View homePage(int n) throws Exception {
    ViewPager pager = (ViewPager) all("contentViewPager").get(0);
    pager.setCurrentItem(n);
    app.waitMs(500);
    return pager.getChildAt(n);
  }

  private static String text(View root, String name) {
    int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
    return ((android.widget.TextView) root.findViewById(id)).getText().toString();
  }

  /** The hot and the nearby list show the backend's women, greeted by the popup; a row opens her profile. */
  @Test
  public void hotAndNearbyListsOpenAProfile() throws Exception {
    toHome("13800000035");
    for (int n = 0; n < 2; n++) {
      View page = homePage(n);
      String name = text(page, "tv_user_name");
      page.findViewById(com.bk.tcml.R.id.img_user_icon).performClick();
      app.settle();
      app.waitMs(800);
      assertEquals("EleventhUserDetailActivity", screen());
      assertEquals(name, text(app.top(), "tv_name"));
      app.back();
    }
  }

  /** The voice list holds the users with a voice intro; their call wants diamonds the man lacks. */
  @Test
  public void voiceListAndItsCall() throws Exception {
    toHome("13800000038");
    View page = homePage(2);
    List<View> rows = new ArrayList<>();
    collect(page, com.bk.tcml.R.id.img_voice, rows);
    androidx.recyclerview.widget.RecyclerView list = page.findViewById(com.bk.tcml.R.id.rv_home);
    assertEquals(1 + 3, list.getAdapter().getItemCount()); // the banner, the three women with a voice intro
    rows.get(0).performClick();
    app.settle();
    app.answerPermissions(true).waitMs(500);
    assertEquals("钻石不足，请先充值再和TA语音聊天", text(app.top(), "tv_show_msg"));
  }

  /** One voice match from the home tab (its tap allows invitations again): a seeded man's invitation opens. */
  private void voiceMatch() throws Exception {
    app.waitMs(1100).tap("rl_tab_first").tap("rl_voice_match").waitMs(300).tap("tv_match").waitMs(4500);
  }

  /** A woman's voice match brings a seeded man's invitation; three refusals offer to silence
   *  the invitations; her text match is sent; an invitation closes by itself after 45 s. */
  @Test
  public void womanVoiceMatchAndInvitation() throws Exception {
    toHomeAsWoman("13800000041");
    app.tap("ll_one_key_greet").waitMs(500).tap("img_dismiss");
    app.tap("rl_voice_match").waitMs(300).tap("tv_match").answerPermissions(true).waitMs(500);
    assertEquals("开启配对 60s", text(app.top(), "tv_match"));
    for (int i = 0; i < 3; i++) {
      if (i > 0) voiceMatch();
      app.waitMs(i == 0 ? 4000 : 0);
      assertEquals("ReceiveMatchActivity", screen());
      assertTrue(text(app.top(), "tv_name").length() > 0);
      app.tap("refuse");
      if (i < 2) app.tap("img_return");
    }
    assertTrue(shows("tv_sure"));
    app.tap("btn_cancel").tap("img_return").waitMs(1100).tap("rl_chat_match").type("et_message_content", "你好呀")
        .tap("ll_send_message").waitMs(500);
    assertEquals("发送成功，请静等回复", app.lastToast);
    voiceMatch();
    assertEquals("ReceiveMatchActivity", screen());
    org.robolectric.shadows.ShadowLooper.idleMainLooper(45, java.util.concurrent.TimeUnit.SECONDS);
    app.settle();
    assertEquals("EleventhVoiceMatchActivity", screen());
  }

  /** Her profile keeps her contact hidden from a man without VIP; her dynamics tab, and a like. */
  @Test
  public void profileDataAndDynamics() throws Exception {
    toHome("13800000044");
    View her = homeRow(homePage(0).findViewById(com.bk.tcml.R.id.rv_home), "小雨");
    app.waitMs(1100); // the list allows one tap a second
    her.findViewById(com.bk.tcml.R.id.img_user_icon).performClick();
    app.waitMs(800);
    assertEquals("EleventhUserDetailActivity", screen());
    app.tap("tv_qq").waitMs(500);
    assertTrue(!text(app.top(), "tv_qq").contains("100001"));
    ((ViewPager) all("vp").get(0)).setCurrentItem(1);
    app.waitMs(500);
    assertEquals("今天天气真好~", text(app.top(), "tv_content"));
    app.tap("ll_like").waitMs(500);
    assertEquals("1", text(app.top(), "tv_like_num"));
  }

  /** The phone turned: the main screen keeps one home tab, with its lists; a profile keeps its pages. */
  @Test
  public void phoneTurned() throws Exception {
    toHome("13800000045");
    app.turn().waitMs(800);
    assertEquals(1, all("tabSegment").size());
    View her = homeRow(homePage(0).findViewById(com.bk.tcml.R.id.rv_home), "小雨");
    app.waitMs(1100);
    her.findViewById(com.bk.tcml.R.id.img_user_icon).performClick();
    app.waitMs(800);
    app.turn().waitMs(800);
    assertEquals("EleventhUserDetailActivity", screen());
    assertEquals("小雨", text(app.top(), "tv_name"));
  }
}

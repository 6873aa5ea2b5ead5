/*
 * Robolectric tests of the drift-bottle feature that check counters, toasts and lists by view id.
 * Each test first logs in a new male user through toBottleHome. The first test uses two users in
 * turn. The second follows a bottle's answer from a web page link to the my-bottles tabs.
 */
package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import org.junit.Test;
import org.robolectric.Shadows;
import unnamed.AppPrefs;

/** Bottle home, throw a bottle, pick and reply, my bottles, from the home header's entry. */
public class BottleJobsTest extends JobTest {

  /** One man throws a bottle of his own words; another picks it, replies and opens the chat with him. */
  @Test
  public void aBottleOneUserThrowsAnotherPicksAndAnswers() throws Exception {
    toBottleHome("13800001611");
    // Read before startAfresh, while the thrower is still logged in, so the test can later check
    // that the chat opens with him.
    String thrower = AppPrefs.getUserNimAccid();
    assertEquals("今日还可扔5次", text("tv_throw_num"));
    // This first submit has nothing typed and must be refused with a toast.
    app.tap("ll_throw_bottle").waitMs(300).tap("img_edit").tap("btn_submit");
    assertEquals("请输入想要说的话", app.lastToast);
    app.type("et_greet", "在海边等一个人").tap("btn_submit").waitMs(500);
    assertEquals("今日还可扔4次", text("tv_throw_num"));

    startAfresh(); // for a second man
    toBottleHome("13800001612");
    app.tap("ll_pick_bottle").waitMs(500);
    assertEquals("在海边等一个人", text("tv_content"));
    app.tap("btn_submit");
    assertEquals("请输入回复内容", app.lastToast);
    app.type("et_greet", "我也在海边").tap("btn_submit").waitMs(500);
    assertEquals("回复成功~", app.lastToast);
    assertEquals("今日还可捡4次", text("tv_pick_num"));
    app.waitMs(1100).tap("ll_my_bottle").waitMs(500);
    assertEquals("我也在海边", text("tv_content"));
    app.waitMs(1100).tap("btn_reply").waitMs(500);
    // The reply button opened the chat, so the top screen is now the message screen, and its
    // account extra must be the thrower's.
    assertEquals(thrower, app.activity().getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
  }

  /** Back to the bottles by a page's mf://bottle link: a seeded user's answer is unread until the thrown tab. */
  @Test
  public void myBottlesShowTheAnswerAndMarkItRead() throws Exception {
    toBottleHome("13800001613");
    app.tap("ll_throw_bottle").waitMs(300).tap("btn_submit").waitMs(2100).back().tap("rl_invitation_gift").waitMs(500);
    WebView page = (WebView) ((ViewGroup) app.find("webview_container")).getChildAt(0);
    Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mf://bottle"); // a link in the page
    app.waitMs(500);
    assertEquals("1", text("tv_msg_num"));
    app.tap("ll_my_bottle").waitMs(500);
    assertEquals("1", text("tv_unread_num"));
    RecyclerView list = (RecyclerView) app.find("rv_my_bottle");
    // The picked tab opens first and is empty for a user who has only thrown.
    assertEquals(0, list.getAdapter().getItemCount()); // he picked none
    app.waitMs(1100).tap("btn_my_throw").waitMs(500);
    // find still returns the gone badge: with no visible match it falls back to findViewById.
    assertEquals(View.GONE, app.find("tv_unread_num").getVisibility());
    assertEquals(1, list.getAdapter().getItemCount());
    assertNotEquals("", text("tv_content"));
    pullUp(app.find("smart_refresh")); // page 2 is empty: the list keeps its one bottle
    app.waitMs(500);
    assertEquals(1, list.getAdapter().getItemCount());
    app.back();
    // Leaving my bottles after reading the answer also hides the home badge.
    assertEquals(View.GONE, app.find("tv_msg_num").getVisibility());
  }

  /** Logs a new man in and goes from the home header to the bottle home, past the first day's popups. */
  private void toBottleHome(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_male", phone);
    app.waitMs(1000).tap("tv_know").waitMs(1000).tap("ll_one_key_greet").waitMs(500).tap("rl_drift_bottle").waitMs(1100);
  }

  private String text(String name) {
    // Throws ClassCastException when the view is not a TextView, and AssertionError from find when
    // no view matches.
    return ((TextView) app.find(name)).getText().toString();
  }
}

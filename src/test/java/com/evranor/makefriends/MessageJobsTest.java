/*
 * Checks the messages tab and chats. Either a man first greets through manGreets and the women
 * answer, or a woman completes her profile and then calls. The NIM SDK's MsgService gives the
 * unread total that is compared with the badge. openNewestChat and showRow work on the recent
 * contacts ListView, and listed counts the items of a RecyclerView on the top activity. count
 * tallies TextViews with a given text, which is how picture messages are counted. Waits after taps
 * give replies and IM messages time to arrive before the next assertion.
 */
package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;
import unnamed.AppPrefs;

/** Messages, chat, notices, gifts and voice calls, custom messages, the IM observers. */
public class MessageJobsTest extends JobTest {

  /** A man logs in, takes the sign-in (2 diamonds) and greets the women of the greet popup, who answer. */
  private void manGreets(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_male", phone);
    // The 2.5 s wait after greeting lets the women's answers arrive.
    app.tap("tv_know").waitMs(1000).tap("ll_one_key_greet").waitMs(2500);
  }

  /** The messages tab, then the newest conversation with a user: returns the name on its row. */
  private String openNewestChat() throws Exception {
    app.tap("rl_tab_third").waitMs(500);
    ListView list = (ListView) app.find("recent_contacts_fragment");
    // The loop has no bound: it skips the 招呼通知 row and opens the first other row. If no other row
    // is laid out, getChildAt returns null and the row access throws.
    for (int i = 0; ; i++) {
      ViewGroup row = (ViewGroup) list.getChildAt(i);
      // The shown name is the first child of the row's first child.
      String name = String.valueOf(((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getText());
      if (name.equals("招呼通知")) continue;
      row.performClick();
      app.waitMs(1500);
      return name;
    }
  }

  /** Brings the row of the IM account into view. */
  private void showRow(String accid) throws Exception {
    ListView list = (ListView) app.find("recent_contacts_fragment");
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // setSelection scrolls to the matching row; if several rows match, the last one wins.
      if (((RecentContact) list.getAdapter().getItem(i)).getContactId().equals(accid)) list.setSelection(i);
    }
    app.waitMs(200);
  }

  /** The rows of the top activity's list NAME. */
  private int listed(String name) {
    int id = app.activity().getResources().getIdentifier(name, "id", app.activity().getPackageName());
    return ((RecyclerView) app.activity().findViewById(id)).getAdapter().getItemCount();
  }

  private int count(View v, String text) {
    // Counts TextViews whose text equals TEXT exactly, anywhere under V, including hidden ones.
    int n = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
    return n;
  }

  /** The answers counted on the tab and the rows; a chat with the app's cards, text and pictures both
   *  ways, the seeded user's voice-chat invitation, whose tap meets the diamond gate of a call. */
  @Test
  public void conversationListAndPrivateChat() throws Exception {
    manGreets("13800000151");
    int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
    // The women who answered must leave at least five unread messages.
    assertTrue(unread >= 5);
    // The badge must show the exact unread total.
    assertEquals("" + unread, String.valueOf(((TextView) app.find("tv_message_num_second")).getText()));
    String name = openNewestChat();
    assertEquals("P2PMessageActivity", app.activity().getClass().getSimpleName());
    assertEquals(name, String.valueOf(((TextView) app.find(name)).getText()));
    assertTrue(String.valueOf(((TextView) app.find("tv_user_info")).getText()).startsWith("年龄:")); // the user card
    // Opening the chat marks its messages read, so the total drops by one: that chat held one
    // unread message.
    assertEquals(unread - 1, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    // The 3 s wait lets her answer and the invitation bubble arrive before 聊天 is tapped.
    app.type("edit", "你好").tap("发送").waitMs(3000);
    app.tap("聊天").waitMs(1000).answerPermissions(true).waitMs(1000); // the invitation bubble came after the answer
    app.find("钻石不足，请先充值再和TA语音聊天");
    // The screenshot saved as chat is the picture sent below.
    app.shot("chat");
    app.tap("btn_cancel").tap("图片").pick("target/screenshots/chat.png").waitMs(2000);
    // Two [图片] texts: one picture each way.
    assertEquals(2, count(app.top(), "[图片]"));
  }

  /** The gift dialog wants a choice and enough diamonds; a rose goes, and its message is in the chat. */
  @Test
  public void giftInChat() throws Exception {
    manGreets("13800000152");
    openNewestChat();
    app.tap("礼物").waitMs(1000).tap("tv_send_gift");
    // Sending with no gift chosen is refused with a toast.
    assertEquals("请先选择礼物", app.lastToast);
    // 棒棒糖 meets the diamond gate; after cancelling, 玫瑰 goes through.
    app.tap("棒棒糖").waitMs(1100).tap("tv_send_gift");
    app.find("钻石不足，请先购买钻石哦~");
    app.tap("btn_cancel").tap("玫瑰").waitMs(1100).tap("tv_send_gift").waitMs(1500);
    assertEquals("赠送成功", app.lastToast);
    // The gift's message shows as one [图片] text in the chat.
    assertEquals(1, count(app.top(), "[图片]"));
  }

  /** The women greet back, and one he wrote to likes and views him: red dots; the lists and their
   *  VIP gates. */
  @Test
  public void noticesGreetingsAndRelatedUsers() throws Exception {
    manGreets("13800000153");
    String name = openNewestChat();
    // He sends a text, leaves the chat, and waits 3.5 s for her like and her view to arrive as red
    // dots.
    app.type("edit", "你好").tap("发送").back().waitMs(3500);
    assertEquals(View.VISIBLE, app.find("view_like_me_tag").getVisibility());
    assertEquals(View.VISIBLE, app.find("view_see_me_tag").getVisibility());
    app.tap("rl_notice_like_me").waitMs(1000);
    assertEquals("RelatedUserActivity", app.activity().getClass().getSimpleName());
    app.find("rv_goods_vip"); // a man who is not VIP is offered VIP to see who liked him
    // The list holds one user, the woman he wrote to.
    assertEquals(1, listed("rv_related_user")); // the list loads beneath it
    app.tap("img_dismiss"); // and closes with the offer
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
    app.tap("rl_see_me").waitMs(1000);
    app.find("rv_goods_vip");
    assertEquals(1, listed("rv_related_user"));
    app.tap("img_dismiss");
    // The greeting-notice row is scrolled into view so it can be tapped by its text.
    showRow(AppPrefs.getGreetServiceAccid());
    app.tap("招呼通知").waitMs(1000);
    assertEquals("CallActivity", app.activity().getClass().getSimpleName());
    app.find("rv_goods_vip"); // the greetings too want VIP
    // The greetings list holds five rows.
    assertEquals(5, listed("rv_call"));
    app.tap("img_dismiss");
  }

  /** A woman calls a man from the chat; he picks up, the call folds into the float window, the server
   *  ends it; its record is in the chat and in the call records. */
  @Test
  public void voiceCallConnectsFloatsAndEnds() throws Exception {
    startToRegister();
    loginByPhone("ll_female", "13800000154");
    app.shot("avatar");
    app.waitMs(1100).tap("img_icon").tap("从相册选择").answerPermissions(true).pick("target/screenshots/avatar.png")
        .waitMs(1500).type("et_name", "小雪").type("et_short_desc", "你好").waitMs(1100).tap("tv_submit").waitMs(1500);
    app.tap("ll_one_key_greet").waitMs(1000).tap("img_dismiss").waitMs(1500); // the red packet of the first greeting
    String name = openNewestChat();
    // Overlays are allowed, so the call can fold into a float window.
    ShadowSettings.setCanDrawOverlays(true);
    app.tap("语音通话").answerPermissions(true).waitMs(1000);
    assertEquals("AVChatActivity", app.activity().getClass().getSimpleName());
    // The call shows as calling first, then as talking after the 2.5 s wait.
    app.find("正在呼叫…");
    app.waitMs(2500);
    app.find("通话中");
    // Back folds the call, and AppPrefs records it as folded until the server ends it.
    app.back().waitMs(500);
    assertTrue(AppPrefs.isFoldAvchat());
    app.waitMs(6000); // the man hangs up: the server ends the call
    assertTrue(!AppPrefs.isFoldAvchat());
    // The chat's record must show a call of 5 to 7 seconds.
    assertTrue(String.valueOf(((TextView) app.find("tv_message_chat_time_out")).getText()).matches("通话时间 00:0[5-7]"));
    app.back().tap("rl_notice_call_record").waitMs(1000);
    assertEquals(name, String.valueOf(((TextView) app.find("tv_nick_name")).getText()));
    assertTrue(String.valueOf(((TextView) app.find("tv_chat_duration")).getText()).matches("通话时长  00:0[5-7]"));
    // Calling back from the record; hanging up returns to the records screen.
    app.tap("rl_send_voice_chat").waitMs(1000); // calling back
    app.find("正在呼叫…");
    app.tap("挂断").waitMs(500);
    assertEquals("VoiceChatRecordActivity", app.activity().getClass().getSimpleName());
  }
}

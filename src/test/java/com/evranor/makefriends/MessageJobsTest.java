package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import org.junit.Test;

/** E1-E10 messages, chat, notices, gifts and voice calls, J custom messages, K the IM observers (JOBS.md). */
public class MessageJobsTest extends JobTest {

  /** A man logs in, takes the sign-in (2 diamonds) and greets the women of the greet popup, who answer. */
  private void manGreets(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_male", phone);
    app.tap("tv_know").waitMs(1000).tap("ll_one_key_greet").waitMs(2500);
  }

  /** E1 and E2: the answers are counted on the tab and in the list; a chat with text, picture and the app's cards. */
  @Test
  public void conversationListAndPrivateChat() throws Exception {
    manGreets("13800000151");
    app.tap("rl_tab_third").waitMs(1500);
    app.tree();
    android.widget.ListView list = (android.widget.ListView) app.find("recent_contacts_fragment");
    View first = list.getChildAt(0);
    String name = String.valueOf(((android.widget.TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) first).getChildAt(0)).getChildAt(0)).getText());
    first.performClick();
    app.settle();
    app.waitMs(1500);
    app.tree();
    System.out.println("NAME " + name);
    app.type("edit", "你好").tap("发送").waitMs(3000);
    app.tree();
    app.shot("chat");
    app.tap("图片").pick("target/screenshots/chat.png").waitMs(2000);
    app.tree();
  }
}

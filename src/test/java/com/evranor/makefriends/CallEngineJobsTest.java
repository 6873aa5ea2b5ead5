package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import com.netease.nimlib.sdk.avchat.AVChatManager;

/** The voice of a call runs through the audio/video engine (RtcEngineImpl) under the call screen. */
public class CallEngineJobsTest extends JobTest {

  /** An answered call joins the engine's channel (the call screen hears it), the peer comes in, hang-up leaves. */
  @Test
  public void aVoiceCallJoinsTheEngineAndLeaves() throws Exception {
    startToRegister();
    simNumber("13800000019");
    app.tap("ll_male").waitMs(1100).tap("button_one_key_register").tap("ll_male").tap("img_one_login_tourist")
        .waitMs(1500).answerPermissions(true).waitMs(1500);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      // a seeded woman calls him, as the IM stand-in reports a call the server rings; he answers
      AVChatManager.getInstance().onIncomingCall("mf100001", System.currentTimeMillis());
      app.waitMs(300);
      assertEquals("AVChatActivity", app.activity().getClass().getSimpleName());
      app.tap("接听").waitMs(1500);
      app.find("对方已进入语音 100001");
      app.tap("免提").tap("静音");
      app.find("取消静音");
      app.find("关闭免提");
      app.tap("挂断").waitMs(800);
    } finally {
      System.setOut(out);
      System.out.print(printed);
    }
    String log = printed.toString();
    assertTrue(log, log.indexOf("call engine: 已加入语音频道") < log.indexOf("call engine: 语音已接通"));
    assertTrue(log, log.indexOf("call engine: 语音已接通") < log.indexOf("call engine: 对方已进入语音 100001"));
    assertTrue(log, log.indexOf("call engine: 已加入语音频道") >= 0);
    assertTrue(log, log.contains("call engine: 已离开语音频道"));
  }
}

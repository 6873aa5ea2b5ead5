package com.evranor.makefriends;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.contrarywind.view.WheelView;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import unnamed.AppPrefs;

/** The mine tab, profile editing, certification, phone, settings, prices, luck helper. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the chronometers tick while their screen is drawn
@org.robolectric.annotation.Config(shadows = PhoneCamera.class) // pictures the camera takes
public class MineJobsTest extends JobTest {

  /** A man logs in by phone, signs in and greets on the start's popups, and opens the mine tab. */
  private void toMine(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_male", phone);
    app.tap("tv_know").waitMs(800).tap("ll_one_key_greet").waitMs(800).tap("rl_tab_four").waitMs(1200)
        .tap("img_dismiss");
  }

  private String text(String name) {
    return ((TextView) app.find(name)).getText().toString();
  }

  /** The user scrolls the top picker's wheels to these items, one after the other. */
  private void scroll(int... items) throws Exception {
    java.util.List<WheelView> wheels = new java.util.ArrayList<>();
    collect(app.top(), wheels);
    for (int i = 0; i < items.length; i++) {
      wheels.get(i).setCurrentItem(items[i]);
      Runnable settled = (Runnable) get(wheels.get(i), "selectedListener");
      if (settled != null) settled.run();
      app.settle();
    }
  }

  private static void collect(View v, java.util.List<WheelView> out) {
    if (v instanceof WheelView) out.add((WheelView) v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  /** The dashboard shows the server's counts, diamonds, VIP state and the man's function grid. */
  @Test
  public void mineDashboard() throws Exception {
    toMine("13800170001");
    Object me = user("13800170001");
    assertEquals("ID:" + get(me, "id"), text("tv_id"));
    assertEquals("" + get(me, "diamonds"), text("tv_diamond_num"));
    assertEquals("未开通", text("tv_vip_status"));
    assertEquals("" + ((java.util.Set<?>) get(me, "likes")).size(), text("tv_my_like_num"));
    app.find("任务中心");
    app.find("我的守护");
    app.waitMs(1100).tap("ll_my_like");
    assertEquals("RelatedUserActivity", app.activity().getClass().getSimpleName());
  }

  /** Before its user info arrives the tab's rows do nothing; the info that arrives after the phone turned finds no view. */
  @Test
  public void mineTabBeforeItsUserInfo() throws Exception {
    startToRegister();
    loginByPhone("ll_male", "13800170016");
    app.tap("tv_know").waitMs(800).tap("ll_one_key_greet").waitMs(800);
    synchronized (get(backend.Store.class, "LOCK")) { // the backend answers once the block ends
      app.tap("rl_tab_four").waitMs(1100).tap("ll_like_me");
      assertEquals("MainActivity", screen());
      app.turn();
    }
    app.waitMs(1500);
    assertEquals("MainActivity", screen());
  }

  /** A user without a phone is sent to bind one; its four checks, then the code binds it. */
  @Test
  public void bindPhoneFromThePrompt() throws Exception {
    startToRegister();
    simNumber("13800170002");
    app.tap("ll_male").waitMs(1100).tap("button_one_key_register").tap("ll_male").tap("img_one_login_tourist")
        .waitMs(1500).answerPermissions(true).waitMs(1500);
    app.tap("tv_know").waitMs(800).tap("ll_one_key_greet").waitMs(800).tap("rl_tab_four").waitMs(1200)
        .tap("img_dismiss").tap("rl_tab_first").waitMs(500).tap("rl_tab_four").waitMs(1000); // shown again
    assertEquals("BindingPhoneActivity", app.activity().getClass().getSimpleName());
    app.tap("tv_binding_phone");
    assertEquals("请输入您的手机号", app.lastToast);
    app.type("et_phone", "1380017").tap("tv_get_code");
    assertEquals("请输入正确的手机号", app.lastToast);
    app.type("et_phone", "13800170002").tap("tv_binding_phone");
    assertEquals("请输入验证码", app.lastToast);
    app.type("et_ver_code", "123").tap("tv_binding_phone");
    assertEquals("请输入正确的验证码", app.lastToast);
    app.tap("tv_get_code").waitMs(500);
    assertEquals("验证码已发送", app.lastToast);
    assertFalse(app.find("tv_get_code").isEnabled());
    app.sms("et_ver_code", "13800170002").tap("tv_binding_phone").waitMs(500);
    assertEquals("绑定成功", app.lastToast);
    user("13800170002");
  }

  /** The avatar is picked, uploaded and set on the server. */
  @Test
  public void changeAvatar() throws Exception {
    toMine("13800170003");
    app.shot("avatar17");
    app.waitMs(1100).tap("img_head").tap("从相册选择").answerPermissions(true).pick("target/screenshots/avatar17.png")
        .waitMs(1500);
    assertEquals("上传成功,正在审核请耐心等待!", app.lastToast);
    assertTrue(((String) get(user("13800170003"), "avatar")).startsWith("/upload/image/"));
  }

  /** About shows the service data, the receiveMh switch is saved; logout leads back to the login. */
  @Test
  public void settingsAboutSwitchAndLogout() throws Exception {
    toMine("13800170004");
    app.waitMs(1100).tap("设置").waitMs(800).tap("rv_about_us");
    assertEquals("客服电话：400-800-8000", text("tv_service_phone"));
    app.back().waitMs(1100).tap("img_roam_switch").waitMs(500);
    assertEquals(2, get(user("13800170004"), "receiveMh"));
    app.waitMs(1100).tap("tv_log_out").tap("仍然退出").waitMs(500);
    assertEquals("", AppPrefs.getUserToken());
    assertEquals("EleventhRegisterActivity", app.activity().getClass().getSimpleName());
  }

  /** Account deletion asks twice, then the server deletes it and the user is back at the login. */
  @Test
  public void deleteAccount() throws Exception {
    toMine("13800170005");
    Object me = user("13800170005");
    app.waitMs(1100).tap("设置").waitMs(800).tap("rl_cancellation").tap("确定").waitMs(500);
    assertEquals("注销成功", app.lastToast);
    assertEquals(true, get(me, "deleted"));
    assertEquals("EleventhRegisterActivity", app.activity().getClass().getSimpleName());
  }

  /** A price above the level is refused; one within it is saved and shown. */
  @Test
  public void chatPricesHaveALevelGate() throws Exception {
    toMine("13800170006");
    app.waitMs(1100).tap("设置").waitMs(800).tap("rv_charging_setting").waitMs(800).tap("tv_direct_message");
    scroll(4);
    app.tap("确定").waitMs(500);
    assertEquals("设置失败，等级不够", app.lastToast);
    app.waitMs(1100).tap("tv_direct_message");
    scroll(2);
    app.tap("确定").waitMs(500);
    assertEquals("10钻石/分钟", text("tv_direct_message"));
    assertEquals(10, get(user("13800170006"), "textChatCost"));
  }

  /** My guards list the users by intimacy; the blacklist lets one go; invite income shows the totals. */
  @Test
  @SuppressWarnings("unchecked")
  public void guardsBlacklistAndInviteIncome() throws Exception {
    toMine("13800170007");
    Object me = user("13800170007");
    app.waitMs(1100).tap("我的守护").waitMs(800);
    assertEquals("1", text("tv_order"));
    app.back();
    java.util.Set<Integer> blacks = (java.util.Set<Integer>) get(me, "blacks");
    int black = ((java.util.Set<Integer>) get(me, "greeted")).iterator().next(); // blocked in a chat earlier
    blacks.add(black);
    app.waitMs(1100).tap("设置").waitMs(800).tap("rl_my_black_list").waitMs(800);
    assertEquals(get(((java.util.Map<?, ?>) get(backend.Store.class, "users")).get(black), "name"), text("tv_nick_name"));
    app.tap("tv_cancel_blacklist").waitMs(500);
    assertEquals("已移出黑名单", app.lastToast);
    assertFalse(blacks.contains(black));
    app.back().waitMs(1100).back().waitMs(1100).tap("邀请有奖").waitMs(500).tap("topbar_right_button").waitMs(800);
    assertEquals("0积分", text("tv_total_point"));
  }

  /** The nickname and signature checks, the city from the assets, a career, hobbies with their 1-7 check; saved. */
  @Test
  public void editProfile() throws Exception {
    toMine("13800170008");
    app.waitMs(1100).tap("btn_edit_info").waitMs(1000).tap("ll_edit").waitMs(800).type("et_nick_name", "")
        .tap("tv_save_person_data");
    assertEquals("昵称不能为空", app.lastToast);
    app.type("et_nick_name", "阿杰").type("et_short_desc", "").waitMs(1100).tap("tv_save_person_data");
    assertEquals("请先输入个性签名吧", app.lastToast);
    app.type("et_short_desc", "爱旅行").waitMs(1100).tap("rl_city");
    scroll(19, 1);
    app.tap("确定").waitMs(1100).tap("rl_career").tap("销售员").waitMs(1100).tap("rl_hobby").tap("tv_save_person_data");
    assertEquals("最少选择一个", app.lastToast);
    for (String hobby : new String[] {"游泳", "跑步", "健身", "篮球", "吃货", "看电影", "看书", "绘画"}) app.tap(hobby);
    assertEquals("最多只能选7个", app.lastToast);
    app.tap("tv_save_person_data").waitMs(1100).tap("tv_save_person_data").waitMs(800);
    assertEquals("修改成功", app.lastToast);
    Object me = user("13800170008");
    assertEquals("阿杰", get(me, "name"));
    assertEquals("深圳市", get(me, "city"));
    assertEquals("销售员", get(me, "jobDesc"));
    assertEquals(7, ((java.util.List<?>) get(me, "interest")).size());
  }

  /** The helper is switched on; an image item wants an image, an audio item 2 s, a text item its text; submitted. */
  @Test
  public void luckHelperGreetings() throws Exception {
    toMine("13800170009");
    app.waitMs(1100).tap("缘分助手").waitMs(1100).tap("img_luck_helper_switch").waitMs(500);
    assertEquals("开启缘分助手", app.lastToast);
    app.waitMs(1100).tap("tv_edit").waitMs(1100).tap("rl_text_content").tap("ll_img").waitMs(1100).tap("btn_upload_submit");
    assertEquals("上传失败,请换一张图片重试", app.lastToast);
    app.waitMs(1100).tap("rl_text_content").tap("ll_audio").answerPermissions(true)
        .touch("img_audio_record", android.view.MotionEvent.ACTION_DOWN).waitMs(1000)
        .touch("img_audio_record", android.view.MotionEvent.ACTION_UP);
    assertEquals("录音时间太短，请重试", app.lastToast);
    app.shot("hello17");
    app.touch("img_audio_record", android.view.MotionEvent.ACTION_DOWN).waitMs(500).record("target/screenshots/hello17.png")
        .waitMs(2500).touch("img_audio_record", android.view.MotionEvent.ACTION_UP).waitMs(1100).tap("img_audio_submit")
        .waitMs(1100).tap("添加搭讪语").tap("ll_text").waitMs(1100).tap("btn_text_submit"); // the next item
    assertEquals("请输入想要说的话...", app.lastToast);
    app.type("et_text", "你好呀，交个朋友吧").waitMs(1100).tap("btn_text_submit").waitMs(1100).tap("tv_submit").waitMs(800);
    assertEquals("提交成功", app.lastToast);
    Object greetings = ((java.util.Map<?, ?>) get(user("13800170009"), "mhData")).get("1");
    assertTrue(String.valueOf(greetings).contains("你好呀，交个朋友吧"));
    assertTrue(String.valueOf(greetings).contains("\"type\":\"audio\""));
  }

  /** A take under 2 s is refused; a 3 s take is uploaded and becomes the voice intro. */
  @Test
  public void recordVoiceIntro() throws Exception {
    toMine("13800170010");
    app.shot("voice17");
    app.waitMs(1100).tap("btn_audio").waitMs(800).tap("iv_voice").answerPermissions(true).waitMs(500).tap("iv_voice");
    assertEquals(app.toastTexts + " on " + app.activity(), "语音信息必须大于2秒小于20秒", app.lastToast);
    app.tap("iv_voice").record("target/screenshots/voice17.png").waitMs(3000).tap("iv_voice").tap("ll_save")
        .waitMs(1000);
    assertEquals("录制成功", app.lastToast);
    assertEquals("3", String.valueOf(((java.util.Map<?, ?>) get(user("13800170010"), "voice")).get("dur")));
  }

  /** The four checks of step 1, the two photos, saving before a video, a selfie video too short and then 3 s; submitted. */
  @Test
  public void realNameCertification() throws Exception {
    toMine("13800170011");
    app.shot("id17");
    app.waitMs(1100).tap("实名认证").waitMs(1100).tap("tv_next");
    assertEquals("身份证号码为空,请填写身份证号码", app.lastToast);
    app.type("et_idcard_num", "110101199001011234").waitMs(1100).tap("tv_next");
    assertEquals("真实姓名为空,请填写真实姓名", app.lastToast);
    app.type("et_name", "张三").waitMs(1100).tap("tv_next");
    assertEquals("请上传手持身份证正面", app.lastToast);
    app.waitMs(1100).tap("iv_idcard_positive").pick("target/screenshots/id17.png").waitMs(1100).tap("tv_next");
    assertEquals("请上传手持身份证背面", app.lastToast);
    app.waitMs(1100).tap("iv_idcard_reverse").pick("target/screenshots/id17.png").waitMs(1100).tap("tv_next")
        .waitMs(1100).tap("tv_save_person_data");
    assertEquals("请先录制真人认证视频", app.lastToast);
    app.waitMs(1100).tap("rl_video").answerPermissions(true);
    app.touch("rb_start", android.view.MotionEvent.ACTION_DOWN).waitMs(1000).touch("rb_start", android.view.MotionEvent.ACTION_UP);
    assertEquals("录制时间过短", app.lastToast);
    app.touch("rb_start", android.view.MotionEvent.ACTION_DOWN).waitMs(500).record("target/screenshots/id17.png")
        .waitMs(2500).touch("rb_start", android.view.MotionEvent.ACTION_UP).tap("iv_sure").waitMs(1100).tap("tv_next")
        .waitMs(1500);
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
    assertEquals(2, get(user("13800170011"), "realTaAuth"));
  }

  /** A selfie without an avatar gets the -100 guidance, which leads to the mine tab; with one it is submitted. */
  @Test
  public void selfieVerification() throws Exception {
    toMine("13800170012");
    app.shot("selfie17");
    app.waitMs(1100).tap("真人认证").waitMs(1100).tap("tv_real").answerPermissions(true)
        .record("target/screenshots/selfie17.png").tap("iv_take").tap("iv_sure").waitMs(1000);
    assertEquals("请先上传本人头像再进行真人认证", text("tv_content"));
    app.tap("btn_take_avatar").waitMs(500);
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
    app.waitMs(1100).tap("img_head").tap("从相册选择").pick("target/screenshots/selfie17.png") // allowed already
        .waitMs(1100).tap("真人认证").waitMs(1100).tap("tv_real").tap("iv_take").tap("iv_sure").waitMs(1000);
    assertEquals("提交认证成功", app.lastToast);
    assertEquals(2, get(user("13800170012"), "selfPhotoAuth"));
  }

  /** From the help page's link; the phone and content checks, a reason, an image; the complaint is sent. */
  @Test
  public void complaint() throws Exception {
    toMine("13800170013");
    app.shot("proof17");
    app.waitMs(1100).tap("帮助与反馈").waitMs(500).link("mf://complain").tap("tv_submit");
    assertEquals("请输入您的手机号", app.lastToast);
    app.type("et_phone_content", "1380017").tap("tv_submit");
    assertEquals("请输入正确的手机号", app.lastToast);
    app.type("et_phone_content", "13800170013").tap("tv_submit");
    assertEquals("请输入投诉的内容", app.lastToast);
    app.tap("select_report");
    scroll(2);
    app.tap("确定").tap("iv_pic").pick("target/screenshots/proof17.png").type("et_complain_content", "一直发广告")
        .tap("tv_submit").waitMs(1000);
    assertEquals("投诉成功", app.lastToast);
    List<?> complaints = (List<?>) get(backend.Store.class, "complaints");
    assertTrue(String.valueOf(complaints.get(complaints.size() - 1)).contains("恶意骚扰：一直发广告"));
  }

  /** A woman adds two photos to her album and removes one; a man sees the one left on her profile. */
  @Test
  public void albumPhotosShowOnHerProfile() throws Exception {
    startToRegister();
    loginByPhone("ll_female", "13800170014");
    app.shot("avatar17w");
    app.tap("img_icon").tap("从相册选择").answerPermissions(true).pick("target/screenshots/avatar17w.png").waitMs(1500)
        .type("et_name", "阿月").type("et_short_desc", "你好").waitMs(1100).tap("tv_submit").waitMs(1500)
        .tap("ll_one_key_greet").waitMs(1000).tap("img_dismiss").tap("rl_tab_four").waitMs(1200).tap("img_dismiss");
    app.shot("album17a");
    app.waitMs(1100).tap("我的相册").waitMs(1100).tap("添加").pick("target/screenshots/album17a.png").waitMs(1000);
    app.shot("album17b");
    app.waitMs(1100).tap("添加").pick("target/screenshots/album17b.png").waitMs(1000);
    RecyclerView grid = (RecyclerView) app.find("rv_list");
    assertEquals(4, grid.getAdapter().getItemCount()); // her avatar, the two photos, the add cell
    grid.getChildAt(1).performClick();
    app.settle();
    app.tap("删除").waitMs(800);
    assertEquals(3, grid.getAdapter().getItemCount());
    startAfresh(); // a man on the same phone
    startToRegister();
    loginByPhone("ll_male", "13800170015");
    app.tap("tv_know").waitMs(800).tap("ll_one_key_greet").waitMs(800);
    View her = homeRow((RecyclerView) app.find("rv_home"), "阿月");
    app.waitMs(1100);
    her.findViewById(com.bk.tcml.R.id.img_user_icon).performClick();
    app.waitMs(800);
    List<?> album = (List<?>) get(app.find("banner_user_album"), "images");
    assertEquals(2, album.size());
    assertArrayEquals(Files.readAllBytes(new File("target/screenshots/album17b.png").toPath()),
        new URL((String) album.get(1)).openStream().readAllBytes());
  }
}

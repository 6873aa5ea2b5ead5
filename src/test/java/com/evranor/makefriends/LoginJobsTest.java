/*
 * Walks the login flows from the register chooser that startToRegister reaches. It covers the
 * gender choice, phone and code login checked with backend.BackendServer, a new woman's profile
 * form, one-tap login after simNumber, and the tourist entry. Results are checked on toasts, on
 * the activity on top and on what AppPrefs holds; the user token is empty until a login succeeds.
 */
package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import org.junit.Test;
import unnamed.AppPrefs;

/** One-tap login, register chooser, phone login, after login, quick login, profile. */
public class LoginJobsTest extends JobTest {

  /** Both register buttons want a gender first; a woman gets only the phone register. */
  @Test
  public void registerChooserWantsGender() throws Exception {
    startToRegister();
    // Both register buttons refuse until a gender is chosen; 1100 ms pass before each button tap.
    app.waitMs(1100).tap("button_phone_register");
    assertEquals("请先选择性别~", app.lastToast);
    app.tap("ll_female");
    // Choosing female hides the one-key register, leaving only the phone register.
    assertEquals(View.GONE, app.find("button_one_key_register").getVisibility());
    app.waitMs(1100).tap("button_phone_register");
    assertEquals("EleventhLoginActivity", app.activity().getClass().getSimpleName());
  }

  /** The four input checks, a wrong code refused by the server, then the right one logs in. */
  @Test
  public void phoneLoginChecksItsInputs() throws Exception {
    startToRegister();
    app.tap("ll_female").waitMs(1100).tap("button_phone_register").waitMs(1100).tap("tv_send_check_code");
    assertEquals("请输入手机号", app.lastToast);
    // A 7-digit number fails the format check; the 11-digit one below passes it.
    app.type("et_phone", "1380000").waitMs(1100).tap("tv_send_check_code");
    assertEquals("请输入正确的手机号", app.lastToast);
    app.type("et_phone", "13800000006").waitMs(1100).tap("tv_login");
    assertEquals("请输入验证码", app.lastToast);
    // A 3-digit code is refused as malformed.
    app.type("et_check_code", "123").waitMs(1100).tap("tv_login");
    assertEquals("请输入正确的验证码", app.lastToast);
    app.waitMs(1100).tap("tv_send_check_code").waitMs(500);
    // lastCode returns the code the server issued for that phone, so the right code can be typed
    // and a surely wrong one made.
    String code = backend.BackendServer.lastCode("13800000006");
    // The wrong code is 000000 unless that is the real code, in which case it is 111111, so the
    // two never match.
    app.type("et_check_code", code.equals("000000") ? "111111" : "000000").waitMs(1100).tap("tv_login").waitMs(500);
    // A refused login leaves the token empty.
    assertEquals("", AppPrefs.getUserToken());
    app.type("et_check_code", code).waitMs(1100).tap("tv_login").waitMs(500);
    assertFalse(AppPrefs.getUserToken().isEmpty());
  }

  /** After login (IM account saved) a new woman completes her profile: its checks, the avatar upload. */
  @Test
  public void afterLoginAWomanCompletesHerProfile() throws Exception {
    startToRegister();
    loginByPhone("ll_female", "13800000007");
    assertEquals("EleventhPerfectInfoActivity", app.activity().getClass().getSimpleName());
    // The IM account id saved after login starts with mf.
    assertEquals("mf", AppPrefs.getUserNimAccid().substring(0, 2));
    app.tap("tv_submit");
    assertEquals("请先上传头像", app.lastToast);
    app.shot("avatar");
    app.waitMs(1100).tap("img_icon").tap("从相册选择").answerPermissions(true).pick("target/screenshots/avatar.png")
        .waitMs(1500).type("et_name", "").waitMs(1100).tap("tv_submit");
    assertEquals("请输入昵称", app.lastToast);
    // A description of spaces alone counts as empty.
    app.type("et_name", "小雪").type("et_short_desc", "  ").waitMs(1100).tap("tv_submit");
    assertEquals("请填写交友宣言", app.lastToast);
    app.type("et_short_desc", "你好").waitMs(1100).tap("tv_submit").waitMs(1000);
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
  }

  /** The one-tap page wants a gender; then the carrier's token logs the man in and he goes to main. */
  @Test
  public void oneTapLoginWithTheSimsNumber() throws Exception {
    startToRegister();
    simNumber("13800000004");
    app.tap("ll_male").waitMs(1100).tap("button_one_key_register");
    assertEquals("OneLoginAuthActivity", app.activity().getClass().getSimpleName());
    app.tap("本机号码一键登录").waitMs(1000); // the carrier's answer comes, and is dropped without a gender
    assertEquals("请先选择性别~", app.lastToast);
    assertEquals("", AppPrefs.getUserToken());
    // With a gender picked, the same tap logs in, and the permission prompt after login is
    // granted.
    app.tap("ll_male").tap("本机号码一键登录").waitMs(1500).answerPermissions(true).waitMs(1500);
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
    // The man who chose ll_male is stored with sex 2.
    assertEquals(2, AppPrefs.getUserSex());
  }

  /** The tourist entry of the one-tap page logs a man in without a phone. */
  @Test
  public void quickLoginAsTourist() throws Exception {
    startToRegister();
    simNumber("13800000008");
    // ll_male is tapped twice: once on the chooser to allow its button, then again on the one-tap
    // page, which wants a gender too.
    app.tap("ll_male").waitMs(1100).tap("button_one_key_register").tap("ll_male").tap("img_one_login_tourist")
        .waitMs(1500).answerPermissions(true).waitMs(1500);
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
    assertFalse(AppPrefs.getUserToken().isEmpty());
  }
}

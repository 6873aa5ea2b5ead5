/*
 * Covers the app's start: the application's one-time setup, the consent dialog, the location
 * request and the routing to the register or main screen. The first test only reads state left by
 * creating the application; the others launch through AppDriver and answer the permission requests
 * the start raises. The timings matter: the consent dialog appears about 1.5 s after launch, so
 * taps on it come after 1.6 s.
 */
package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.netease.nim.uikit.api.NimUIKit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import unnamed.ApiConfig;
import unnamed.AppPrefs;
import unnamed.ChannelGroupUtil;

/** App start, consent, launch. */
public class StartJobsTest extends JobTest {

  /** The Tinker application hands on to MyTinkerApplicationLike, whose inits have run. */
  @Test
  public void applicationRunsItsInits() {
    // The base URL must equal the system property naming the test server, so every request of the
    // app goes there.
    assertEquals("20003", AppPrefs.getAppCode());
    assertTrue(ChannelGroupUtil.isInGroupThree());
    assertEquals(System.getProperty("makefriends.api"), ApiConfig.getBaseUrl());
    assertNotNull(NimUIKit.getContext());
    assertNotNull(NimUIKit.getCommonP2PSessionCustomization()); // SessionHelper.init
  }

  /** The protocol shows after 1.5 s, its link opens the agreement page, agreeing is remembered and goes on. */
  @Test
  public void consentIsAskedAndRemembered() throws Exception {
    // At 1 s the agree button is not yet on the top window; after a further 0.6 s the dialog is up
    // and its link can be tapped.
    app.launch().waitMs(1000);
    assertFalse(app.top().findViewById(com.bk.tcml.R.id.btn_agree) != null);
    app.waitMs(600).tap("tv_user_protocol");
    assertEquals("BaseWebViewActivity", app.activity().getClass().getSimpleName());
    app.back().tap("btn_agree");
    // Agreeing stores the protocol flag as "1", which is what is remembered for later starts.
    assertEquals("1", AppPrefs.getProtocolFlag());
    app.answerPermissions(true).waitMs(1500);
    assertEquals("EleventhRegisterActivity", app.activity().getClass().getSimpleName());
  }

  /** Init data is fetched with the location and saved; the start goes to register, or to main after a login. */
  @Test
  public void launchSavesInitDataAndRoutesByLogin() throws Exception {
    startToRegister();
    // The init data saved at start-up includes the service accid.
    assertEquals("sys_service", AppPrefs.getYunxinServiceAccid());
    loginByPhone("ll_male", "13800000003");
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
    app.quit();
    // A new driver with no permission answer: the grant from the first run still holds, and the
    // saved login routes straight to MainActivity.
    AppDriver again = new AppDriver().launch().waitMs(1500); // location was allowed before
    assertEquals("MainActivity", again.activity().getClass().getSimpleName());
    Object me = user("13800000003"); // getInitData had the phone's location
    // The phone's coordinates must reach the server record to within 1e-9.
    assertEquals(AppDriver.LATITUDE, (double) get(me, "lat"), 1e-9);
    assertEquals(AppDriver.LONGITUDE, (double) get(me, "lng"), 1e-9);
    again.quit();
  }

  /** Location refused: the dialog, and "残忍拒绝" goes on without coordinates. */
  @Test
  public void refusedLocationGoesOnWithoutIt() throws Exception {
    // Refusing the location permission brings up the dialog whose refuse button goes on.
    app.launch().waitMs(1600).tap("btn_agree").answerPermissions(false);
    app.tap("残忍拒绝").waitMs(1500);
    assertEquals("EleventhRegisterActivity", app.activity().getClass().getSimpleName());
    assertEquals("sys_service", AppPrefs.getYunxinServiceAccid());
  }

  /** Location refused, allowed in the settings and asked again; with the phone's location off, "残忍拒绝" goes on without it. */
  @Test
  public void locationAllowedInTheSettingsIsAskedAgain() throws Exception {
    app.launch().waitMs(1600).tap("btn_agree").answerPermissions(false);
    android.location.LocationManager location = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
    // Both providers are off, so even after the grant from the settings there is no location to
    // read.
    shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
    shadowOf(location).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
    // comeBack returns from the settings page, after which the permission is asked again and
    // granted.
    app.tap("去设置").comeBack().answerPermissions(true);
    app.tap("残忍拒绝").waitMs(1500);
    assertEquals("EleventhRegisterActivity", app.activity().getClass().getSimpleName());
    assertEquals("sys_service", AppPrefs.getYunxinServiceAccid());
  }
}

package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A job run from the start as a user runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
  /**
   * JUnit makes a new test instance per test, so each test starts with a new driver.
   */
  protected AppDriver app = new AppDriver(); // a new one for a second user of the same phone

  @BeforeClass
  public static void startBackend() {
    backend.BackendServer.start();
  }

  /** utilcode keeps the application and its preferences in statics, which outlive Robolectric's per-test app. */
  @Before
  public void useThisTestsApplication() {
    // Re-points utilcode at this test's application. Otherwise it would still use the previous
    // test's application.
    Utils.init(RuntimeEnvironment.getApplication());
  }

  @After
  public void quit() {
    app.quit();
    // Runs after app.quit, so anything written while quitting is cleared too.
    SPStaticUtils.clear(); // the next test's app starts with none of this one's preferences
  }

  /** First launch: the user agrees to the protocol and allows the location; the start ends on the register page. */
  protected void startToRegister() throws Exception {
    // 1600 ms lets the start screen pass before the protocol button is tapped.
    app.launch().waitMs(1600).tap("btn_agree").answerPermissions(true).waitMs(1500);
    assertEquals("EleventhRegisterActivity", app.activity().getClass().getSimpleName());
  }

  /** From the register page: gender (ll_male or ll_female), phone register, the code by SMS, login, location allowed. */
  protected void loginByPhone(String gender, String phone) throws Exception {
    app.tap(gender).waitMs(1100).tap("button_phone_register").type("et_phone", phone).waitMs(1100)
        .tap("tv_send_check_code").waitMs(500).sms("et_check_code", phone).waitMs(1100).tap("tv_login").waitMs(1500)
        .answerPermissions(true).waitMs(1500);
  }

  /** The device's SIM has this line number, which the carrier's one-tap login reads. */
  protected static void simNumber(String number) {
    AppDriver.simNumber(number);
  }

  /** A field of the backend stand-in's state (its classes are package-private), e.g. of the user with a phone. */
  static Object get(Object owner, String name) throws Exception {
    // A Class as owner reads a static field, fetched with a null instance. Any other owner reads
    // the field of that object.
    Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
    java.lang.reflect.Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner instanceof Class ? null : owner);
  }

  static Object user(String phone) throws Exception {
    // users is a static map of the Store class. Its values are matched on their phone field.
    for (Object u : ((java.util.Map<?, ?>) get(backend.Store.class, "users")).values()) {
      if (phone.equals(get(u, "phone"))) return u;
    }
    throw new AssertionError("no user " + phone);
  }

  /** The user leaves the app and its data is cleared, permissions too; the app starts afresh for another user. */
  protected void startAfresh() throws Exception {
    quit();
    android.app.Application application = RuntimeEnvironment.getApplication();
    // Denies every permission the manifest requests, so the next user is asked again as on a new
    // install.
    org.robolectric.Shadows.shadowOf(application).denyPermissions(application.getPackageManager().getPackageInfo(
        application.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    // Runs the application's start-up again for the user who follows.
    application.onCreate();
    app = new AppDriver();
  }

  /** The home list's row of the user NAME: the list is shuffled, so the user scrolls to it, to its next pages too. */
  protected android.view.View homeRow(androidx.recyclerview.widget.RecyclerView list, String name) throws Exception {
    // Checks at most 50 rows. When i reaches the item count, every loaded row has been read, so a
    // pull-up loads the next page.
    for (int i = 0; i < 50; i++) {
      if (i == list.getAdapter().getItemCount()) {
        pullUp(app.find("smart_refresh"));
        app.waitMs(500);
      }
      // Scrolling first makes the row bound. findViewHolderForAdapterPosition gives null for a
      // position with no bound view.
      list.scrollToPosition(i);
      app.waitMs(100);
      android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
      if (((android.widget.TextView) row.findViewById(com.bk.tcml.R.id.tv_user_name)).getText().toString().equals(name)) {
        return row;
      }
    }
    throw new AssertionError("no row of " + name);
  }

  /** The top screen's class name. */
  protected String screen() {
    return app.activity().getClass().getSimpleName();
  }

  /** Whether the view with id NAME shows in the top window. */
  protected boolean shows(String name) {
    int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
        RuntimeEnvironment.getApplication().getPackageName());
    android.view.View v = app.top().findViewById(id);
    // False when the view is absent from the top window as well as when it is hidden.
    return v != null && v.isShown();
  }

  /** The finger drags the list up past its end, as for the next page. */
  protected void pullUp(android.view.View view) throws Exception {
    long t = android.os.SystemClock.uptimeMillis();
    // Down at y 400, then moves to 300 and 50, and up at 50: a 350 px drag upward. All the events
    // share the time t.
    int[][] moves = {{android.view.MotionEvent.ACTION_DOWN, 400}, {android.view.MotionEvent.ACTION_MOVE, 300},
        {android.view.MotionEvent.ACTION_MOVE, 50}, {android.view.MotionEvent.ACTION_UP, 50}};
    for (int[] move : moves) {
      view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, move[0], view.getWidth() / 2f, move[1], 0));
    }
    app.settle();
  }
}

package com.evranor.makefriends;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric as a user does: taps, types, waits, answers the system's permission dialog and the
 * device's picker. An activity that the top one starts is launched in its turn; a finished one gives way to the one
 * below. The start (LaunchApp) and the job tests use it.
 */
public class AppDriver {
  // the screens, top first; a controller follows its activity through recreate()
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private final List<ActivityController<? extends Activity>> controllers = new java.util.ArrayList<>();
  private int toasts;
  private Intent asked;
  public String lastToast;
  public final List<String> toastTexts = new java.util.ArrayList<>();

  /** Launches the launcher activity, as the phone's home screen does. */
  public AppDriver launch() throws Exception {
    // the device plays any sound or video file: ten minutes long
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600_000, 0));
    start(RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    return this;
  }

  public void start(Intent intent) throws Exception {
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
    controllers.add(controller);
    stack.push(controller);
    settle();
  }

  /** Leaves the app: its screens are closed, so that they leave the event bus and the IM's observers. */
  public void quit() {
    for (ActivityController<? extends Activity> controller : controllers) {
      try {
        controller.pause().stop().destroy();
      } catch (RuntimeException e) {
        // already finished
      }
    }
  }

  public Activity activity() {
    return stack.peek().get();
  }

  public AppDriver tap(String name) throws Exception {
    View target = find(name);
    while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
    (target.hasOnClickListeners() ? target : find(name)).performClick();
    settle();
    return this;
  }

  public AppDriver type(String name, String text) throws Exception {
    ((TextView) find(name)).setText(text);
    settle();
    return this;
  }

  public AppDriver back() throws Exception {
    top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
    top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    settle();
    return this;
  }

  /** Lets MS milliseconds pass: real time for background work, and the main looper's clock. */
  public AppDriver waitMs(long ms) throws Exception {
    for (long left = ms; left > 0; left -= 50) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      settle();
    }
    return this;
  }

  /** Answers the top activity's latest permission request as the system's dialog does. */
  public AppDriver answerPermissions(boolean allow) throws Exception {
    ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
    if (request == null) throw new AssertionError("no permission was asked for");
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
    activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    settle();
    return this;
  }

  /** Types the code the backend sent to PHONE, as the user reads it from the SMS. */
  public AppDriver sms(String name, String phone) throws Exception {
    return type(name, backend.BackendServer.lastCode(phone));
  }

  /** Picks the file PATH in the device's picker that the app opened. */
  public AppDriver pick(String path) throws Exception {
    ShadowActivity.IntentForResult opened = shadowOf(activity()).getNextStartedActivityForResult();
    shadowOf(activity()).receiveResult(opened.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(new File(path).getAbsoluteFile())));
    settle();
    return this;
  }

  /** Runs what is due on the main looper, launches what the top activity started, drops finished ones. */
  public void settle() throws Exception {
    ShadowLooper.idleMainLooper();
    if (ShadowToast.shownToastCount() > toasts) {
      toasts = ShadowToast.shownToastCount();
      Toast toast = ShadowToast.getLatestToast();
      View text = toast.getView() == null ? null : findText(toast.getView(), null);
      lastToast = String.valueOf(text != null ? ((TextView) text).getText() : ShadowToast.getTextOfLatestToast());
      toastTexts.add(lastToast);
      System.out.println("Toast: " + lastToast);
    }
    while (stack.size() > 1 && activity().isFinishing()) {
      stack.pop();
      System.out.println("Back in " + activity().getClass().getName());
    }
    Intent next = shadowOf(activity()).peekNextStartedActivity();
    if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
      shadowOf(activity()).getNextStartedActivity(); // answerPermissions answers it
    } else if (next != null && next.getComponent() == null) { // the device's own screen (a picker): pick answers it
      if (next != asked) System.out.println("Asks the device: " + next.getAction());
      asked = next;
      return;
    }
    next = shadowOf(activity()).getNextStartedActivity();
    if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next != null && next.getComponent() != null) {
      System.out.println("Started " + next.getComponent().getClassName());
      start(next);
    }
  }

  /** The top window: the latest dialog of the top activity while it shows, else the top activity's. */
  public View top() {
    List<Dialog> dialogs = ShadowDialog.getShownDialogs();
    for (int i = dialogs.size() - 1; i >= 0; i--) {
      Dialog dialog = dialogs.get(i);
      Context owner = dialog.getContext();
      while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
        owner = ((ContextWrapper) owner).getBaseContext();
      }
      if (dialog.isShowing() && (owner == activity() || !(owner instanceof Activity))) {
        return dialog.getWindow().getDecorView();
      }
    }
    return activity().getWindow().getDecorView();
  }

  /** The view with id NAME in the top window, or else the one showing the text NAME. */
  public View find(String name) {
    android.content.res.Resources resources = RuntimeEnvironment.getApplication().getResources();
    int id = resources.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    if (id == 0) id = resources.getIdentifier(name, "id", "android");
    View found = id != 0 ? top().findViewById(id) : null;
    if (found == null) found = findText(top(), name);
    if (found == null) throw new AssertionError("no view with id or text " + name);
    return found;
  }

  /** The first visible TextView under v with the text (any text when null). */
  private static View findText(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && (text == null || text.contentEquals(((TextView) v).getText()))) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = findText(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  public void tree() {
    dump(top(), "");
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = v.getId() != View.NO_ID && v.getId() >>> 24 != 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
  }

  /** Draws the top activity, and a showing dialog over it, into target/screenshots/NAME.png. */
  public void shot(String name) throws Exception {
    View root = activity().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    root.draw(canvas);
    View window = top();
    if (window != root) {
      canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
      window.draw(canvas);
    }
    File png = new File("target/screenshots/" + name + ".png");
    png.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png.getPath());
  }
}

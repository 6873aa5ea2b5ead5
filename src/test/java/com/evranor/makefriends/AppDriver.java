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

  /** Where the phone is: its last known location. */
  public static final double LATITUDE = 31.2304, LONGITUDE = 121.4737;
  private boolean closed;

  /** Launches the launcher activity, as the phone's home screen does. */
  public AppDriver launch() throws Exception {
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the phone's storage
    for (int facing = 0; facing < 2; facing++) { // and its back and front cameras
      android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
      camera.facing = facing;
      org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, camera);
    }
    // the device plays any sound or video file: ten minutes long
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600_000, 0));
    Context context = RuntimeEnvironment.getApplication();
    // the installed app is signed, as a phone installs it
    android.content.pm.SigningInfo signing = new android.content.pm.SigningInfo();
    ((org.robolectric.shadows.ShadowSigningInfo) org.robolectric.shadow.api.Shadow.extract(signing))
        .setSignatures(new android.content.pm.Signature[] {new android.content.pm.Signature(context.getPackageName().getBytes())});
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signingInfo = signing;
    // the phone has a location fix
    android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
    fix.setLatitude(LATITUDE);
    fix.setLongitude(LONGITUDE);
    fix.setTime(System.currentTimeMillis());
    shadowOf(context.getSystemService(android.location.LocationManager.class))
        .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    if (System.getProperty("makefriends.sim") != null) simNumber(System.getProperty("makefriends.sim")); // a SIM line
    start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    return this;
  }

  /** The device's SIM has this line number, which the carrier's one-tap login reads. */
  public static void simNumber(String number) {
    Context context = RuntimeEnvironment.getApplication();
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS);
    shadowOf(context.getSystemService(android.telephony.TelephonyManager.class)).setLine1Number(number);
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
    if (target.hasOnClickListeners()) target.performClick();
    else touch(find(name)); // a view that reads the touch itself, as a tab does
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

  /** The user comes back from the device's own screen (its settings) that the app opened: the top screen resumes. */
  public AppDriver comeBack() throws Exception {
    stack.peek().pause().stop().restart().resume();
    settle();
    return this;
  }

  /** The user turns the phone: the system makes the top screen again from its saved state. */
  public AppDriver turn() throws Exception {
    stack.peek().recreate();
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
    readVideo(new File(path).getAbsoluteFile());
    ShadowActivity.IntentForResult opened = shadowOf(activity()).getNextStartedActivityForResult();
    shadowOf(activity()).receiveResult(opened.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(new File(path).getAbsoluteFile())));
    settle();
    return this;
  }

  /**
   * The phone's media decoder reads an MP4's length from its movie header (the mvhd box): duration over timescale.
   * It gives a plain first frame.
   */
  private static void readVideo(File file) throws Exception {
    byte[] b = java.nio.file.Files.readAllBytes(file.toPath());
    java.nio.ByteBuffer box = java.nio.ByteBuffer.wrap(b);
    for (int i = 4; i + 36 <= b.length; i++) {
      if (b[i] != 'm' || b[i + 1] != 'v' || b[i + 2] != 'h' || b[i + 3] != 'd') continue;
      boolean wide = b[i + 4] == 1; // version 1: 64-bit times and duration
      int at = i + 8 + (wide ? 16 : 8);
      long timescale = box.getInt(at) & 0xffffffffL;
      long duration = wide ? box.getLong(at + 4) : box.getInt(at + 4) & 0xffffffffL;
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
          android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration * 1000 / timescale);
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, // getFrameAtTime()'s time
          Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
      return;
    }
  }

  /** Runs what is due on the main looper, launches what the top activity started, drops finished ones. */
  public void settle() throws Exception {
    ShadowLooper.idleMainLooper();
    createSurfaces(activity().getWindow().getDecorView());
    if (ShadowToast.shownToastCount() > toasts) {
      toasts = ShadowToast.shownToastCount();
      Toast toast = ShadowToast.getLatestToast();
      View text = toast.getView() == null ? null : findText(toast.getView(), null);
      lastToast = String.valueOf(text != null ? ((TextView) text).getText() : ShadowToast.getTextOfLatestToast());
      toastTexts.add(lastToast);
      System.out.println("Toast: " + lastToast);
    }
    while (stack.size() > 1 && activity().isFinishing()) {
      Activity done = stack.pop().get();
      if (activity().isFinishing()) continue; // a screen below that is finishing too gives way as well
      System.out.println("Back in " + activity().getClass().getName());
      try { // a screen started for a result hands it back, as the system does
        shadowOf(activity()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
      } catch (RuntimeException notForAResult) {
        // started without startActivityForResult
      }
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
    } else if (activity().isFinishing() && !closed) {
      closed = true;
      System.out.println("The app's last screen closed");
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
    View found = id != 0 ? shown(top(), id, top().findViewById(id)) : null;
    if (found == null) found = findText(top(), name);
    if (found == null) throw new AssertionError("no view with id or text " + name);
    return found;
  }

  /** The first visible TextView under v with the text (any text when null). */
  private static View findText(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && (text == null || text.contentEquals(((TextView) v).getText()))) return v;
    if (text != null && !(v instanceof TextView) && text.contentEquals(String.valueOf(v.createAccessibilityNodeInfo().getContentDescription()))) return v;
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
    String id = v.getId() > 0xffffff ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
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

  /** Taps a link to URL in the shown web page: its WebView hands the URL to the page's client, as on a phone. */
  public AppDriver link(String url) throws Exception {
    android.webkit.WebView web = webView();
    if (web == null) throw new AssertionError("no web page shows");
    if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url); // else the page loads it
    settle();
    return this;
  }

  /** The web view of the top window, or null. */
  public android.webkit.WebView webView() {
    return webView(top());
  }

  private static android.webkit.WebView webView(View v) {
    if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      android.webkit.WebView found = webView(((ViewGroup) v).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }
  /** A finger's tap in the middle of the view. */
  private static void touch(View v) {
    long now = android.os.SystemClock.uptimeMillis();
    for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
      v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }
  }

  /** The first view with the id that shows on the screen (not on a pager's page beside it), else one that shows. */
  private static View shown(View v, int id, View orElse) {
    List<View> all = new java.util.ArrayList<>();
    collect(v, id, all);
    for (View found : all) if (found.getGlobalVisibleRect(new android.graphics.Rect())) return found;
    return all.isEmpty() ? orElse : all.get(0);
  }

  private static void collect(View v, int id, List<View> all) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v.getId() == id) all.add(v);
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      collect(((ViewGroup) v).getChildAt(i), id, all);
    }
  }

  /** A finger's drag from the middle of the view NAME by DY pixels (down when positive), as a pull to refresh. */
  public AppDriver drag(String name, int dy) throws Exception {
    View v = find(name);
    int[] at = new int[2];
    v.getLocationInWindow(at);
    float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
    long now = android.os.SystemClock.uptimeMillis();
    top().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    for (int step = 1; step <= 10; step++) {
      int action = step == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
      top().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20, action, x, y + dy * step / 10f, 0));
    }
    settle();
    return this;
  }

  /**
   * The device's microphone or camera: a MediaRecorder that the top screen (or a part it holds) records with writes
   * SAMPLE (the decoder gives a recorded video a plain first frame), and the camera's next picture is SAMPLE.
   */
  public AppDriver record(String sample) throws Exception {
    PhoneCamera.picture = java.nio.file.Files.readAllBytes(new File(sample).toPath());
    List<Object> parts = new java.util.ArrayList<>(Arrays.asList(activity()));
    for (int i = 0; i < parts.size() && i < 500; i++) {
      for (Class<?> c = parts.get(i).getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
        for (java.lang.reflect.Field f : c.getDeclaredFields()) {
          if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
          f.setAccessible(true);
          Object value = f.get(parts.get(i));
          if (value instanceof android.media.MediaRecorder) {
            java.nio.file.Files.copy(new File(sample).toPath(), new File(shadowOf((android.media.MediaRecorder) value)
                .getOutputPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            System.out.println("Recorded " + sample + " into " + shadowOf((android.media.MediaRecorder) value).getOutputPath());
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(shadowOf((android.media.MediaRecorder) value)
                .getOutputPath(), 1, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)); // a video's plain first frame
            return this;
          } else if (value != null && i == 0 && !value.getClass().getName().matches("(java|android).*")) {
            parts.add(value);
          }
        }
      }
    }
    return this;
  }

  /** Puts a finger down on (ACTION_DOWN) or lifts it from (ACTION_UP) the view NAME, for press-and-hold buttons. */
  public AppDriver touch(String name, int action) throws Exception {
    View target = find(name);
    long now = android.os.SystemClock.uptimeMillis();
    android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, target.getWidth() / 2f,
        target.getHeight() / 2f, 0);
    target.dispatchTouchEvent(event);
    event.recycle();
    settle();
    return this;
  }

  private final java.util.Set<View> surfaces = new java.util.HashSet<>();

  /** A SurfaceView gets its surface once it shows, as on a phone (a camera preview waits for it). */
  private void createSurfaces(View v) {
    if (v instanceof android.view.SurfaceView && v.isShown() && surfaces.add(v)) {
      org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
          shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
      for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
        callback.surfaceCreated(holder);
      }
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      createSurfaces(((ViewGroup) v).getChildAt(i));
    }
  }
}

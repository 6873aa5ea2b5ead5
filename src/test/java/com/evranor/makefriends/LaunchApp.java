package com.evranor.makefriends;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The start: boots Robolectric with the manifest's Application, launches the launcher activity, runs the main looper,
 * prints the view tree and writes target/screenshots/launch.png; then runs the steps a user makes, given as arguments:
 * <pre>
 *   tap:NAME        tap the view with id NAME, or else the view showing the text NAME
 *   type:NAME=TEXT  type TEXT into the view with id NAME
 *   back            press back
 *   wait:MS         let MS milliseconds pass (real time for background work, and the main looper's clock)
 *   shot:NAME       write target/screenshots/NAME.png
 *   tree            print the view tree
 *   allow, deny     answer the latest permission request of the top activity
 *   sms:NAME=PHONE  type the code the backend sent to PHONE into view NAME
 *   pick:PATH       pick the file PATH in the device's picker that the app opened
 * </pre>
 * An activity that the top one starts is launched in its turn; a finished one gives way to the one below.
 * Run: mvn -q test-compile exec:java -Dexec.args="tap:agree wait:2000 tree"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
  private static final String MANIFEST = "src/main/AndroidManifest.xml";
  private final Deque<Activity> stack = new ArrayDeque<>();
  private int toasts;
  private Intent asked;

  public static void main(String[] args) throws Exception {
    System.setProperty("launch.steps", String.join("\n", args)); // the test runs in Robolectric's class loader
    String missing = missingStartClass();
    if (missing != null) {
      System.err.println("The program cannot start yet: " + missing
          + " is not in the build (it does not compile yet: see the excludes in pom.xml and the README).");
      System.exit(1);
    }
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = new JUnitCore().run(LaunchApp.class);
    result.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The manifest's Application and launcher activity, or null when both are in the build. */
  private static String missingStartClass() throws Exception {
    Element application = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(MANIFEST))
        .getElementsByTagName("application").item(0);
    String launcher = null;
    NodeList categories = application.getElementsByTagName("category");
    for (int i = 0; i < categories.getLength(); i++) {
      Element category = (Element) categories.item(i);
      if ("android.intent.category.LAUNCHER".equals(category.getAttribute("android:name"))) {
        launcher = ((Element) category.getParentNode().getParentNode()).getAttribute("android:name");
      }
    }
    for (String name : new String[] {application.getAttribute("android:name"), launcher}) {
      try {
        Class.forName(name, false, LaunchApp.class.getClassLoader());
      } catch (ClassNotFoundException | NullPointerException e) {
        return name;
      }
    }
    return null;
  }

  /** The backend stand-in (stubs/backend), in the app's class loader: sets makefriends.api, the app's API host. */
  @BeforeClass
  public static void startBackend() {
    System.out.println("Backend stand-in at " + backend.BackendServer.start());
  }

  @Test
  public void launch() throws Exception {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    start(intent);
    System.out.println("Launched " + intent.getComponent().getClassName() + " (application "
        + RuntimeEnvironment.getApplication().getClass().getName() + ")");
    tree();
    shot("launch");
    for (String step : System.getProperty("launch.steps", "").split("\n")) {
      if (step.isEmpty()) continue;
      System.out.println("> " + step);
      String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
      if (step.startsWith("tap:")) {
        click(find(arg));
      } else if (step.startsWith("type:")) {
        ((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
      } else if (step.startsWith("sms:")) { // the code the backend sent to PHONE, as the user reads it from the SMS
        ((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(backend.BackendServer.lastCode(arg.substring(arg.indexOf('=') + 1)));
      } else if (step.startsWith("pick:")) { // the user picks the file PATH in the device's picker
        ShadowActivity.IntentForResult asked = shadowOf(stack.peek()).getNextStartedActivityForResult();
        shadowOf(stack.peek()).receiveResult(asked.intent, Activity.RESULT_OK,
            new Intent().setData(android.net.Uri.fromFile(new File(arg).getAbsoluteFile())));
      } else if (step.equals("allow") || step.equals("deny")) {
        answerPermissions(step.equals("allow"));
      } else if (step.equals("back")) {
        stack.peek().onBackPressed();
      } else if (step.startsWith("wait:")) {
        for (long left = Long.parseLong(arg); left > 0; left -= 50) {
          Thread.sleep(50);
          ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
      } else if (step.startsWith("shot:")) {
        shot(arg);
      } else if (step.equals("tree")) {
        tree();
      } else {
        throw new IllegalArgumentException("unknown step " + step);
      }
      settle();
    }
  }

  private void start(Intent intent) throws Exception {
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    stack.push(Robolectric.buildActivity(type, intent).setup().get());
    settle();
  }

  /** Answers the top activity's latest permission request as the system's dialog does. */
  private void answerPermissions(boolean allow) {
    ShadowActivity.PermissionsRequest request = shadowOf(stack.peek()).getLastRequestedPermission();
    if (request == null) throw new AssertionError("no permission was asked for");
    int[] results = new int[request.requestedPermissions.length];
    java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
    stack.peek().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
  }

  /** Runs what is due on the main looper, launches what the top activity started, drops finished ones. */
  private void settle() throws Exception {
    ShadowLooper.idleMainLooper();
    if (ShadowToast.shownToastCount() > toasts) {
      toasts = ShadowToast.shownToastCount();
      android.widget.Toast toast = ShadowToast.getLatestToast();
      View text = toast.getView() == null ? null : findText(toast.getView(), null);
      System.out.println("Toast: " + (text != null ? ((TextView) text).getText() : ShadowToast.getTextOfLatestToast()));
    }
    while (stack.size() > 1 && stack.peek().isFinishing()) {
      stack.pop();
      System.out.println("Back in " + stack.peek().getClass().getName());
    }
    Intent next = shadowOf(stack.peek()).peekNextStartedActivity();
    if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
      shadowOf(stack.peek()).getNextStartedActivity(); // the allow and deny steps answer it
    } else if (next != null && next.getComponent() == null) { // the device's own screen (a picker): the pick step answers it
      if (next != asked) System.out.println("Asks the device: " + next.getAction());
      asked = next;
      return;
    }
    next = shadowOf(stack.peek()).getNextStartedActivity();
    if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next != null && next.getComponent() != null) {
      System.out.println("Started " + next.getComponent().getClassName());
      start(next);
    }
  }

  /** The top window: the latest dialog of the top activity while it shows, else the top activity's. */
  private View top() {
    java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
    for (int i = dialogs.size() - 1; i >= 0; i--) {
      Dialog dialog = dialogs.get(i);
      android.content.Context owner = dialog.getContext();
      while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
        owner = ((android.content.ContextWrapper) owner).getBaseContext();
      }
      if (dialog.isShowing() && (owner == stack.peek() || !(owner instanceof Activity))) {
        return dialog.getWindow().getDecorView();
      }
    }
    return stack.peek().getWindow().getDecorView();
  }

  private View find(String name) {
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

  /** Clicks the view, or the nearest ancestor that listens for clicks (a list row around its text). */
  private static void click(View v) {
    View target = v;
    while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
    (target.hasOnClickListeners() ? target : v).performClick();
  }

  private void tree() {
    dump(top(), "");
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
  }

  /** Draws the top activity, and a showing dialog over it, into target/screenshots/NAME.png. */
  private void shot(String name) throws Exception {
    View root = stack.peek().getWindow().getDecorView();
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

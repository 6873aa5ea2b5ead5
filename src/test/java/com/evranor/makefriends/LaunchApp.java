package com.evranor.makefriends;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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
 *   link:URL        tap a link to URL in the shown web page
 *   drag:NAME=DY    drag the view NAME by DY pixels (positive: down, to refresh; negative: up, for more)
 *   record:PATH     the microphone or camera records: the app's recorder writes the file PATH
 *   press:NAME, release:NAME  put a finger down on the view NAME, lift it (press-and-hold buttons)
 * </pre>
 * An activity that the top one starts is launched in its turn; a finished one gives way to the one below.
 * Run: mvn -q test-compile exec:java -Dexec.args="wait:2000 tap:btn_agree allow wait:2000 tree"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = PhoneCamera.class) // pictures the camera takes
public class LaunchApp {
  private static final String MANIFEST = "src/main/AndroidManifest.xml";

  public static void main(String[] args) throws Exception {
    // The test class is loaded again in Robolectric's class loader, where a static field set here
    // would be a separate copy. A system property is shared by both.
    System.setProperty("launch.steps", String.join("\n", args)); // the test runs in Robolectric's class loader
    // Checked before Robolectric starts, so a missing start class gives one line and exit code 1
    // instead of a stack trace.
    String missing = missingStartClass();
    if (missing != null) {
      System.err.println("The program cannot start yet: " + missing
          + " is not in the build (it does not compile yet: see the excludes in pom.xml and the README).");
      System.exit(1);
    }
    // Set before the JUnitCore run, because Robolectric reads it when it starts.
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = new JUnitCore().run(LaunchApp.class);
    result.getFailures().forEach(f -> System.err.println(f.getTrace()));
    // Exit code 0 only when the launch test passed.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The manifest's Application and launcher activity, or null when both are in the build. */
  private static String missingStartClass() throws Exception {
    // Only the first application element is read.
    Element application = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(MANIFEST))
        .getElementsByTagName("application").item(0);
    String launcher = null;
    NodeList categories = application.getElementsByTagName("category");
    for (int i = 0; i < categories.getLength(); i++) {
      Element category = (Element) categories.item(i);
      if ("android.intent.category.LAUNCHER".equals(category.getAttribute("android:name"))) {
        // The category's parent is its intent-filter, whose parent is the activity. With several
        // launcher categories, the last one wins.
        launcher = ((Element) category.getParentNode().getParentNode()).getAttribute("android:name");
      }
    }
    // A manifest without a launcher leaves launcher null. Class.forName then throws
    // NullPointerException, which is reported as the missing name null.
    for (String name : new String[] {application.getAttribute("android:name"), launcher}) {
      try {
        // false: the class is only looked up, and no static initializer runs.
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
    AppDriver app = new AppDriver().launch();
    System.out.println("Launched " + app.activity().getClass().getName() + " (application "
        + RuntimeEnvironment.getApplication().getClass().getName() + ")");
    app.tree();
    app.shot("launch");
    // With no arguments the property is empty, giving a single empty step that is skipped.
    for (String step : System.getProperty("launch.steps", "").split("\n")) {
      if (step.isEmpty()) continue;
      System.out.println("> " + step);
      // arg is everything after the first colon, so a link:URL keeps the URL's own colons.
      String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
      String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
      // Splits at the first '=': "type:et_name=a=b" gives name et_name and value "a=b". Without
      // '=', indexOf gives -1 and value is the whole arg.
      String value = arg.substring(arg.indexOf('=') + 1);
      if (step.startsWith("tap:")) {
        app.tap(arg);
      } else if (step.startsWith("type:")) {
        app.type(name, value);
      } else if (step.startsWith("sms:")) {
        app.sms(name, value);
      } else if (step.startsWith("pick:")) {
        app.pick(arg);
      } else if (step.startsWith("record:")) {
        app.record(arg);
      } else if (step.startsWith("press:") || step.startsWith("release:")) {
        // press sends a finger-down and release a finger-up, with nothing in between, so a hold
        // lasts as long as the waits between the two steps.
        app.touch(arg, step.startsWith("press:") ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_UP);
      } else if (step.equals("allow") || step.equals("deny")) {
        app.answerPermissions(step.equals("allow"));
      } else if (step.startsWith("drag:")) {
        app.drag(name, Integer.parseInt(value));
      } else if (step.equals("back")) {
        app.back();
      } else if (step.startsWith("wait:")) {
        // A wait that is not a number stops the run with NumberFormatException.
        app.waitMs(Long.parseLong(arg));
      } else if (step.startsWith("shot:")) {
        app.shot(arg);
      } else if (step.startsWith("link:")) {
        app.link(arg);
      } else if (step.equals("tree")) {
        app.tree();
      } else {
        throw new IllegalArgumentException("unknown step " + step);
      }
    }
  }
}

// Stand-in for ARouter (com.alibaba.android.arouter.launcher.ARouter): a path "/group/ClassName" names
// an activity of the app's manifest by its simple class name; navigation() starts it with the extras.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;

public class Router {

    private static final String TAG = "Router";
    private static final Router INSTANCE = new Router();
    private static Application application;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static boolean logEnabled;

    public static void openLog() {
        logEnabled = true;
    }

    /** Debug mode changes nothing here: routes are read from the manifest either way. */
    public static void openDebug() {
    }

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * Returns the instance even before init, unlike ARouter, which throws until init is called;
     * here navigation then only logs a warning.
     */
    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    // Finds the manifest activity whose simple name is the path's last segment.
    private static String findActivity(String path) {
        String simpleName = path.substring(path.lastIndexOf('/') + 1);
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    if (info.name.endsWith("." + simpleName)) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    public static class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Postcard with(Bundle bundle) {
            if (bundle != null) {
                extras.putAll(bundle);
            }
            return this;
        }

        public void navigation() {
            String className = application == null ? null : findActivity(path);
            if (className == null) {
                Log.w(TAG, "No activity for path " + path);
                return;
            }
            if (logEnabled) {
                Log.i(TAG, path + " -> " + className);
            }
            Activity activity = topActivity.get();
            Context context = activity != null ? activity : application;
            Intent intent = new Intent().setClassName(application, className).putExtras(extras);
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}

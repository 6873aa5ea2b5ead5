package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the activity's density so that the screen is 360dp wide.
 */
public class ScreenAdapter {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void adapt(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example, 1080 px wide gives density 3.0 and densityDpi 480.
        float density = metrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font scale; 1.15 times the old density stays 1.15 times the new one.
        float scaledDensity = density * (metrics.scaledDensity / metrics.density);
        // Changes the activity's metrics in place; only views sized after this use the new
        // density.
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (160 * density);
    }
}

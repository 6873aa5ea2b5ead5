package unnamed;

import android.content.Context;

import com.sylavex.lib.helper.OverLayCardLayoutManager;

/**
 * Settings of the swipe-card deck (OverLayCardLayoutManager + CardSwipeHelper).
 */
public class CardConfig {
    // 1: a card may leave in any direction; 2: only to the left or right
    public static int style = 1;

    /**
     * Sets the deck for this screen: 4 visible cards, each 5% smaller and 20dp lower than the one
     * above.
     */
    public static void apply(Context context) {
        // These are static fields, so the values apply to every OverLayCardLayoutManager, and
        // CardSwipeHelper reads the same fields.
        OverLayCardLayoutManager.visibleCount = 4;
        OverLayCardLayoutManager.scaleStep = 0.05f;
        // 20 dp in pixels, truncated; for example, density 2.75 gives 55.
        OverLayCardLayoutManager.offsetPx = (int) (20 * context.getResources().getDisplayMetrics().density);
    }
}

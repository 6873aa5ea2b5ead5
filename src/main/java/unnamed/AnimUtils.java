/*
 * Slides a view vertically by its own height with a TranslateAnimation: animateIn moves it from
 * one height above or below into place, and animateOut moves it from its place to one height away.
 * Both build the animation in start(). animateOut wraps the caller's listener, so the view is
 * hidden before the caller's onAnimationEnd runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view in or out over its own height.
 */
public class AnimUtils {

    /**
     * TOP_TO_BOTTOM slides the view down into place; with changeVisibility the view is shown first.
     */
    public static void animateIn(View view, int duration, Animation.AnimationListener listener,
                                 boolean changeVisibility, AnimDirection direction) {
        // Values are fractions of the view's own height: TOP_TO_BOTTOM starts at -1 (one height
        // above), and any other direction starts at +1 (one height below).
        float from = direction == AnimDirection.TOP_TO_BOTTOM ? -1f : 1f;
        // The view is made visible before the animation starts; otherwise nothing of the slide
        // would show.
        if (changeVisibility) {
            view.setVisibility(View.VISIBLE);
        }
        start(view, duration, listener, from, 0f);
    }

    /**
     * BOTTOM_TO_TOP slides the view up out of place; with changeVisibility it is hidden at the end.
     */
    public static void animateOut(final View view, int duration, final Animation.AnimationListener listener,
                                  final boolean changeVisibility, AnimDirection direction) {
        // BOTTOM_TO_TOP ends at -1 (one height up); any other direction ends at +1, so the view
        // leaves downward.
        float to = direction == AnimDirection.BOTTOM_TO_TOP ? -1f : 1f;
        start(view, duration, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is set GONE before the caller's listener runs, so the listener already
                // sees it hidden; a null listener is allowed in every callback.
                if (changeVisibility) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        }, 0f, to);
    }

    private static void start(View view, int duration, Animation.AnimationListener listener, float fromY, float toY) {
        // X stays at 0 while Y goes from fromY to toY times the view's height; for example, fromY
        // -1 on a 200 px view starts it 200 px above its place. No fill-after is set, so the view
        // is drawn at its layout position once the animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}

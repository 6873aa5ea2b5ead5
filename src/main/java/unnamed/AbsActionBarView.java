/*
 * Base view group for a bar that lays out children in a row. It wraps the context in the theme's
 * action-bar popup theme when one is set, and re-reads its height from the ActionBar style
 * whenever the configuration changes. It consumes every touch and hover event so they do not pass
 * to views behind it. Fades to a target visibility go through animateToVisibility, and one shared
 * VisibilityAnimListener records the running animation in currentAnimation. That listener applies
 * the final visibility only if the fade was not cancelled.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public abstract class AbsActionBarView extends ViewGroup {
    /**
     * One listener instance is reused by every fade, so setup must be called for each new
     * animation to reset the target and the current animation.
     */
    protected final VisibilityAnimListener visibilityListener = new VisibilityAnimListener();
    /**
     * Holds the popup-themed wrapper when actionBarPopupTheme resolves to a resource, otherwise
     * the plain constructor context.
     */
    protected final Context themedContext;
    protected ActionMenuView menuView;
    protected ActionMenuPresenter menuPresenter;
    protected int contentHeight;
    /**
     * Non-null from setup until an uncancelled fade ends; while set, getAnimatedVisibility reports
     * the target rather than the current visibility.
     */
    protected ViewPropertyAnimatorCompat currentAnimation;
    /**
     * True once super declined an ACTION_DOWN, so the rest of that gesture skips super until UP or
     * CANCEL.
     */
    private boolean touchIgnored;
    private boolean hoverIgnored;

    protected AbsActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedValue outValue = new TypedValue();

        // A resourceId of 0 means the attribute resolved to no resource, so there is no theme to
        // wrap and the plain context is kept.
        if (context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, outValue, true)
                && outValue.resourceId != 0) {
            themedContext = new ContextThemeWrapper(context, outValue.resourceId);
        } else {
            themedContext = context;
        }
    }

    AbsActionBarView(Context context) {
        this(context, null);
    }

    AbsActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A layout dimension is read, defaulting to 0, so the height follows the resources for the
        // new configuration; setContentHeight also requests a layout.
        final TypedArray a = getContext().obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        setContentHeight(a.getLayoutDimension(R.styleable.ActionBar_height, 0));
        a.recycle();

        if (menuPresenter != null) {
            menuPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true for every event so nothing falls through the bar. For example, an unhandled
        // DOWN sets touchIgnored, the following MOVEs skip super, and the UP clears the flag for
        // the next gesture.
        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            touchIgnored = false;
        }

        if (!touchIgnored) {
            final boolean handled = super.onTouchEvent(ev);

            if (action == MotionEvent.ACTION_DOWN && !handled) {
                touchIgnored = true;
            }
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchIgnored = false;
        }

        return true;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Applies the same rule as onTouchEvent to hover: an unhandled HOVER_ENTER mutes super
        // until HOVER_EXIT or CANCEL.
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            hoverIgnored = false;
        }

        if (!hoverIgnored) {
            final boolean handled = super.onHoverEvent(event);

            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                hoverIgnored = true;
            }
        }

        if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
            hoverIgnored = false;
        }

        return true;
    }

    public void setContentHeight(int height) {
        contentHeight = height;
        requestLayout();
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getAnimatedVisibility() {
        if (currentAnimation != null) {
            return visibilityListener.targetVisibility;
        }

        return getVisibility();
    }

    public ViewPropertyAnimatorCompat animateToVisibility(int visibility, long duration) {
        if (currentAnimation != null) {
            // Cancelling marks the shared listener as cancelled, so the old fade's end callback
            // does not apply its stale target visibility.
            currentAnimation.cancel();
        }

        if (visibility == VISIBLE) {
            // A hidden view starts from alpha 0 so it fades in instead of popping in at its last
            // alpha.
            if (getVisibility() != VISIBLE) {
                setAlpha(0f);
            }

            ViewPropertyAnimatorCompat anim = ViewCompat.animate(this).alpha(1f);
            anim.setDuration(duration);
            anim.setListener(visibilityListener.setup(anim, visibility));
            return anim;
        }

        ViewPropertyAnimatorCompat anim = ViewCompat.animate(this).alpha(0f);
        anim.setDuration(duration);
        anim.setListener(visibilityListener.setup(anim, visibility));

        return anim;
    }

    @Override
    public void setVisibility(int visibility) {
        // An explicit change cancels any running fade so that the fade's end does not override it
        // later; setting the same value leaves the fade running.
        if (visibility != getVisibility()) {
            if (currentAnimation != null) {
                currentAnimation.cancel();
            }

            super.setVisibility(visibility);
        }
    }

    public boolean isOverflowMenuShowing() {
        return menuPresenter != null && menuPresenter.isOverflowMenuShowing();
    }

    /**
     * Measures the child with at most availableWidth and returns the width left over, never below
     * 0. For example, 300 available, a child 120 wide and spacing 8 leave 172.
     */
    protected int measureChild(View child, int availableWidth, int childSpecHeight, int spacing) {
        child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), childSpecHeight);
        return Math.max(0, availableWidth - child.getMeasuredWidth() - spacing);
    }

    /**
     * Centres the child vertically using top = parentCenter + (available - height) / 2, e.g. 0 +
     * (56 - 40) / 2 = 8. When reverse is true, position is the right edge and a negative width
     * comes back so the caller can add it to move left: position 500 with width 100 spans 400 to
     * 500 and returns -100.
     */
    protected int layoutChild(View child, int position, int parentCenter, int available, boolean reverse) {
        final int childWidth = child.getMeasuredWidth();
        final int childHeight = child.getMeasuredHeight();
        final int topMargin = parentCenter + (available - childHeight) / 2;

        if (reverse) {
            child.layout(position - childWidth, topMargin, position, topMargin + childHeight);
        } else {
            child.layout(position, topMargin, position + childWidth, topMargin + childHeight);
        }

        return reverse ? -childWidth : childWidth;
    }

    protected static int getPositionOffset(int position, int offset, boolean reverse) {
        return reverse ? position - offset : position + offset;
    }

    public class VisibilityAnimListener implements ViewPropertyAnimatorListener {
        int targetVisibility;
        private boolean cancelled = false;

        protected VisibilityAnimListener() {
        }

        public VisibilityAnimListener setup(ViewPropertyAnimatorCompat animation, int targetVisibility) {
            AbsActionBarView.this.currentAnimation = animation;
            this.targetVisibility = targetVisibility;
            return this;
        }

        @Override
        public void onAnimationStart(View view) {
            // Calls the super method so the override, which would cancel this very animation, is
            // skipped; the view must be visible while it fades in either direction.
            AbsActionBarView.super.setVisibility(VISIBLE);
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(View view) {
            // A cancelled fade leaves currentAnimation to whichever animation replaced it.
            if (!cancelled) {
                AbsActionBarView.this.currentAnimation = null;
                AbsActionBarView.super.setVisibility(targetVisibility);
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            cancelled = true;
        }
    }
}

/*
 * Forwards each fling's vertical velocity to the wheel's scrollBy and consumes the event;
 * horizontal velocity is ignored.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning true marks the fling as handled.
        wheelView.scrollBy(velocityY);
        return true;
    }
}

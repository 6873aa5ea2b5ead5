/*
 * Timer task that animates a wheel's inertial scroll after a fling, running repeatedly until it
 * cancels itself. The first run clamps the starting velocity to ±2000. Each run moves the scroll
 * position by velocity/100 pixels, decays the velocity by 20 toward zero and sends message 1000 to
 * redraw. On a non-looping wheel it pins the position at the top or bottom limit. Once the speed
 * is 20 or less it cancels the future and sends 2000 to start a fling smooth scroll.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class InertiaScrollTask extends TimerTask {

    private final WheelView wheel;
    private final float initialVelocity; // 速度
    private float clickVelocity = (float) Integer.MAX_VALUE; // 当前速度，Integer.MAX_VALUE 表示尚未初始化

    public InertiaScrollTask(WheelView wheel, float velocityY) {
        this.wheel = wheel;
        this.initialVelocity = velocityY;
    }

    @Override
    public final void run() {
        // Only the first run sets the working velocity; every later run keeps the decayed value.
        if (clickVelocity == (float) Integer.MAX_VALUE) {
            // 速度限制在 -2000 到 2000 之间
            if (Math.abs(initialVelocity) > 2_000F) {
                clickVelocity = initialVelocity > 0.0F ? 2_000F : -2_000F;
            } else {
                clickVelocity = initialVelocity;
            }
        }
        // Stop condition: sending 2000 matches the code that ScrollMessageHandler turns into a
        // fling smooth scroll.
        if (Math.abs(clickVelocity) >= 0.0F && Math.abs(clickVelocity) <= 20F) {
            wheel.cancelFuture();
            wheel.getHandler().sendEmptyMessage(2_000);
            return;
        }
        // Truncates toward zero: 2000 moves 20 px per run, but any velocity below 100 moves 0 px,
        // so the last few runs only decay the speed.
        int itemOffset = (int) (clickVelocity / 100F);
        wheel.setTotalScrollY(wheel.getTotalScrollY() - itemOffset);
        if (!wheel.isLoop()) {
            float itemHeight = wheel.getItemHeight();
            float topLimitOffset = (-wheel.getInitPosition()) * itemHeight;
            float bottomLimitOffset = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;

            double targetOffset = wheel.getTotalScrollY();
            double distanceFromTargetToBottom = ((double) itemHeight) * 0.25D;
            if (targetOffset - distanceFromTargetToBottom < topLimitOffset) { // 超过上边界
                topLimitOffset = wheel.getTotalScrollY() + itemOffset;
            } else if (wheel.getTotalScrollY() + distanceFromTargetToBottom > bottomLimitOffset) { // 超过下边界
                bottomLimitOffset = wheel.getTotalScrollY() + itemOffset;
            }

            // At a limit the position is pinned and the velocity becomes ±40. After this run's
            // decay that is ±20, so the next run stops the scroll.
            if (wheel.getTotalScrollY() <= topLimitOffset) { // 到达上边界
                clickVelocity = 40F;
                wheel.setTotalScrollY((int) topLimitOffset);
            } else if (wheel.getTotalScrollY() >= bottomLimitOffset) { // 到达下边界
                wheel.setTotalScrollY((int) bottomLimitOffset);
                clickVelocity = -40F;
            }
        }
        // Decay moves the velocity 20 toward zero: 2000 → 1980, or -60 → -40.
        if (clickVelocity < 0.0f) {
            clickVelocity += 20F;
        } else {
            clickVelocity -= 20F;
        }
        wheel.getHandler().sendEmptyMessage(1_000);
    }
}

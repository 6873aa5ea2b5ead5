/*
 * Timer task that moves the wheel by a set total offset in shrinking steps, each a tenth of what
 * remains but at least one pixel, and sends 1000 to redraw after each step. When at most one pixel
 * remains, or a step reaches a limit of a non-looping wheel, it cancels the future and sends 3000.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SettleScrollTask extends TimerTask {
    private final WheelView wheel;
    private int offset; // 偏移量
    /**
     * Integer.MAX_VALUE marks the first run, which copies offset in.
     */
    private int realTotalOffset = Integer.MAX_VALUE; // 剩余的位移
    private int delta = 0; // 本次移动的位移

    public SettleScrollTask(final WheelView wheel, final int offset) {
        this.wheel = wheel;
        this.offset = offset;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // For example, 50 remaining gives a step of 5, leaving 45; 7 remaining gives 0.7,
        // truncated to 0, so a step of ±1 is used.
        delta = (int) ((float) realTotalOffset * 0.1F);
        if (delta == 0) {
            if (realTotalOffset < 0) {
                delta = -1;
            } else {
                delta = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 1) {
            wheel.cancelFuture();
            wheel.getHandler().sendEmptyMessage(3_000);
        } else {
            wheel.setTotalScrollY(wheel.getTotalScrollY() + delta);

            if (!wheel.isLoop()) {
                float itemHeight = wheel.getItemHeight();
                float topLimitOffset = (-wheel.getInitPosition()) * itemHeight;
                float bottomLimitOffset = (wheel.getItemsCount() - 1 - wheel.getInitPosition()) * itemHeight;
                // The step that reached a limit is undone before stopping, leaving the position
                // inside the limits.
                if (wheel.getTotalScrollY() <= topLimitOffset || wheel.getTotalScrollY() >= bottomLimitOffset) {
                    // 越界时撤回本次位移并停止
                    wheel.setTotalScrollY(wheel.getTotalScrollY() - delta);
                    wheel.cancelFuture();
                    wheel.getHandler().sendEmptyMessage(3_000);
                    return;
                }
            }
            wheel.getHandler().sendEmptyMessage(1_000);
            realTotalOffset -= delta;
        }
    }
}

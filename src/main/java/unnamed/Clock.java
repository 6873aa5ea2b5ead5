package unnamed;

import java.util.Date;

/**
 * Current time; hands on to Blankj TimeUtils.
 */
public class Clock {

    public static long now() {
        // Epoch milliseconds from the device clock.
        return com.blankj.utilcode.util.TimeUtils.getNowMills();
    }

    public static Date currentDate() {
        return com.blankj.utilcode.util.TimeUtils.getNowDate();
    }
}

/*
 * Wraps one long time value, set once in the constructor and read through getTime.
 */
package unnamed;

/**
 * 时间
 */
public class TimeHolder {
    private long time;

    public long getTime() {
        return time;
    }

    public TimeHolder(long time) {
        this.time = time;
    }
}

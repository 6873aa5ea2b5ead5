/*
 * Wraps one int count, set once by the constructor and read back through getCount.
 */
package unnamed;

/**
 * 数量
 */
public class CountHolder {

    private int count;

    public int getCount() {
        return count;
    }

    public CountHolder(int count) {
        this.count = count;
    }
}

/*
 * Wraps one int index given to the constructor; the class declares no getter for it.
 */
package unnamed;

/**
 * 索引
 */
public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}

/*
 * Wraps one int level given to the constructor; the class declares no getter for it.
 */
package unnamed;

/**
 * 级别
 */
public class LevelHolder {
    private int level;

    public LevelHolder(int level) {
        this.level = level;
    }
}

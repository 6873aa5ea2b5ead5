/*
 * Wraps one boolean flag, set once by the constructor and read back through getFlag.
 */
package unnamed;

/**
 * 标志
 */
public class FlagHolder {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}

/*
 * Wraps one label string given to the constructor; the class declares no getter for it.
 */
package unnamed;

/**
 * 标签
 */
public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

}

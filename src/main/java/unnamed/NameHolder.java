/*
 * Wraps one name string given to the constructor; the class declares no getter for it.
 */
package unnamed;

public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }
}

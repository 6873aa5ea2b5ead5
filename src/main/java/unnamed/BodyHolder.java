/*
 * Wraps one body string given to the constructor; the class declares no getter for it.
 */
package unnamed;

/**
 * 正文
 */
public class BodyHolder {

    private String body;

    public BodyHolder(String body) {
        this.body = body;
    }
}

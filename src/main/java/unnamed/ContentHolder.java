/*
 * Wraps one content string given to the constructor; the class declares no getter for it.
 */
package unnamed;

/**
 * 内容
 */
public class ContentHolder {
    private String content;

    public ContentHolder(String content) {
        this.content = content;
    }
}

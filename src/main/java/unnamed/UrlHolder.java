/*
 * Wraps one URL string, set once in the constructor and read through getUrl.
 */
package unnamed;

public class UrlHolder {
    private String url;

    public String getUrl() {
        return url;
    }

    public UrlHolder(String url) {
        this.url = url;
    }
}

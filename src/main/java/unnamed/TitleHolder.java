/*
 * Wraps one title string, set once in the constructor and read through getTitle.
 */
package unnamed;

public class TitleHolder {
    private String title;

    public String getTitle() {
        return title;
    }

    public TitleHolder(String title) {
        this.title = title;
    }

}

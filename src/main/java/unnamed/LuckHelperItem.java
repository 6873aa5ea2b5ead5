/*
 * Plain holder for a LuckHelperAdapter row's display name and icon drawable resource id.
 */
package unnamed;

public class LuckHelperItem {
    private String name;
    private int iconRes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

}

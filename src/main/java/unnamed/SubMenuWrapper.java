/*
 * Adapts a WrappedSubMenu to Android's SubMenu interface. MenuWrapper handles the shared menu
 * behaviour, and the header, icon and item calls here are forwarded to the wrapped submenu.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

class SubMenuWrapper extends MenuWrapper implements SubMenu {

    /**
     * Kept as a WrappedSubMenu so that submenu-only calls need no cast; super receives the same
     * object.
     */
    private final WrappedSubMenu menu;

    SubMenuWrapper(Context context, WrappedSubMenu menu) {
        super(context, menu);
        this.menu = menu;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        this.menu.setHeaderTitle(titleRes);
        // Returns the wrapper, not the inner menu's result, so chained SubMenu calls stay on this
        // adapter.
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        this.menu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        this.menu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        this.menu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        this.menu.setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        this.menu.clearHeader();
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        this.menu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        this.menu.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        // The item is passed through MenuWrapper's wrapMenuItem before it is returned.
        return wrapMenuItem(this.menu.getItem());
    }
}

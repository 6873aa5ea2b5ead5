// Stand-in for BRVAH 2.x BaseViewHolder under the app's name (library not served): the real-named
// holder plus the short names the code calls.
package unnamed;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** addOnClickListener */
    public BaseViewHolder a(int viewId) {
        addOnClickListener(viewId);
        return this;
    }

    /** setText */
    public BaseViewHolder a(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    /** setImageResource */
    public BaseViewHolder a(int viewId, int imageResId) {
        setImageResource(viewId, imageResId);
        return this;
    }

    /** setVisible */
    public BaseViewHolder a(int viewId, boolean visible) {
        setVisible(viewId, visible);
        return this;
    }

    /** getView */
    public <T extends View> T b(int viewId) {
        return getView(viewId);
    }

    /** setGone */
    public BaseViewHolder b(int viewId, boolean visible) {
        setGone(viewId, visible);
        return this;
    }
}

// Stand-in for BRVAH 2.x BaseViewHolder under the app's name (library not served): the real-named
// holder, which the code's adapters create.
package unnamed;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}

/*
 * Hides the soft keyboard for the window that the given view belongs to.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils2 {
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager im2 = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //强制隐藏键盘
        if (im2 != null) {
            // Flag 0 does not limit the hide to implicitly shown keyboards; view must be non-null,
            // since its window token is read.
            im2.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

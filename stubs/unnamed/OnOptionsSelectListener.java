// Stand-in for Android-PickerView's listener.OnOptionsSelectListener (not served): the chosen
// index of each wheel.
package unnamed;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

// Stand-in for Android-PickerView's listener.OnOptionsSelectListener under another name (not
// served): the chosen index of each wheel.
package unnamed;

import android.view.View;

public interface OnPickerSelectListener {
    void onSelect(int options1, int options2, int options3, View v);
}

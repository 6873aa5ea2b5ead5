// Stand-in for Android-PickerView's listener.OnTimeSelectListener (not served): the chosen date.
package unnamed;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

// Stand-in for Android-PickerView's view.OptionsPickerView under another name (not served), with
// its listener OnPickerSelectListener: setOptions = setPicker, getDialogContainer = getDialogContainerLayout.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class OptionsPicker extends OptionsPickerView {

    OptionsPicker(Context context, final OnPickerSelectListener listener) {
        super(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onSelect(options1, options2, options3, v);
                }
            }
        });
    }

    public void setOptions(List<?> options) {
        setPicker(options);
    }

    public ViewGroup getDialogContainer() {
        return getDialogContainerLayout();
    }
}

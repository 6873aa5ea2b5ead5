// Stand-in for Android-PickerView's builder.OptionsPickerBuilder under another name (not served).
package unnamed;

import android.content.Context;

public class PickerBuilder {

    private final Context context;
    private final OnPickerSelectListener listener;

    public PickerBuilder(Context context, OnPickerSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setDialogMode: the picker is always shown in a dialog here. */
    public PickerBuilder asDialog(boolean dialogMode) {
        return this;
    }

    public OptionsPicker build() {
        return new OptionsPicker(context, listener);
    }
}

// Stand-in for Android-PickerView's builder.OptionsPickerBuilder (not served).
package unnamed;

import android.content.Context;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The picker is always shown in a dialog here. */
    public OptionsPickerBuilder setDialogMode(boolean dialogMode) {
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener);
    }
}

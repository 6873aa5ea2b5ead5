// Stand-in for Android-PickerView's view.OptionsPickerView (not served): a dialog with up to three
// linked wheels and cancel / confirm; confirm reports the chosen indexes.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView {

    private final Dialog dialog;
    private final LinearLayout container;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        final TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheel1 = new WheelView(context);
        wheel2 = new WheelView(context);
        wheel3 = new WheelView(context);
        for (WheelView wheel : new WheelView[]{wheel1, wheel2, wheel3}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheel2.setVisibility(View.GONE);
        wheel3.setVisibility(View.GONE);
        container.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        wheel1.setOnItemSelectedListener(new Runnable() {
            @Override
            public void run() {
                linkWheel2(0);
            }
        });
        wheel2.setOnItemSelectedListener(new Runnable() {
            @Override
            public void run() {
                linkWheel3(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), submit);
                }
            }
        });
    }

    public void setPicker(List<?> options) {
        options2 = null;
        options3 = null;
        wheel1.setItems(options);
        wheel2.setVisibility(View.GONE);
        wheel3.setVisibility(View.GONE);
    }

    /** setPicker(options1, options2, options3): each later wheel shows the list under the item chosen before it. */
    public void setLinkedPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheel1.setItems(options1);
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        linkWheel2(0);
    }

    public void setSelectOptions(int option1) {
        select(option1, 0, 0);
    }

    void select(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        linkWheel2(option2);
        wheel3.setCurrentItem(option3);
    }

    private void linkWheel2(int option2) {
        if (options2 != null) {
            int i = wheel1.getCurrentItem();
            wheel2.setItems(i < options2.size() ? options2.get(i) : null);
            wheel2.setCurrentItem(option2);
            linkWheel3(0);
        }
    }

    private void linkWheel3(int option3) {
        if (options3 != null) {
            int i = wheel1.getCurrentItem();
            int j = wheel2.getCurrentItem();
            List<? extends List<?>> lists = i < options3.size() ? options3.get(i) : null;
            wheel3.setItems(lists != null && j < lists.size() ? lists.get(j) : null);
            wheel3.setCurrentItem(option3);
        }
    }

    /**
     * Never null here, since this picker is always a dialog; in Android-PickerView this returns
     * null unless dialog mode was set on the builder.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Shows a dialog anchored to the bottom of the screen with a submit view and a cancel view, both
 * handled by the shared click method. In onStart, once the dialog window exists, the window is set
 * to full width and a fixed 520 dp height. The host activity kept in onAttach supplies both the
 * inflater context and the context for that size conversion.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet dialog; submit dismisses and posts a HeadChangeEvent on EventBus, cancel only
 * dismisses.
 */
public class ChangeHeadDialog extends DialogFragment implements View.OnClickListener{

    private TextView submitView;
    private TextView cancelView;
    /**
     * Set in onAttach, so onCreateView and onStart depend on attach having already run.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.dialog_fragment_change_head, null);

        submitView = view.findViewById(AppResources.Id.tv_submit);
        submitView.setOnClickListener(this);
        cancelView = view.findViewById(AppResources.Id.tv_cancel);
        cancelView.setOnClickListener(this);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first; the event is then posted only when the clicked view is the
        // stored submit view.
        dismissDialog();

        if (v == submitView) {
            EventBus.getDefault().post(new HeadChangeEvent());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Gravity and size are applied in onStart because the window attributes are only available
        // once the dialog is created.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.dp2px(context, 520);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // When the fragment transaction throws IllegalStateException, for example after the host's
        // state was saved, the error is dropped and no dialog appears.
        try {
            super.show(fm, tag);
        } catch (IllegalStateException e) {}
    }

    public void dismissDialog() {
        // Skips dismissal when detached or finishing; otherwise dismissAllowingStateLoss dismisses
        // even after state has been saved.
        if (getActivity()==null || getActivity().isFinishing()){
            return;
        }
        super.dismissAllowingStateLoss();
    }
}

/*
 * Shows a bottom-anchored dialog with four day-range choices (all, 30, 7 and 3 days) and a cancel
 * button. The lifecycle runs in this order: onAttach keeps the activity as the context,
 * onCreateView inflates the layout with that context and binds the views through ButterKnife,
 * onStart makes the window transparent, full-width and bottom-aligned, and onDestroyView unbinds.
 * A tap highlights the chosen option, reports its day count to the optional listener, and then
 * closes the dialog. Cancel closes the dialog without reporting anything.
 */
package com.sylavex.lib.dialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import unnamed.AppResources;
import unnamed.OnIndexClickListener;
import unnamed.ResourceHelper;

/**
 * Suppressed because the fragment takes its listener through a constructor argument; when the
 * system re-creates the fragment it uses the no-argument constructor, so the listener is not
 * restored and choices made after re-creation are not reported.
 */
@SuppressLint("ValidFragment")
public class ChooseDaysDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * These view fields are filled during onCreateView's bind call. The unbind in onDestroyView
     * sets them back to null, so they can be used only while the view exists.
     */
    @BindView(AppResources.Id.tv_days_all)
    TextView mTvDaysAll;
    @BindView(AppResources.Id.tv_days_month)
    TextView mTvDaysMonth;
    @BindView(AppResources.Id.tv_days_seven)
    TextView mTvDaysSeven;
    @BindView(AppResources.Id.tv_days_three)
    TextView mTvDaysThree;
    @BindView(AppResources.Id.tv_cancel)
    TextView mTvCancel;

    /**
     * Holds the Unbinder returned by ButterKnife.bind. Its unbind clears the views and click
     * listeners, and a second unbind on the same binding throws IllegalStateException.
     */
    Unbinder unbinder;

    /**
     * Null when the no-argument constructor is used. Each callback is guarded, so a tap still
     * restyles and dismisses the dialog with no listener set.
     */
    private OnIndexClickListener listener;

    public ChooseDaysDialogFragment() {
    }

    public ChooseDaysDialogFragment(OnIndexClickListener listener) {
        this.listener = listener;
    }

    /**
     * Set in onAttach, which runs before onCreateView. Inflation and every color lookup depend on
     * it.
     */
    private Context context;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so layout attributes on the XML root are not applied
        // against the container. The window's size and position are set in onStart instead.
        rootView = LayoutInflater.from(context).inflate(AppResources.Layout.dialog_fragment_choose_days, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background lets only the layout's own background and shape show
        // around the options.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the window to the bottom edge, stretches it to full width and sizes its height
        // to the content.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onAttach(Activity activity) {
        // The context is stored before the super call, so it is already set when later lifecycle
        // steps use it.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from showing, for example after the host has saved its state,
        // is swallowed. The dialog is then simply not shown, and the caller is not told.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * 安全关闭
     */
    public void dismissSafely() {
        // Uses dismissAllowingStateLoss so the dialog can close even after state was saved. It
        // does nothing when the fragment has no activity or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Every option branch paints the chosen view with a c_A359F7 background and white text, and
     * paints the other three with a white background and c_999999 text. It then reports that
     * option's day count. For example, tapping tv_days_seven calls listener.onClick(7). A cancel
     * tap matches no branch, so nothing is restyled or reported before the dismiss.
     */
    @Override
    @OnClick({AppResources.Id.tv_days_all, AppResources.Id.tv_days_month, AppResources.Id.tv_days_seven, AppResources.Id.tv_days_three, AppResources.Id.tv_cancel})
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.Id.tv_days_all) {
            mTvDaysAll.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.c_A359F7));
            mTvDaysAll.setTextColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysMonth.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysMonth.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            mTvDaysSeven.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysSeven.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            mTvDaysThree.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysThree.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            // 0 is reported for the all option, while the other options report their day count.
            if (listener != null) listener.onClick(0);
        } else if (id == AppResources.Id.tv_days_month) {
            mTvDaysAll.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysAll.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            mTvDaysMonth.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.c_A359F7));
            mTvDaysMonth.setTextColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysSeven.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysSeven.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            mTvDaysThree.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysThree.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));

            if (listener != null) listener.onClick(30);

        } else if (id == AppResources.Id.tv_days_seven) {
            mTvDaysAll.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysAll.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            mTvDaysMonth.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysMonth.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            mTvDaysSeven.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.c_A359F7));
            mTvDaysSeven.setTextColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysThree.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysThree.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));

            if (listener != null) listener.onClick(7);

        } else if (id == AppResources.Id.tv_days_three) {
            mTvDaysAll.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysAll.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            mTvDaysMonth.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysMonth.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            mTvDaysSeven.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.color_white));
            mTvDaysSeven.setTextColor(ResourceHelper.getColor(context, AppResources.Color.c_999999));
            mTvDaysThree.setBackgroundColor(ResourceHelper.getColor(context, AppResources.Color.c_A359F7));
            mTvDaysThree.setTextColor(ResourceHelper.getColor(context, AppResources.Color.color_white));

            if (listener != null) listener.onClick(3);

        }
        // Runs after every tap, including cancel. onCreateView inflates a fresh layout each time,
        // so the highlight set above does not carry into the next showing.
        dismissSafely();
    }
}

/*
 * Shows a dialog with the phone-fee rule text stored in AppPrefs, or a fixed placeholder notice
 * when nothing is stored. The context captured in onAttach is used both to inflate the layout and
 * to convert dp sizes, so attaching must come before onCreateView and onStart. onCreateView
 * inflates the layout, binds the views and clears the window background. onStart then centres the
 * window and fixes it at 280 by 500 dp. The sure button closes the dialog through dismissSafely.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * @方法描述：查看话费规则
 */
public class PhoneFeeRuleDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for inflation and dp conversion; it is null before the fragment is
     * attached.
     */
    private Context context;
    private QMUIRoundButton btnSure;
    private TextView tvPhoneFeeRule;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are dropped; the
        // window size is instead set in onStart.
        View mView = LayoutInflater.from(context).inflate(AppResources.Layout.dialog_fragment_phone_fee_rule, null);

        initArguments();
        bindViews(mView);

        setDialogTransparent();

        return mView;
    }

    private void bindViews(View view) {
        btnSure = (QMUIRoundButton) view.findViewById(AppResources.Id.btn_sure);
        btnSure.setOnClickListener(this);
        btnSure.setChangeAlphaWhenPress(true);
        tvPhoneFeeRule = (TextView)view.findViewById(AppResources.Id.tv_phone_fee_rule);
        // A null or empty stored rule both fall back to the placeholder text.
        if (AppPrefs.getPhoneFeeRule()==null|| TextUtils.isEmpty(AppPrefs.getPhoneFeeRule())){
            tvPhoneFeeRule.setText("暂无活动，敬请期待");
        }else{
            tvPhoneFeeRule.setText(AppPrefs.getPhoneFeeRule());

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置Dialog的尺寸和Dialog的位置
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        // The size is a fixed 280 by 500 dp, converted with the attached context, and does not
        // depend on the display metrics read above.
        params.width = DensityUtil.dp2px(context, 280);
        params.height = DensityUtil.dp2px(context, 500);
        window.setAttributes(params);
    }

    private void setDialogTransparent() {
        //设置透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    private void initArguments() {
    }

    @Override
    public void onClick(View view) {
        if (view == btnSure) {
            dismissSafely();
        }
    }

    /**
     * The show call fails with IllegalStateException when it commits after the host's state is
     * saved. That case is swallowed, so the dialog is simply not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * The dialog is dismissed only while an activity is attached and not finishing. Using
     * dismissAllowingStateLoss lets the dismissal go through even after state has been saved.
     */
    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}

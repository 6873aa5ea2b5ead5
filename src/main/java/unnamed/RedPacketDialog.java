/*
 * Shows a red-packet dialog that can be closed with its close icon or by touching outside it.
 * onCreateView reads the "rewardAmount" argument, binds the views and makes the window
 * transparent. Tapping the open image calls startOpenAnimation. That method builds a FrameAnimator
 * over iconResIds for the open image and gives it a listener. When the animator stops, the
 * listener switches the background, shows the amount followed by 元 and hides the open image and
 * both titles. When the animator pauses, the listener resets the open image to the first frame.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RedPacketDialog extends DialogFragment implements View.OnClickListener {

    private RelativeLayout rlBg;
    private ImageView ivOpen;
    private TextView tvTitle;
    private TextView tvTitle2;
    private LinearLayout llRewardAmount;
    private TextView tvRewardAmount;
    private ImageView imgDismiss;
    private Context context;
    private FrameAnimator animator;
    /**
     * These are the frames handed to FrameAnimator, in display order. The list has 13 entries, and
     * some resource ids appear more than once.
     */
    private int[] iconResIds = new int[]{AppResources.Mipmap.icon_open_red_packet1, AppResources.Mipmap.icon_open_red_packet2,
            AppResources.Mipmap.icon_open_red_packet3, AppResources.Mipmap.icon_open_red_packet4,
            AppResources.Mipmap.icon_open_red_packet5, AppResources.Mipmap.icon_open_red_packet6,
            AppResources.Mipmap.icon_open_red_packet7, AppResources.Mipmap.icon_open_red_packet7,
            AppResources.Mipmap.icon_open_red_packet8, AppResources.Mipmap.icon_open_red_packet9,
            AppResources.Mipmap.icon_open_red_packet4, AppResources.Mipmap.icon_open_red_packet10,
            AppResources.Mipmap.icon_open_red_packet11
    };

    /**
     * Filled from the "rewardAmount" argument in onCreateView and shown with a 元 suffix only once
     * the animator's onStop runs.
     */
    private String rewardAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before the views are bound, so rewardAmount is ready before any
        // click can happen.
        Bundle bundle =  getArguments();
        if (bundle!=null){
           rewardAmount = bundle.getString("rewardAmount");
        }

        View mView = LayoutInflater.from(context).inflate(AppResources.Layout.fragment_red_package_dialog, null);

        rlBg = (RelativeLayout)mView.findViewById(AppResources.Id.rl_bg);
        ivOpen = (ImageView) mView.findViewById(AppResources.Id.iv_open);
        tvTitle = (TextView) mView.findViewById(AppResources.Id.tv_title);
        tvTitle2 = (TextView) mView.findViewById(AppResources.Id.tv_title2);
        llRewardAmount = (LinearLayout) mView.findViewById(AppResources.Id.ll_rewardAmount);
        tvRewardAmount = (TextView) mView.findViewById(AppResources.Id.tv_rewardAmount);
        imgDismiss = (ImageView) mView.findViewById(AppResources.Id.img_dismiss);

        // Only the open image uses the fragment as its click listener, which is why onClick does
        // not check which view was clicked.
        ivOpen.setOnClickListener(this);
        imgDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(true);
        // Both back presses and outside touches close this dialog, unlike the non-cancelable chat
        // dialog.
        getDialog().setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Every tap builds a new animator and listener, replacing the one held in the animator
        // field.
        startOpenAnimation();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If show is called after the host's state is saved, the IllegalStateException is
            // swallowed and the dialog does not appear.
            super.show(manager, tag);
        }catch (IllegalStateException e){

        }
    }

    public void dismissSafely() {
        // The dialog is dismissed only while an activity is attached and not finishing. Using
        // dismissAllowingStateLoss avoids the state-loss exception.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    public void startOpenAnimation() {
        // The same ImageView, frame array and settings are passed each time; what the numeric and
        // boolean arguments mean is up to FrameAnimator.
        animator = new FrameAnimator(ivOpen, iconResIds, 125, false);
        animator.setListener(new FrameAnimator.AnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoop() {
            }

            @Override
            public void onStop() {
                // Switches to the second red-packet background and shows the amount row. The open
                // image and both titles are hidden, so only the reward remains visible.
                rlBg.setBackground(getActivity().getResources().getDrawable(AppResources.Drawable.img_red_package_bg_dialog2));
                tvRewardAmount.setText(rewardAmount + "元");
                llRewardAmount.setVisibility(View.VISIBLE);
                ivOpen.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                tvTitle2.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
                // Sets the open image's background to the first frame resource.
                ivOpen.setBackgroundResource(AppResources.Mipmap.icon_open_red_packet1);
            }
        });
    }
}

/*
 * Links the fragment's @BindView fields and its sign-in click handler to views in an inflated
 * layout, and later undoes those links. The constructor looks up each view in source by resource
 * id and assigns it to the matching field. It then wires clicks on the ll_signin view to the
 * fragment's no-argument onClick. unbind clears the same fields and the click listener. It can
 * succeed only once per instance, because it leaves target null.
 */
package com.sylavex.lib.dialogFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import unnamed.AppResources;
import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * This is the Unbinder that the fragment stores at bind time and calls from onDestroyView.
 */
public class TenthSignInDialogFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private TenthSignInDialogFragment target;

    /**
     * Keeps the sign-in view so unbind can still remove its click listener after the fragment's
     * mLlSignin field has been nulled.
     */
    private View clickView;

    /**
     * source must already be inflated from the fragment's layout, since every lookup below
     * searches it by id.
     */
    public TenthSignInDialogFragment_ViewBinding(final TenthSignInDialogFragment target, View source) {
        this.target = target;

        // Each field receives the view with its matching id, requested as the field's declared
        // type.
        target.mTvSing = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_sing, "field 'mTvSing'", TextView.class);
        target.mTvText = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_text, "field 'mTvText'", TextView.class);
        target.mTvData1 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_data1, "field 'mTvData1'", TextView.class);
        target.mIvIcon1 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_icon1, "field 'mIvIcon1'", ImageView.class);
        target.mTvDiamondNum1 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_diamond_num1, "field 'mTvDiamondNum1'", TextView.class);
        target.mImgSelectIcon1 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.img_select_icon1, "field 'mImgSelectIcon1'", ImageView.class);
        target.mRlVip1 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_vip1, "field 'mRlVip1'", QMUIRelativeLayout.class);
        target.mTvData2 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_data2, "field 'mTvData2'", TextView.class);
        target.mIvIcon2 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_icon2, "field 'mIvIcon2'", ImageView.class);
        target.mTvDiamondNum2 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_diamond_num2, "field 'mTvDiamondNum2'", TextView.class);
        target.mImgSelectIcon2 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.img_select_icon2, "field 'mImgSelectIcon2'", ImageView.class);
        target.mRlVip2 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_vip2, "field 'mRlVip2'", QMUIRelativeLayout.class);
        target.mTvData3 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_data3, "field 'mTvData3'", TextView.class);
        target.mIvIcon3 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_icon3, "field 'mIvIcon3'", ImageView.class);
        target.mTvDiamondNum3 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_diamond_num3, "field 'mTvDiamondNum3'", TextView.class);
        target.mImgSelectIcon3 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.img_select_icon3, "field 'mImgSelectIcon3'", ImageView.class);
        target.mRlVip3 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_vip3, "field 'mRlVip3'", QMUIRelativeLayout.class);
        target.mTvData4 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_data4, "field 'mTvData4'", TextView.class);
        target.mIvIcon4 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_icon4, "field 'mIvIcon4'", ImageView.class);
        target.mTvDiamondNum4 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_diamond_num4, "field 'mTvDiamondNum4'", TextView.class);
        target.mImgSelectIcon4 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.img_select_icon4, "field 'mImgSelectIcon4'", ImageView.class);
        target.mRlVip4 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_vip4, "field 'mRlVip4'", QMUIRelativeLayout.class);
        // The two LinearLayout containers are bound in the same pass as the slot views, between
        // slots 4 and 5 and after slot 7.
        target.mLlData = ViewFinder.findRequiredViewAsType(source, AppResources.Id.ll_data, "field 'mLlData'", LinearLayout.class);
        target.mTvData5 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_data5, "field 'mTvData5'", TextView.class);
        target.mIvIcon5 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_icon5, "field 'mIvIcon5'", ImageView.class);
        target.mTvDiamondNum5 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_diamond_num5, "field 'mTvDiamondNum5'", TextView.class);
        target.mImgSelectIcon5 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.img_select_icon5, "field 'mImgSelectIcon5'", ImageView.class);
        target.mRlVip5 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_vip5, "field 'mRlVip5'", QMUIRelativeLayout.class);
        target.mTvData6 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_data6, "field 'mTvData6'", TextView.class);
        target.mIvIcon6 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_icon6, "field 'mIvIcon6'", ImageView.class);
        target.mTvDiamondNum6 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_diamond_num6, "field 'mTvDiamondNum6'", TextView.class);
        target.mImgSelectIcon6 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.img_select_icon6, "field 'mImgSelectIcon6'", ImageView.class);
        target.mRlVip6 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_vip6, "field 'mRlVip6'", QMUIRelativeLayout.class);
        target.mTvData7 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_data7, "field 'mTvData7'", TextView.class);
        target.mIvIcon7 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_icon7, "field 'mIvIcon7'", ImageView.class);
        target.mTvDiamondNum7 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_diamond_num7, "field 'mTvDiamondNum7'", TextView.class);
        target.mImgSelectIcon7 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.img_select_icon7, "field 'mImgSelectIcon7'", ImageView.class);
        target.mRlVip7 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_vip7, "field 'mRlVip7'", QMUIRelativeLayout.class);
        target.mLlData2 = ViewFinder.findRequiredViewAsType(source, AppResources.Id.ll_data2, "field 'mLlData2'", LinearLayout.class);
        target.mTvGreet = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_greet, "field 'mTvGreet'", TextView.class);
        View view;
        // ll_signin is first found as a plain View, so one reference serves the typed field,
        // clickView and the listener.
        view = ViewFinder.findRequiredView(source, AppResources.Id.ll_signin, "field 'mLlSignin' and method 'onClick'");
        target.mLlSignin = ViewFinder.castView(view, AppResources.Id.ll_signin, "field 'mLlSignin'", LinearLayout.class);
        clickView = view;
        // Registered with setOnClickListener; its doClick forwards to the annotated onClick(), not
        // to the fragment's empty onClick(View).
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                // Uses the final constructor parameter rather than this.target, so forwarding does
                // not depend on the field that unbind clears; unbind removes the listener instead.
                target.onClick();
            }
        });
    }

    /**
     * The order matters. target is checked and cleared first, so a repeated call throws before
     * touching anything. Then the view fields are nulled, and finally the listener is removed.
     */
    @Override
    public void unbind() {
        TenthSignInDialogFragment target = this.target;
        // A second unbind on the same binding ends here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each field the constructor set, in the same order, so the fragment keeps no
        // references to the old view hierarchy.
        target.mTvSing = null;
        target.mTvText = null;
        target.mTvData1 = null;
        target.mIvIcon1 = null;
        target.mTvDiamondNum1 = null;
        target.mImgSelectIcon1 = null;
        target.mRlVip1 = null;
        target.mTvData2 = null;
        target.mIvIcon2 = null;
        target.mTvDiamondNum2 = null;
        target.mImgSelectIcon2 = null;
        target.mRlVip2 = null;
        target.mTvData3 = null;
        target.mIvIcon3 = null;
        target.mTvDiamondNum3 = null;
        target.mImgSelectIcon3 = null;
        target.mRlVip3 = null;
        target.mTvData4 = null;
        target.mIvIcon4 = null;
        target.mTvDiamondNum4 = null;
        target.mImgSelectIcon4 = null;
        target.mRlVip4 = null;
        target.mLlData = null;
        target.mTvData5 = null;
        target.mIvIcon5 = null;
        target.mTvDiamondNum5 = null;
        target.mImgSelectIcon5 = null;
        target.mRlVip5 = null;
        target.mTvData6 = null;
        target.mIvIcon6 = null;
        target.mTvDiamondNum6 = null;
        target.mImgSelectIcon6 = null;
        target.mRlVip6 = null;
        target.mTvData7 = null;
        target.mIvIcon7 = null;
        target.mTvDiamondNum7 = null;
        target.mImgSelectIcon7 = null;
        target.mRlVip7 = null;
        target.mLlData2 = null;
        target.mTvGreet = null;
        // The fragment's field is cleared, but clickView still holds the same view for the
        // listener removal below.
        target.mLlSignin = null;

        // Removing the listener drops the anonymous ClickListener, which captured the fragment;
        // clickView is then released as well.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}

/*
 * Binds the buy-VIP activity's views by id. Each field is looked up in the source view, typed to
 * its declared class and assigned on the target, and eight clickable views also get a listener
 * that forwards to target.onClick. Those eight views are kept in fields so unbind can remove their
 * listeners after the target's fields are cleared. unbind may run only once; a second call throws.
 */
package com.bridario.module_eleventh.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sunfusheng.marqueeview.MarqueeView;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhBuyVipActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind; a null value marks the bindings as
     * cleared.
     */
    private EleventhBuyVipActivity target;

    /**
     * These eight fields keep the views that received click listeners, because unbind has to reach
     * them after the target's own fields are set to null.
     */
    private View viewTvBuyVip;
    private View viewImgReturn;
    private View viewTvPhoneFeeRule;
    private View viewRlVipBanner;
    private View viewRlPayZfb;
    private View viewRlPayWechat;
    private View viewTvPayAgreement;
    private View viewTvUserAgreement;

    public EleventhBuyVipActivity_ViewBinding(final EleventhBuyVipActivity target, View source) {
        this.target = target;

        View view;
        // Views with no click handler are fetched and typed in one call. The string names the
        // field for the error text.
        target.mRvBuyVip = ViewFinder.findRequiredViewAsType(source, AppResource.id.rv_goods_vip, "field 'mRvBuyVip'", RecyclerView.class);
        // Clickable views are first found as plain View and then cast. The same reference is
        // stored on the target and in viewTvBuyVip, which unbind later uses.
        view = ViewFinder.findRequiredView(source, AppResource.id.tv_buy_vip, "field 'mTvBuyVip' and method 'onClick'");
        target.mTvBuyVip = ViewFinder.castView(view, AppResource.id.tv_buy_vip, "field 'mTvBuyVip'", QMUIRoundButton.class);
        viewTvBuyVip = view;
        // Each listener only forwards to target.onClick, which tells the views apart by id. The
        // listener captures the constructor's final target parameter, so it keeps a reference
        // until unbind removes it.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = ViewFinder.findRequiredView(source, AppResource.id.img_return, "field 'mImgReturn' and method 'onClick'");
        target.mImgReturn = ViewFinder.castView(view, AppResource.id.img_return, "field 'mImgReturn'", ImageView.class);
        viewImgReturn = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The expiry text, rights image and marquee are display only, so they get no listener.
        target.mTvVipExpirationTime = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_vip_expiration_time, "field 'mTvVipExpirationTime'", TextView.class);
        target.mImgNinthMineVipRights = ViewFinder.findRequiredViewAsType(source, AppResource.id.img_ninth_mine_vip_rights, "field 'mImgNinthMineVipRights'", ImageView.class);
        target.mMarqueeView = ViewFinder.findRequiredViewAsType(source, AppResource.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
        view = ViewFinder.findRequiredView(source, AppResource.id.tv_phone_fee_rule, "field 'mTvPhoneFeeRule' and method 'onClick'");
        target.mTvPhoneFeeRule = ViewFinder.castView(view, AppResource.id.tv_phone_fee_rule, "field 'mTvPhoneFeeRule'", TextView.class);
        viewTvPhoneFeeRule = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = ViewFinder.findRequiredView(source, AppResource.id.rl_vip_banner, "field 'mRlVipBanner' and method 'onClick'");
        target.mRlVipBanner = ViewFinder.castView(view, AppResource.id.rl_vip_banner, "field 'mRlVipBanner'", RelativeLayout.class);
        viewRlVipBanner = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Both pay rows are bound like the buttons. onClick decides which clicks skip the
        // throttle.
        view = ViewFinder.findRequiredView(source, AppResource.id.rl_pay_zfb, "field 'mRlPayZfb' and method 'onClick'");
        target.mRlPayZfb = ViewFinder.castView(view, AppResource.id.rl_pay_zfb, "field 'mRlPayZfb'", RelativeLayout.class);
        viewRlPayZfb = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTvZfbDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_zfb_desc, "field 'mTvZfbDesc'", TextView.class);
        view = ViewFinder.findRequiredView(source, AppResource.id.rl_pay_wechat, "field 'mRlPayWechat' and method 'onClick'");
        target.mRlPayWechat = ViewFinder.castView(view, AppResource.id.rl_pay_wechat, "field 'mRlPayWechat'", RelativeLayout.class);
        viewRlPayWechat = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The WeChat description is the only non-clickable view bound between two clickable ones;
        // this binding order follows no dependency.
        target.mTvWechatDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_wechat_desc, "field 'mTvWechatDesc'", TextView.class);
        view = ViewFinder.findRequiredView(source, AppResource.id.tv_pay_agreement, "field 'mTvPayAgreement' and method 'onClick'");
        target.mTvPayAgreement = ViewFinder.castView(view, AppResource.id.tv_pay_agreement, "field 'mTvPayAgreement'", TextView.class);
        viewTvPayAgreement = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = ViewFinder.findRequiredView(source, AppResource.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onClick'");
        target.mTvUserAgreement = ViewFinder.castView(view, AppResource.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
        viewTvUserAgreement = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        EleventhBuyVipActivity target = this.target;
        // A second unbind throws here, because the field is set to null straight after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field on the activity, so any use of them after unbind gets null.
        target.mRvBuyVip = null;
        target.mTvBuyVip = null;
        target.mImgReturn = null;
        target.mTvVipExpirationTime = null;
        target.mImgNinthMineVipRights = null;
        target.mMarqueeView = null;
        target.mTvPhoneFeeRule = null;
        target.mRlVipBanner = null;
        target.mRlPayZfb = null;
        target.mTvZfbDesc = null;
        target.mRlPayWechat = null;
        target.mTvWechatDesc = null;
        target.mTvPayAgreement = null;
        target.mTvUserAgreement = null;

        // Each listener is removed before its view reference is dropped. This stops the view from
        // keeping a listener that still points at the activity.
        viewTvBuyVip.setOnClickListener(null);
        viewTvBuyVip = null;
        viewImgReturn.setOnClickListener(null);
        viewImgReturn = null;
        viewTvPhoneFeeRule.setOnClickListener(null);
        viewTvPhoneFeeRule = null;
        viewRlVipBanner.setOnClickListener(null);
        viewRlVipBanner = null;
        viewRlPayZfb.setOnClickListener(null);
        viewRlPayZfb = null;
        viewRlPayWechat.setOnClickListener(null);
        viewRlPayWechat = null;
        viewTvPayAgreement.setOnClickListener(null);
        viewTvPayAgreement = null;
        viewTvUserAgreement.setOnClickListener(null);
        viewTvUserAgreement = null;
    }
}

/*
 * Connects an EleventhHomeTabFragment's 24 bound fields to views under the source view and
 * forwards clicks from six tile containers to the fragment's onClick. The constructor requires
 * every view to be present. For the six clickable views, it also keeps the View in its own field
 * so unbind can remove the listener later. unbind releases everything once, in this order: target,
 * then the fragment's fields, then the listeners and saved views.
 */
package com.bridario.module_eleventh.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhHomeTabFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is what the guard in unbind checks.
     */
    private EleventhHomeTabFragment target;

    /**
     * The six click-enabled views, held only so unbind can detach their listeners.
     */
    private View viewRlLoveMatch;
    private View viewRlVoiceMatch;
    private View viewRlNewDynamicMatch;
    private View viewRlChatMatch;
    private View viewRlDriftBottle;
    private View viewRlInvitationGift;

    public EleventhHomeTabFragment_ViewBinding(final EleventhHomeTabFragment target, View source) {
        this.target = target;

        View view;
        // Views that only need a field use the typed lookup in a single step.
        target.mTabSegment = ViewFinder.findRequiredViewAsType(source, AppResource.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
        target.mContentViewPager = ViewFinder.findRequiredViewAsType(source, AppResource.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
        target.mIvLoveMatch = ViewFinder.findRequiredViewAsType(source, AppResource.id.iv_love_match, "field 'mIvLoveMatch'", ImageView.class);
        // Clickable views are found untyped first, so the same View can be cast into the field and
        // also receive the listener.
        view = ViewFinder.findRequiredView(source, AppResource.id.rl_love_match, "field 'mRlLoveMatch' and method 'onClick'");
        target.mRlLoveMatch = ViewFinder.castView(view, AppResource.id.rl_love_match, "field 'mRlLoveMatch'", RelativeLayout.class);
        viewRlLoveMatch = view;
        // The listener captures the fragment, so this view holds a reference to it until unbind
        // clears the listener. Every listener here calls the same onClick, which tells the tiles
        // apart by view id.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvVoiceMatch = ViewFinder.findRequiredViewAsType(source, AppResource.id.iv_voice_match, "field 'mIvVoiceMatch'", ImageView.class);
        view = ViewFinder.findRequiredView(source, AppResource.id.rl_voice_match, "field 'mRlVoiceMatch' and method 'onClick'");
        target.mRlVoiceMatch = ViewFinder.castView(view, AppResource.id.rl_voice_match, "field 'mRlVoiceMatch'", RelativeLayout.class);
        viewRlVoiceMatch = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvNewDynamicIcon1 = ViewFinder.findRequiredViewAsType(source, AppResource.id.iv_new_dynamic_icon1, "field 'mIvNewDynamicIcon1'", ImageView.class);
        target.mIvNewDynamicMatch2 = ViewFinder.findRequiredViewAsType(source, AppResource.id.iv_new_dynamic_match2, "field 'mIvNewDynamicMatch2'", ImageView.class);
        view = ViewFinder.findRequiredView(source, AppResource.id.rl_new_dynamic_match, "field 'mRlNewDynamicMatch' and method 'onClick'");
        target.mRlNewDynamicMatch = ViewFinder.castView(view, AppResource.id.rl_new_dynamic_match, "field 'mRlNewDynamicMatch'", RelativeLayout.class);
        viewRlNewDynamicMatch = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvChatIcon3 = ViewFinder.findRequiredViewAsType(source, AppResource.id.iv_chat_icon3, "field 'mIvChatIcon3'", ImageView.class);
        target.mIvChatIcon4 = ViewFinder.findRequiredViewAsType(source, AppResource.id.iv_chat_icon4, "field 'mIvChatIcon4'", ImageView.class);
        view = ViewFinder.findRequiredView(source, AppResource.id.rl_chat_match, "field 'mRlChatMatch' and method 'onClick'");
        target.mRlChatMatch = ViewFinder.castView(view, AppResource.id.rl_chat_match, "field 'mRlChatMatch'", RelativeLayout.class);
        viewRlChatMatch = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, AppResource.id.rl_drift_bottle, "field 'mRlDriftBottle' and method 'onClick'");
        target.mRlDriftBottle = ViewFinder.castView(view, AppResource.id.rl_drift_bottle, "field 'mRlDriftBottle'", RelativeLayout.class);
        viewRlDriftBottle = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The fragment's timer and network callbacks null-check the countdown label, flipper and
        // banner row bound here, because these fields become null after unbind.
        target.mTvTime = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mViewFlipper = ViewFinder.findRequiredViewAsType(source, AppResource.id.marquee_view, "field 'mViewFlipper'", ViewFlipper.class);
        target.mRlExTime = ViewFinder.findRequiredViewAsType(source, AppResource.id.rl_ex_time, "field 'mRlExTime'", RelativeLayout.class);
        target.mTvVoiceMatchDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_voice_match_desc, "field 'mTvVoiceMatchDesc'", TextView.class);
        target.mTvChatMatchDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_chat_match_desc, "field 'mTvChatMatchDesc'", TextView.class);
        target.mTvNewDynamicMatchDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_new_dynamic_match_desc, "field 'mTvNewDynamicMatchDesc'", TextView.class);
        // The id iv_invitation_gift fills mImgInvitationGift, and img_drift_bottle fills
        // mImgDriftBottle. Ids and field names do not follow one spelling pattern, so pair them by
        // the description strings.
        target.mImgInvitationGift = ViewFinder.findRequiredViewAsType(source, AppResource.id.iv_invitation_gift, "field 'mImgInvitationGift'", ImageView.class);
        target.mTvInvitationGiftDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_invitation_gift_desc, "field 'mTvInvitationGiftDesc'", TextView.class);
        target.mImgDriftBottle = ViewFinder.findRequiredViewAsType(source, AppResource.id.img_drift_bottle, "field 'mImgDriftBottle'", ImageView.class);
        target.mTvDriftBottleDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_drift_bottle_desc, "field 'mTvDriftBottleDesc'", TextView.class);
        view = ViewFinder.findRequiredView(source, AppResource.id.rl_invitation_gift, "field 'mRlInvitationGift' and method 'onClick'");
        target.mRlInvitationGift = ViewFinder.castView(view, AppResource.id.rl_invitation_gift, "field 'mRlInvitationGift'", RelativeLayout.class);
        viewRlInvitationGift = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EleventhHomeTabFragment target = this.target;
        // A second unbind throws here rather than reaching the already-nulled view fields below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's fields drops its references to the view tree. The fragment's
        // callbacks treat null as meaning the views are unbound.
        target.mTabSegment = null;
        target.mContentViewPager = null;
        target.mIvLoveMatch = null;
        target.mRlLoveMatch = null;
        target.mIvVoiceMatch = null;
        target.mRlVoiceMatch = null;
        target.mIvNewDynamicIcon1 = null;
        target.mIvNewDynamicMatch2 = null;
        target.mRlNewDynamicMatch = null;
        target.mIvChatIcon3 = null;
        target.mIvChatIcon4 = null;
        target.mRlChatMatch = null;
        target.mRlDriftBottle = null;
        target.mTvTime = null;
        target.mViewFlipper = null;
        target.mRlExTime = null;
        target.mTvVoiceMatchDesc = null;
        target.mTvChatMatchDesc = null;
        target.mTvNewDynamicMatchDesc = null;
        target.mImgInvitationGift = null;
        target.mTvInvitationGiftDesc = null;
        target.mImgDriftBottle = null;
        target.mTvDriftBottleDesc = null;
        target.mRlInvitationGift = null;

        // Removing each listener drops the view's reference to the fragment, which the anonymous
        // listener captured.
        viewRlLoveMatch.setOnClickListener(null);
        viewRlLoveMatch = null;
        viewRlVoiceMatch.setOnClickListener(null);
        viewRlVoiceMatch = null;
        viewRlNewDynamicMatch.setOnClickListener(null);
        viewRlNewDynamicMatch = null;
        viewRlChatMatch.setOnClickListener(null);
        viewRlChatMatch = null;
        viewRlDriftBottle.setOnClickListener(null);
        viewRlDriftBottle = null;
        viewRlInvitationGift.setOnClickListener(null);
        viewRlInvitationGift = null;
    }
}

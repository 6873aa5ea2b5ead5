/*
 * Connects the user detail activity's fields to views found in an inflated layout, and routes taps
 * on twelve of those views to the activity. The constructor fills each field of the target from
 * the source view by resource id. For clickable views it also keeps the found view in a private
 * field and attaches a listener that forwards to the activity's onClick. unbind reverses this
 * once: it drops the target, nulls each bound field on it, then removes each listener and forgets
 * the kept views. The instance holds the activity only between construction and the single unbind
 * call.
 */
package com.bridario.module_eleventh.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sylavex.lib.view.AutoHeightViewPager;
import com.sylavex.lib.view.CircleImageView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.youth.banner.Banner;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and cleared at the start of unbind, where null
   * marks that unbinding has already happened.
   */
  private EleventhUserDetailActivity target;

  /**
   * Each of these View fields keeps one clickable view found in the constructor so unbind can
   * later detach its click listener; views that only fill a field are not kept.
   */
  private View rlVoiceDescView;

  private View guardianAngerIconView;

  private View rlGuardianView;

  private View llLikedView;

  private View llDetailsVoiceView;

  private View llChatView;

  private View llHiView;

  private View llReturnView;

  private View llEditView;

  private View rlVoiceDescMeView;

  private View llNoRealView;

  private View rlBottomView;

  /**
   * source is the root searched for ids and target receives the views; the string passed with each
   * lookup names the field it fills and, for clickable views, the handler it feeds.
   */
  public EleventhUserDetailActivity_ViewBinding(final EleventhUserDetailActivity target,
      View source) {
    this.target = target;

    // Views without click handling take one typed lookup and are assigned straight to the
    // activity's field.
    target.mBannerUserAlbum = ViewFinder.findRequiredView(source, AppResource.id.banner_user_album, "field 'mBannerUserAlbum'", Banner.class);
    target.mIvVoicePaly = ViewFinder.findRequiredView(source, AppResource.id.iv_voice_paly, "field 'mIvVoicePaly'", ImageView.class);
    target.mTvVoiceDesc = ViewFinder.findRequiredView(source, AppResource.id.tv_voice_desc, "field 'mTvVoiceDesc'", TextView.class);
    // Reused for each clickable view: first found as a plain View, then cast to the field's
    // declared type, stored for unbind, and given a listener.
    View view;
    // The untyped lookup supplies the view that both gets the listener and is remembered; the
    // typed call on the next line passes that same view with the same id to produce the field
    // value.
    view = ViewFinder.findRequiredView(source, AppResource.id.rl_voice_desc, "field 'mRlVoiceDesc' and method 'onClick'");
    target.mRlVoiceDesc = ViewFinder.findRequiredViewAsType(view, AppResource.id.rl_voice_desc, "field 'mRlVoiceDesc'", RelativeLayout.class);
    rlVoiceDescView = view;
    // The listener's doClick hands the tapped view to the activity's single onClick(View) handler,
    // which all clickable views here share except the bottom bar.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.img_guardian_anger_icon, "field 'mImgGuardianAngerIcon' and method 'onClick'");
    target.mImgGuardianAngerIcon = ViewFinder.findRequiredViewAsType(view, AppResource.id.img_guardian_anger_icon, "field 'mImgGuardianAngerIcon'", CircleImageView.class);
    guardianAngerIconView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvGuardianAngerl = ViewFinder.findRequiredView(source, AppResource.id.iv_guardian_angerl, "field 'mIvGuardianAngerl'", ImageView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.rl_guardian, "field 'mRlGuardian' and method 'onClick'");
    target.mRlGuardian = ViewFinder.findRequiredViewAsType(view, AppResource.id.rl_guardian, "field 'mRlGuardian'", RelativeLayout.class);
    rlGuardianView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = ViewFinder.findRequiredView(source, AppResource.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvUserVip = ViewFinder.findRequiredView(source, AppResource.id.iv_user_vip, "field 'mIvUserVip'", ImageView.class);
    target.mTvId = ViewFinder.findRequiredView(source, AppResource.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvAge = ViewFinder.findRequiredView(source, AppResource.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLlAge = ViewFinder.findRequiredView(source, AppResource.id.ll_age, "field 'mLlAge'", LinearLayout.class);
    target.mTvLevel = ViewFinder.findRequiredView(source, AppResource.id.tv_level, "field 'mTvLevel'", TextView.class);
    // mLlReal is typed as QMUIRelativeLayout although its id and name start with ll; the same
    // holds for mLlNoReal below.
    target.mLlReal = ViewFinder.findRequiredView(source, AppResource.id.ll_real, "field 'mLlReal'", QMUIRelativeLayout.class);
    target.mTabSegment = ViewFinder.findRequiredView(source, AppResource.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mContentViewPager = ViewFinder.findRequiredView(source, AppResource.id.vp, "field 'mContentViewPager'", AutoHeightViewPager.class);
    target.mIvLiked = ViewFinder.findRequiredView(source, AppResource.id.iv_liked, "field 'mIvLiked'", ImageView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_liked, "field 'mLlLiked' and method 'onClick'");
    target.mLlLiked = ViewFinder.findRequiredViewAsType(view, AppResource.id.ll_liked, "field 'mLlLiked'", LinearLayout.class);
    llLikedView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvVoice = ViewFinder.findRequiredView(source, AppResource.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_details_voice, "field 'mLlDetailsVoice' and method 'onClick'");
    target.mLlDetailsVoice = ViewFinder.findRequiredViewAsType(view, AppResource.id.ll_details_voice, "field 'mLlDetailsVoice'", LinearLayout.class);
    llDetailsVoiceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_chat, "field 'mLlChat' and method 'onClick'");
    target.mLlChat = ViewFinder.findRequiredViewAsType(view, AppResource.id.ll_chat, "field 'mLlChat'", LinearLayout.class);
    llChatView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvHi = ViewFinder.findRequiredView(source, AppResource.id.iv_hi, "field 'mIvHi'", ImageView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_hi, "field 'mLlHi' and method 'onClick'");
    target.mLlHi = ViewFinder.findRequiredViewAsType(view, AppResource.id.ll_hi, "field 'mLlHi'", LinearLayout.class);
    llHiView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvReturn = ViewFinder.findRequiredView(source, AppResource.id.iv_return, "field 'mIvReturn'", ImageView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_return, "field 'mLlReturn' and method 'onClick'");
    target.mLlReturn = ViewFinder.findRequiredViewAsType(view, AppResource.id.ll_return, "field 'mLlReturn'", LinearLayout.class);
    llReturnView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLiked = ViewFinder.findRequiredView(source, AppResource.id.tv_liked, "field 'mTvLiked'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_edit, "field 'mLlEdit' and method 'onClick'");
    target.mLlEdit = ViewFinder.findRequiredViewAsType(view, AppResource.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    llEditView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.rl_voice_desc_me, "field 'mRlVoiceDescMe' and method 'onClick'");
    target.mRlVoiceDescMe = ViewFinder.findRequiredViewAsType(view, AppResource.id.rl_voice_desc_me, "field 'mRlVoiceDescMe'", RelativeLayout.class);
    rlVoiceDescMeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_no_real, "field 'mLlNoReal' and method 'onClick'");
    target.mLlNoReal = ViewFinder.findRequiredViewAsType(view, AppResource.id.ll_no_real, "field 'mLlNoReal'", QMUIRelativeLayout.class);
    llNoRealView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.rl_bottom, "field 'mRlBottom' and method 'onClick'");
    target.mRlBottom = ViewFinder.findRequiredViewAsType(view, AppResource.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    rlBottomView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other listeners, this one calls the activity's no-argument onClick, so the
        // tapped view is not passed along.
        target.onClick();
      }
    });
  }

  /**
   * Releases the bindings; it may run only once for each instance.
   */
  @Override
  public void unbind() {
    EleventhUserDetailActivity target = this.target;
    // A second call finds target already null and fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the work below means a later call fails at the check above even if
    // this one stops partway.
    this.target = null;

    // After these assignments the activity no longer references the layout's views, and any of its
    // code that reads these fields after unbind sees null.
    target.mBannerUserAlbum = null;
    target.mIvVoicePaly = null;
    target.mTvVoiceDesc = null;
    target.mRlVoiceDesc = null;
    target.mImgGuardianAngerIcon = null;
    target.mIvGuardianAngerl = null;
    target.mRlGuardian = null;
    target.mTvName = null;
    target.mIvUserVip = null;
    target.mTvId = null;
    target.mTvAge = null;
    target.mLlAge = null;
    target.mTvLevel = null;
    target.mLlReal = null;
    target.mTabSegment = null;
    target.mContentViewPager = null;
    target.mIvLiked = null;
    target.mLlLiked = null;
    target.mIvVoice = null;
    target.mLlDetailsVoice = null;
    target.mLlChat = null;
    target.mIvHi = null;
    target.mLlHi = null;
    target.mIvReturn = null;
    target.mLlReturn = null;
    target.mTvLiked = null;
    target.mLlEdit = null;
    target.mRlVoiceDescMe = null;
    target.mLlNoReal = null;
    target.mRlBottom = null;

    // Listeners are removed from the kept views so the views no longer hold listener objects that
    // capture the activity; each kept field is then cleared.
    rlVoiceDescView.setOnClickListener(null);
    rlVoiceDescView = null;
    guardianAngerIconView.setOnClickListener(null);
    guardianAngerIconView = null;
    rlGuardianView.setOnClickListener(null);
    rlGuardianView = null;
    llLikedView.setOnClickListener(null);
    llLikedView = null;
    llDetailsVoiceView.setOnClickListener(null);
    llDetailsVoiceView = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
    llHiView.setOnClickListener(null);
    llHiView = null;
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    rlVoiceDescMeView.setOnClickListener(null);
    rlVoiceDescMeView = null;
    llNoRealView.setOnClickListener(null);
    llNoRealView = null;
    rlBottomView.setOnClickListener(null);
    rlBottomView = null;
  }
}

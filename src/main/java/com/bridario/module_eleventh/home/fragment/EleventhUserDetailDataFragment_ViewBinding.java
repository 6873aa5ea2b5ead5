/*
 * Binds an EleventhUserDetailDataFragment to its inflated view tree. The constructor looks up each
 * view in source by id and stores it in a field of the target, and six of those views also get a
 * click listener that forwards to the target's onClick. Those six clickable views are also kept in
 * this object's own fields, so unbind can detach their listeners after it has cleared the target's
 * fields. unbind may run once per binding; it drops the target reference first, so a second call
 * throws IllegalStateException.
 */
package com.bridario.module_eleventh.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Implements butterknife's Unbinder, so a caller holding only that interface can release every
 * reference this class set up.
 */
public class EleventhUserDetailDataFragment_ViewBinding implements Unbinder {
  private EleventhUserDetailDataFragment target;

  /**
   * tagSelectView and the five fields after it keep each clickable view as a plain View; unbind
   * needs them to remove the listeners, because by then the typed fields on the target are already
   * null.
   */
  private View tagSelectView;

  private View hobbySelectView;

  private View qqView;

  private View llQqView;

  private View weixinView;

  private View llWeixinView;

  /**
   * target is final because the anonymous click listeners below capture it, and through them the
   * views keep the fragment reachable until unbind removes the listeners.
   */
  public EleventhUserDetailDataFragment_ViewBinding(final EleventhUserDetailDataFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup passes the view id together with a text naming the field it fills; for views
    // that also get a listener, the text names onClick as well.
    target.mTvUserTag1 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_tag1, "field 'mTvUserTag1'", TextView.class);
    target.mTvUserTag2 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_tag2, "field 'mTvUserTag2'", TextView.class);
    target.mTvUserTag3 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_tag3, "field 'mTvUserTag3'", TextView.class);
    target.mTvWhiteHeight = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_white_height, "field 'mTvWhiteHeight'", TextView.class);
    target.mTvWhiteIncome = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_white_income, "field 'mTvWhiteIncome'", TextView.class);
    target.mTvWhiteMarriage = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_white_marriage, "field 'mTvWhiteMarriage'", TextView.class);
    target.mTvWhiteEducation = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_white_education, "field 'mTvWhiteEducation'", TextView.class);
    target.mTvWhiteJob = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_white_job, "field 'mTvWhiteJob'", TextView.class);
    target.mTvWhiteBirthday = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_white_birthday, "field 'mTvWhiteBirthday'", TextView.class);
    target.mTvWhiteWeight = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_white_weight, "field 'mTvWhiteWeight'", TextView.class);
    target.mTvWhiteStature = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_white_stature, "field 'mTvWhiteStature'", TextView.class);
    target.mLlTag = ViewFinder.findRequiredViewAsType(source, AppResource.id.ll_tag, "field 'mLlTag'", RelativeLayout.class);
    target.mLlHobby = ViewFinder.findRequiredViewAsType(source, AppResource.id.ll_hobby, "field 'mLlHobby'", RelativeLayout.class);
    target.mTvUserHobby1 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_hobby1, "field 'mTvUserHobby1'", TextView.class);
    target.mTvUserHobby2 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_hobby2, "field 'mTvUserHobby2'", TextView.class);
    target.mTvUserHobby3 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_hobby3, "field 'mTvUserHobby3'", TextView.class);
    target.mTvShortDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_short_desc, "field 'mTvShortDesc'", TextView.class);
    target.mTvTagTitle = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_tag_title, "field 'mTvTagTitle'", TextView.class);
    // Clickable views are found untyped first and cast in a second step, so the same View can be
    // stored for unbind and given a listener while the target still gets its typed field.
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_tag_select, "field 'mTvTagSelect' and method 'onClick'");
    target.mTvTagSelect = ViewFinder.castView(view, AppResource.id.tv_tag_select, "field 'mTvTagSelect'", TextView.class);
    tagSelectView = view;
    // The listener overrides doClick and passes the clicked view on, so target.onClick, which all
    // six views share, can tell them apart by id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_hobby_select, "field 'mTvHobbySelect' and method 'onClick'");
    target.mTvHobbySelect = ViewFinder.castView(view, AppResource.id.tv_hobby_select, "field 'mTvHobbySelect'", TextView.class);
    hobbySelectView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_qq, "field 'mTvQq' and method 'onClick'");
    target.mTvQq = ViewFinder.castView(view, AppResource.id.tv_qq, "field 'mTvQq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_qq and tv_qq both forward to the same onClick, as do ll_weixin and tv_weixin, so a change
    // to the handler has to cover both ids of each pair.
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_qq, "field 'mLlQq' and method 'onClick'");
    target.mLlQq = ViewFinder.castView(view, AppResource.id.ll_qq, "field 'mLlQq'", LinearLayout.class);
    llQqView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_weixin, "field 'mTvWeixin' and method 'onClick'");
    target.mTvWeixin = ViewFinder.castView(view, AppResource.id.tv_weixin, "field 'mTvWeixin'", TextView.class);
    weixinView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_weixin, "field 'mLlWeixin' and method 'onClick'");
    target.mLlWeixin = ViewFinder.castView(view, AppResource.id.ll_weixin, "field 'mLlWeixin'", LinearLayout.class);
    llWeixinView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are bound without listeners, in the same way as the first block.
    target.mTvContactTitle = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_contact_title, "field 'mTvContactTitle'", TextView.class);
    target.mLlContact = ViewFinder.findRequiredViewAsType(source, AppResource.id.ll_contact, "field 'mLlContact'", RelativeLayout.class);
    target.mTvUserTag4 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_tag4, "field 'mTvUserTag4'", TextView.class);
    target.mTvUserTag5 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_tag5, "field 'mTvUserTag5'", TextView.class);
    target.mTvUserTag6 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_tag6, "field 'mTvUserTag6'", TextView.class);
    target.mTvUserTag7 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_tag7, "field 'mTvUserTag7'", TextView.class);
    target.mTvUserHobby4 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_hobby4, "field 'mTvUserHobby4'", TextView.class);
    target.mTvUserHobby5 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_hobby5, "field 'mTvUserHobby5'", TextView.class);
    target.mTvUserHobby6 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_hobby6, "field 'mTvUserHobby6'", TextView.class);
    target.mTvUserHobby7 = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_user_hobby7, "field 'mTvUserHobby7'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a
    // repeated call hits the null check and throws instead of clearing twice.
    EleventhUserDetailDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field the constructor wrote leaves the fragment holding no views once its
    // view is gone; a field added to the constructor needs a matching line here.
    target.mTvUserTag1 = null;
    target.mTvUserTag2 = null;
    target.mTvUserTag3 = null;
    target.mTvWhiteHeight = null;
    target.mTvWhiteIncome = null;
    target.mTvWhiteMarriage = null;
    target.mTvWhiteEducation = null;
    target.mTvWhiteJob = null;
    target.mTvWhiteBirthday = null;
    target.mTvWhiteWeight = null;
    target.mTvWhiteStature = null;
    target.mLlTag = null;
    target.mLlHobby = null;
    target.mTvUserHobby1 = null;
    target.mTvUserHobby2 = null;
    target.mTvUserHobby3 = null;
    target.mTvShortDesc = null;
    target.mTvTagTitle = null;
    target.mTvTagSelect = null;
    target.mTvHobbySelect = null;
    target.mTvQq = null;
    target.mLlQq = null;
    target.mTvWeixin = null;
    target.mLlWeixin = null;
    target.mTvContactTitle = null;
    target.mLlContact = null;
    target.mTvUserTag4 = null;
    target.mTvUserTag5 = null;
    target.mTvUserTag6 = null;
    target.mTvUserTag7 = null;
    target.mTvUserHobby4 = null;
    target.mTvUserHobby5 = null;
    target.mTvUserHobby6 = null;
    target.mTvUserHobby7 = null;

    // Each listener is removed before its view reference is dropped, because the listener captures
    // the target and would keep it reachable through the view; the constructor assigns all six of
    // these fields.
    tagSelectView.setOnClickListener(null);
    tagSelectView = null;
    hobbySelectView.setOnClickListener(null);
    hobbySelectView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
  }
}

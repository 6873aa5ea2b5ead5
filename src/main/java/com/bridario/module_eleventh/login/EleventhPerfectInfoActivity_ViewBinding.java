/*
 * Binds the views of the perfect-info activity's layout to the activity's fields and sends clicks
 * on six of them to the activity's single onClick(View) handler. The constructor looks up each
 * view by resource id in source and stores it on target. For each clickable view it also keeps the
 * View in a private field and attaches a ClickListener that forwards the click to target.onClick.
 * unbind reverses this: it nulls the activity's fields, detaches those listeners and drops the
 * kept views, and it may run only once per binding.
 */
package com.bridario.module_eleventh.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.forward.androids.views.StringScrollPicker;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhPerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private EleventhPerfectInfoActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can detach it;
   * views bound without a listener, such as the age picker and the text fields, are not kept here.
   */
  private View imgReturnView;
  private View imgIconView;
  private View refreshNameView;
  private View rlHeightView;
  private View rlWeightView;
  private View submitView;

  public EleventhPerfectInfoActivity_ViewBinding(EleventhPerfectInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast to the field's type,
    // remembered and given a listener before the next id is handled.
    View view;
    // The description string names both the field and the handler this view serves, and is passed
    // along to ViewFinder.
    view = ViewFinder.findRequiredView(source, AppResource.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewFinder.castView(view, AppResource.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    // The anonymous listener captures the constructor parameter target, not the field, so it keeps
    // the activity reachable until unbind clears the listener.
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = ViewFinder.findRequiredView(source, AppResource.id.img_icon, "field 'mImgIcon' and method 'onClick'");
    target.mImgIcon = ViewFinder.castView(view, AppResource.id.img_icon, "field 'mImgIcon'", QMUIRadiusImageView.class);
    imgIconView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Views with no click handler are looked up and cast in one call and are not stored on this
    // binding.
    target.mPickerAge = ViewFinder.findRequiredViewAsType(source, AppResource.id.picker_age, "field 'mPickerAge'", StringScrollPicker.class);
    target.mEtName = ViewFinder.findRequiredViewAsType(source, AppResource.id.et_name, "field 'mEtName'", EditText.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_refresh_name, "field 'mTvRefreshName' and method 'onClick'");
    target.mTvRefreshName = ViewFinder.castView(view, AppResource.id.tv_refresh_name, "field 'mTvRefreshName'", TextView.class);
    refreshNameView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mTvHeight = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_height, "field 'mTvHeight'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.rl_height, "field 'mRlHeight' and method 'onClick'");
    target.mRlHeight = ViewFinder.castView(view, AppResource.id.rl_height, "field 'mRlHeight'", RelativeLayout.class);
    rlHeightView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mTvWeight = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_weight, "field 'mTvWeight'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.rl_weight, "field 'mRlWeight' and method 'onClick'");
    target.mRlWeight = ViewFinder.castView(view, AppResource.id.rl_weight, "field 'mRlWeight'", RelativeLayout.class);
    rlWeightView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mEtInviteCode = ViewFinder.findRequiredViewAsType(source, AppResource.id.et_invite_code, "field 'mEtInviteCode'", EditText.class);
    target.mRlInviteCode = ViewFinder.findRequiredViewAsType(source, AppResource.id.rl_invite_code, "field 'mRlInviteCode'", RelativeLayout.class);
    target.mEtShortDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.et_short_desc, "field 'mEtShortDesc'", EditText.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = ViewFinder.castView(view, AppResource.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the activity's fields can still be cleared
    // below.
    EleventhPerfectInfoActivity target = this.target;
    // A binding that was already unbound has a null target, so a second unbind call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mImgIcon = null;
    target.mPickerAge = null;
    target.mEtName = null;
    target.mTvRefreshName = null;
    target.mTvHeight = null;
    target.mRlHeight = null;
    target.mTvWeight = null;
    target.mRlWeight = null;
    target.mEtInviteCode = null;
    target.mRlInviteCode = null;
    target.mEtShortDesc = null;
    target.mTvSubmit = null;

    // Clearing each listener drops the anonymous ClickListener, and with it the reference to the
    // activity captured in the constructor.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    imgIconView.setOnClickListener(null);
    imgIconView = null;
    refreshNameView.setOnClickListener(null);
    refreshNameView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

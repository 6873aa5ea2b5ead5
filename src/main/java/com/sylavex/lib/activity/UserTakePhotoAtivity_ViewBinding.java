/*
 * Connects UserTakePhotoAtivity's fields to views in a layout and routes clicks back to it,
 * implementing ButterKnife's Unbinder. The constructor looks up each view by id in source and
 * casts it to the field's type. For the six clickable views (iv_cancel, iv_sure, iv_finish,
 * iv_take, tv_real and img_return), it also keeps the view in a field and sets a listener that
 * calls target.onClick(View). unbind undoes this once: it nulls the target's fields, removes the
 * six listeners and drops the views it held, so a second call fails.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.AppResources;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class UserTakePhotoAtivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already undone.
   */
  private UserTakePhotoAtivity target;

  /**
   * Kept only so that unbind can remove the listener set on it; the other view fields below serve
   * the same purpose.
   */
  private View viewIvCancel;

  private View viewImgReturn;

  private View viewIvSure;

  private View viewIvFinish;

  private View viewIvTake;

  private View viewTvReal;

  public UserTakePhotoAtivity_ViewBinding(final UserTakePhotoAtivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description naming the field, and for clickable views also the method,
    // that it is bound to.
    target.mCameraPreview = ViewFinder.findRequiredViewAsType(source, AppResources.Id.camera_preview, "field 'mCameraPreview'", FrameLayout.class);
    target.mIvPhoto = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    // Clickable views are found first as plain View so that one reference can be cast into the
    // field and also hold the listener.
    view = ViewFinder.findRequiredView(source, AppResources.Id.iv_cancel, "field 'mIvCancel' and method 'onClick'");
    target.mIvCancel = ViewFinder.castView(view, AppResources.Id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    viewIvCancel = view;
    // doClick forwards to the activity's single onClick(View), which branches on the view id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResources.Id.iv_sure, "field 'mIvSure' and method 'onClick'");
    target.mIvSure = ViewFinder.castView(view, AppResources.Id.iv_sure, "field 'mIvSure'", ImageView.class);
    viewIvSure = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlBottom = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, AppResources.Id.iv_finish, "field 'mIvFinish' and method 'onClick'");
    target.mIvFinish = ViewFinder.castView(view, AppResources.Id.iv_finish, "field 'mIvFinish'", ImageView.class);
    viewIvFinish = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResources.Id.iv_take, "field 'mIvTake' and method 'onClick'");
    target.mIvTake = ViewFinder.castView(view, AppResources.Id.iv_take, "field 'mIvTake'", ImageView.class);
    viewIvTake = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlBottomRecord = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_bottom_record, "field 'mRlBottomRecord'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, AppResources.Id.tv_real, "field 'mTvReal' and method 'onClick'");
    target.mTvReal = ViewFinder.castView(view, AppResources.Id.tv_real, "field 'mTvReal'", TextView.class);
    viewTvReal = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlTitle = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mRlTake = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rl_take, "field 'mRlTake'", RelativeLayout.class);
    // img_return is bound to both onClick overloads, so its listener calls onClick(View) and then
    // the empty onClick().
    view = ViewFinder.findRequiredView(source, AppResources.Id.img_return, "field 'mImgReturn', method 'onClick', and method 'onClick'");
    target.mImgReturn = ViewFinder.castView(view, AppResources.Id.img_return, "field 'mImgReturn'", ImageView.class);
    viewImgReturn = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserTakePhotoAtivity target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraPreview = null;
    target.mIvPhoto = null;
    target.mIvCancel = null;
    target.mIvSure = null;
    target.mRlBottom = null;
    target.mIvFinish = null;
    target.mIvTake = null;
    target.mRlBottomRecord = null;
    target.mTvReal = null;
    target.mRlTitle = null;
    target.mRlTake = null;
    target.mImgReturn = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the activity.
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvSure.setOnClickListener(null);
    viewIvSure = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
    viewIvTake.setOnClickListener(null);
    viewIvTake = null;
    viewTvReal.setOnClickListener(null);
    viewTvReal = null;
    viewImgReturn.setOnClickListener(null);
    viewImgReturn = null;
  }
}

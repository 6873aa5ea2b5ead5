/*
 * Connects a DynamicDetailsActivity to the views in its inflated layout, in the style of a
 * ButterKnife binding. The constructor looks up each view by resource id, stores it in a field of
 * the activity, and attaches click listeners to four of them that all forward to the activity's
 * onClick. unbind reverses this: it clears the activity's view fields and detaches those
 * listeners, and it may be called only once per binding.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sylavex.lib.view.CircleImageView;
import com.sylavex.lib.view.ShapedTenImageView;
import com.jaeger.ninegridimageview.NineGridImageView;

import unnamed.AppResources;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private DynamicDetailsActivity target;

  /**
   * These four views are kept only so unbind can remove the click listeners the constructor set on
   * them.
   */
  private View rlVideoView;

  private View tvMoreView;

  private View btnSendView;

  private View imgReturnView;

  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target, View view) {
    this.target = target;

    target.mImgIcon = ViewFinder.findRequiredViewAsType(view, AppResources.Id.img_icon, "field 'mImgIcon'", CircleImageView.class);
    target.mTvNickName = ViewFinder.findRequiredViewAsType(view, AppResources.Id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvSex = ViewFinder.findRequiredViewAsType(view, AppResources.Id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvAge = ViewFinder.findRequiredViewAsType(view, AppResources.Id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLlAge = ViewFinder.findRequiredViewAsType(view, AppResources.Id.ll_age, "field 'mLlAge'", LinearLayout.class);
    target.mRlDec = ViewFinder.findRequiredViewAsType(view, AppResources.Id.rl_dec, "field 'mRlDec'", RelativeLayout.class);
    target.mTvContent = ViewFinder.findRequiredViewAsType(view, AppResources.Id.tv_content, "field 'mTvContent'", TextView.class);
    target.mNineGrid = ViewFinder.findRequiredViewAsType(view, AppResources.Id.nineGrid, "field 'mNineGrid'", NineGridImageView.class);
    target.mImgVideo = ViewFinder.findRequiredViewAsType(view, AppResources.Id.img_video, "field 'mImgVideo'", ShapedTenImageView.class);
    // Fetched as a plain View first because the same object is both stored in the activity field
    // and given the listener; castView then supplies the typed reference for the field.
    View view2 = ViewFinder.findRequiredView(view, AppResources.Id.rl_video, "field 'mRlVideo' and method 'onClick'");
    target.mRlVideo = ViewFinder.castView(view2, AppResources.Id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    rlVideoView = view2;
    // The listener captures the constructor's target parameter rather than this.target, so it
    // keeps calling the activity until unbind removes it. The activity tells the clicks apart by
    // the view it receives.
    view2.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Stored as a plain View with no type check, unlike the neighbouring lookups.
    target.mViewLine = ViewFinder.findRequiredView(view, AppResources.Id.view_line, "field 'mViewLine'");
    target.mRvComment = ViewFinder.findRequiredViewAsType(view, AppResources.Id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    View view1 = ViewFinder.findRequiredView(view, AppResources.Id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = ViewFinder.castView(view1, AppResources.Id.tv_more, "field 'mTvMore'", TextView.class);
    tvMoreView = view1;
    // Same pattern as the video area: the "more" text shares the activity's single onClick
    // handler.
    view1.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLlComment = ViewFinder.findRequiredViewAsType(view, AppResources.Id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mEtCommetnDetail = ViewFinder.findRequiredViewAsType(view, AppResources.Id.et_commetn_detail, "field 'mEtCommetnDetail'", EditText.class);
    View view3 = ViewFinder.findRequiredView(view, AppResources.Id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = ViewFinder.castView(view3, AppResources.Id.btn_send, "field 'mBtnSend'", TextView.class);
    btnSendView = view3;
    view3.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View view4 = ViewFinder.findRequiredView(view, AppResources.Id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewFinder.castView(view4, AppResources.Id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view4;
    view4.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases the binding. A second call finds target already null and throws instead of clearing
   * again.
   */
  @Override
  public void unbind() {
    DynamicDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later call is rejected even though the work
    // below uses the local copy.
    this.target = null;

    target.mImgIcon = null;
    target.mTvNickName = null;
    target.mIvSex = null;
    target.mTvAge = null;
    target.mLlAge = null;
    target.mRlDec = null;
    target.mTvContent = null;
    target.mNineGrid = null;
    target.mImgVideo = null;
    target.mRlVideo = null;
    target.mViewLine = null;
    target.mRvComment = null;
    target.mTvMore = null;
    target.mLlComment = null;
    target.mEtCommetnDetail = null;
    target.mBtnSend = null;
    target.mImgReturn = null;

    // Each listener holds a reference to the activity, so detaching it lets the activity be
    // collected while these views may still be referenced elsewhere.
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
  }
}

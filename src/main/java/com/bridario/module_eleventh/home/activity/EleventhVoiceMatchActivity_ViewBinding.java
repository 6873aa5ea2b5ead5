/*
 * Binds the voice match activity's five view fields from a layout and sends taps on the return
 * image and the match text to its onClick, which tells them apart by id. Both tapped views are
 * kept so unbind can detach their listeners after nulling the fields. A second unbind throws
 * because the target has already been cleared.
 */
package com.bridario.module_eleventh.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sylavex.lib.view.AutoSwitchImageView;
import com.sylavex.lib.view.WaveView;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhVoiceMatchActivity_ViewBinding implements Unbinder {
  private EleventhVoiceMatchActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View imgReturnView;

  private View matchView;

  public EleventhVoiceMatchActivity_ViewBinding(final EleventhVoiceMatchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is found untyped, cast to the field's type, remembered and given a
    // listener forwarding to the activity's onClick.
    view = ViewFinder.findRequiredView(source, AppResource.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewFinder.findRequiredViewAsType(view, AppResource.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMatchNum = ViewFinder.findRequiredView(source, AppResource.id.tv_match_num, "field 'mTvMatchNum'", TextView.class);
    target.mWave = ViewFinder.findRequiredView(source, AppResource.id.wave, "field 'mWave'", WaveView.class);
    target.mIvBanner = ViewFinder.findRequiredView(source, AppResource.id.iv_banner, "field 'mIvBanner'", AutoSwitchImageView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_match, "field 'mTvMatch' and method 'onClick'");
    target.mTvMatch = ViewFinder.findRequiredViewAsType(view, AppResource.id.tv_match, "field 'mTvMatch'", TextView.class);
    matchView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EleventhVoiceMatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mTvMatchNum = null;
    target.mWave = null;
    target.mIvBanner = null;
    target.mTvMatch = null;

    // Removing the listeners stops the views from keeping listener objects that capture the
    // activity.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    matchView.setOnClickListener(null);
    matchView = null;
  }
}

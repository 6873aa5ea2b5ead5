/*
 * Connects VoiceRecordActivity to its layout: each lookup finds a view in source by id and stores
 * it, cast to its type, in the activity's field. The five clickable views also get a ClickListener
 * that forwards to the activity's onClick. Those views are kept here so unbind can remove their
 * listeners. unbind works once: it clears the activity's fields and the listeners, and a second
 * call throws IllegalStateException.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sylavex.lib.view.FloatingVolume;

import unnamed.AppResources;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class VoiceRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  private VoiceRecordActivity target;

  /**
   * These five fields hold the clickable views only so unbind can detach their listeners; the
   * other views need no cleanup here.
   */
  private View imgReturnView;
  private View llAgainView;
  private View ivVoiceView;
  private View llSaveView;
  private View tvRefreshView;

  /**
   * Every view here is required. Each lookup passes a label naming the field and, for clickable
   * views, the onClick method.
   */
  public VoiceRecordActivity_ViewBinding(final VoiceRecordActivity target, View source) {
    this.target = target;

    View view;
    // 路由返回按钮
    view = ViewFinder.findRequiredView(source, AppResources.Id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewFinder.castView(view, AppResources.Id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    // All five listeners call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_title, "field 'mTvTitle'", TextView.class);
    // 悬浮窗输入音量动画
    target.mMicView = ViewFinder.findRequiredViewAsType(source, AppResources.Id.mic_view, "field 'mMicView'", FloatingVolume.class);
    // 计时器，控制录制时间
    target.mTimer = ViewFinder.findRequiredViewAsType(source, AppResources.Id.timer, "field 'mTimer'", Chronometer.class);
    // 录制动画显示区
    target.mLlShowArea = ViewFinder.findRequiredViewAsType(source, AppResources.Id.show_area, "field 'mLlShowArea'", LinearLayout.class);
    // Views without a click handler need only one typed lookup and no kept reference.
    target.mTvVoice = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_voice, "field 'mTvVoice'", TextView.class);
    target.mIvAgain = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_again, "field 'mIvAgain'", ImageView.class);
    // 再录一次
    view = ViewFinder.findRequiredView(source, AppResources.Id.ll_again, "field 'mLlAgain' and method 'onClick'");
    target.mLlAgain = ViewFinder.castView(view, AppResources.Id.ll_again, "field 'mLlAgain'", LinearLayout.class);
    llAgainView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // 录制录音时间
    target.mTvVoiceTime = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResources.Id.iv_voice, "field 'mIvVoice' and method 'onClick'");
    target.mIvVoice = ViewFinder.castView(view, AppResources.Id.iv_voice, "field 'mIvVoice'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvSave = ViewFinder.findRequiredViewAsType(source, AppResources.Id.iv_save, "field 'mIvSave'", ImageView.class);
    // 提交录音信息
    view = ViewFinder.findRequiredView(source, AppResources.Id.ll_save, "field 'mLlSave' and method 'onClick'");
    target.mLlSave = ViewFinder.castView(view, AppResources.Id.ll_save, "field 'mLlSave'", LinearLayout.class);
    llSaveView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvVoiceContent = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_voice_content, "field 'mTvVoiceContent'", TextView.class);
    // 换一个文字信息
    view = ViewFinder.findRequiredView(source, AppResources.Id.tv_refresh, "field 'mTvRefresh' and method 'onClick'");
    target.mTvRefresh = ViewFinder.castView(view, AppResources.Id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // 文本信息
    target.mTvVoiceDesc = ViewFinder.findRequiredViewAsType(source, AppResources.Id.tv_voice_desc, "field 'mTvVoiceDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceRecordActivity t = target;
    // Stops a second unbind from running on bindings that are already cleared.
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields, so any later unbind call hits the check above.
    target = null;

    t.mImgReturn = null;
    t.mTvTitle = null;
    t.mMicView = null;
    t.mTimer = null;
    t.mLlShowArea = null;
    t.mTvVoice = null;
    t.mIvAgain = null;
    t.mLlAgain = null;
    t.mTvVoiceTime = null;
    t.mIvVoice = null;
    t.mIvSave = null;
    t.mLlSave = null;
    t.mTvVoiceContent = null;
    t.mTvRefresh = null;
    t.mTvVoiceDesc = null;

    // Each listener is detached before its reference is dropped, so these views no longer forward
    // clicks to the activity.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    llAgainView.setOnClickListener(null);
    llAgainView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}

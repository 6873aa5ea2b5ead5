package com.sylavex.lib.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.R;
import unnamed.ViewFinder;

/** Binds the editor's views and clicks by the numeric ids its fields and onClick name (no annotation processor runs). */
public class EditAccostReplyActivity_ViewBinding implements Unbinder {
  private EditAccostReplyActivity target;
  /**
   * Keeps every clickable view so unbind can detach its listener.
   */
  private final View[] clicked;

  public EditAccostReplyActivity_ViewBinding(final EditAccostReplyActivity target, View source) {
    this.target = target;
    target.mImgReturn = ViewFinder.findRequiredViewAsType(source, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvEditAccost = ViewFinder.findRequiredViewAsType(source, R.id.rv_edit_accost, "field 'mRvEditAccost'", RecyclerView.class);
    target.mTvSubmit = ViewFinder.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mTvTopTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mTvBottomTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'mTvBottomTitle'", TextView.class);
    target.mTvBottomSession = ViewFinder.findRequiredViewAsType(source, R.id.tv_bottom_session, "field 'mTvBottomSession'", TextView.class);
    target.mTvBottomContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_bottom_content, "field 'mTvBottomContent'", TextView.class);
    target.mViewBottomHint = ViewFinder.findRequiredViewAsType(source, R.id.view_bottom_hint, "field 'mViewBottomHint'", View.class);
    target.mViewBottomText = ViewFinder.findRequiredViewAsType(source, R.id.view_bottom_text, "field 'mViewBottomText'", View.class);
    target.mViewBottomImg = ViewFinder.findRequiredViewAsType(source, R.id.view_bottom_img, "field 'mViewBottomImg'", View.class);
    target.mTvBottomHint = ViewFinder.findRequiredViewAsType(source, R.id.tv_bottom_hint, "field 'mTvBottomHint'", TextView.class);
    target.mImgDemoIcon = ViewFinder.findRequiredViewAsType(source, R.id.img_demo_icon, "field 'mImgDemoIcon'", QMUIRadiusImageView.class);
    target.mLlOther = ViewFinder.findRequiredViewAsType(source, R.id.ll_other, "field 'mLlOther'", LinearLayout.class);
    target.mImgAdd = ViewFinder.findRequiredViewAsType(source, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    target.mEtText = ViewFinder.findRequiredViewAsType(source, R.id.et_text, "field 'mEtText'", EditText.class);
    target.mBtnTextSubmit = ViewFinder.findRequiredViewAsType(source, R.id.btn_text_submit, "field 'mBtnTextSubmit'", QMUIRoundButton.class);
    target.mBtnUploadSubmit = ViewFinder.findRequiredViewAsType(source, R.id.btn_upload_submit, "field 'mBtnUploadSubmit'", QMUIRoundButton.class);
    target.mViewBottomAudio = ViewFinder.findRequiredViewAsType(source, R.id.view_bottom_audio, "field 'mViewBottomAudio'", View.class);
    target.mImgAudioDelete = ViewFinder.findRequiredViewAsType(source, R.id.img_audio_delete, "field 'mImgAudioDelete'", ImageView.class);
    target.mImgAudioRecord = ViewFinder.findRequiredViewAsType(source, R.id.img_audio_record, "field 'mImgAudioRecord'", ImageView.class);
    target.mLlAudioTime = ViewFinder.findRequiredViewAsType(source, R.id.ll_audio_time, "field 'mLlAudioTime'", LinearLayout.class);
    target.mImgAudioSubmit = ViewFinder.findRequiredViewAsType(source, R.id.img_audio_submit, "field 'mImgAudioSubmit'", ImageView.class);
    target.mRlBottomAudioContent = ViewFinder.findRequiredViewAsType(source, R.id.rl_bottom_audio_content, "field 'mRlBottomAudioContent'", QMUIRoundRelativeLayout.class);
    target.mTimerAudio = ViewFinder.findRequiredViewAsType(source, R.id.timer_audio, "field 'mTimerAudio'", Chronometer.class);
    target.mTvBottomAudioContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_bottom_audio_content, "field 'mTvBottomAudioContent'", TextView.class);
    target.mTvLongTouchHint = ViewFinder.findRequiredViewAsType(source, R.id.tv_long_touch_hint, "field 'mTvLongTouchHint'", TextView.class);
    // Each view here gets the same listener, and target.onClick tells the views apart by id. A new
    // clickable view needs its id in this array.
    int[] ids = {R.id.img_return, R.id.tv_bottom_session, R.id.img_add, R.id.btn_text_submit, R.id.btn_upload_submit, R.id.img_audio_delete, R.id.img_audio_record, R.id.img_audio_submit, R.id.rl_bottom_audio_content, R.id.tv_submit};
    clicked = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clicked[i] = ViewFinder.findRequiredView(source, ids[i], "method 'onClick'");
      // The listener captures the constructor's target parameter, not the field. Clearing the
      // field therefore does not stop clicks, which is why unbind removes the listeners.
      clicked[i].setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the binding drops its reference; the activity's view fields keep their values.
    target = null;
    for (View view : clicked) view.setOnClickListener(null);
  }
}

/*
 * Binds ChargingSettingActivity's views and click handling for a given root view. The constructor
 * looks up four required views by id and casts them into the activity's fields. It attaches a
 * listener to the three clickable ones that forwards to the activity's onClick, and keeps
 * references so that unbind can detach them. unbind must be called at most once.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ChargingSettingActivity_ViewBinding implements Unbinder {
  private ChargingSettingActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View directMessageView;

  private View switchView;

  private View directVoiceView;

  public ChargingSettingActivity_ViewBinding(final ChargingSettingActivity target, View source) {
    this.target = target;

    View view;
    // The return row is assigned to its field but gets no click listener here.
    target.mLlReturn = ViewFinder.findRequiredViewAsType(source, R.id.ll_return, "field 'mLlReturn'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_direct_message, "field 'mTvDirectMessage' and method 'onClick'");
    target.mTvDirectMessage = ViewFinder.castView(view, R.id.tv_direct_message, "field 'mTvDirectMessage'", TextView.class);
    directMessageView = view;
    // Each listener calls target.onClick, which tells the views apart by id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_switc, "field 'mIvSwitc' and method 'onClick'");
    target.mIvSwitc = ViewFinder.castView(view, R.id.iv_switc, "field 'mIvSwitc'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_direct_voice, "field 'mTvDirectVoice' and method 'onClick'");
    target.mTvDirectVoice = ViewFinder.castView(view, R.id.tv_direct_voice, "field 'mTvDirectVoice'", TextView.class);
    directVoiceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChargingSettingActivity target = this.target;
    // target doubles as the bound marker: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlReturn = null;
    target.mTvDirectMessage = null;
    target.mIvSwitc = null;
    target.mTvDirectVoice = null;

    // Removing the listeners drops the anonymous classes that hold target, before the view
    // references are cleared.
    directMessageView.setOnClickListener(null);
    directMessageView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    directVoiceView.setOnClickListener(null);
    directVoiceView = null;
  }
}

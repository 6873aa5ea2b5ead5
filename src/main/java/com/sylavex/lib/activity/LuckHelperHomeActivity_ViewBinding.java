/*
 * Connects `LuckHelperHomeActivity` to its layout. Each required view is looked up in `source`,
 * cast, and stored in the matching target field. Four of those views also get a listener that
 * forwards taps to `target.onClick`. Those four clickable views are kept here so that `unbind` can
 * detach their listeners and release every reference.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.R;
import unnamed.ViewFinder;

public class LuckHelperHomeActivity_ViewBinding implements Unbinder {
  private LuckHelperHomeActivity target;

  private View imgReturnView;
  private View imgSwitchView;
  private View editView;
  private View edit1View;

  public LuckHelperHomeActivity_ViewBinding(final LuckHelperHomeActivity target, View source) {
    this.target = target;

    View view;
      // The description string is passed to `ViewFinder` along with the id, naming both the field
      // and the handler the view serves.
      view = ViewFinder.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewFinder.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
      view = ViewFinder.findRequiredView(source, R.id.img_luck_helper_switch, "field 'mImgLuckHelperSwitch' and method 'onClick'");
    target.mImgLuckHelperSwitch = ViewFinder.castView(view, R.id.img_luck_helper_switch, "field 'mImgLuckHelperSwitch'", ImageView.class);
    imgSwitchView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
      view = ViewFinder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = ViewFinder.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
      view = ViewFinder.findRequiredView(source, R.id.tv_edit1, "field 'mTvEdit1' and method 'onClick'");
    target.mTvEdit1 = ViewFinder.castView(view, R.id.tv_edit1, "field 'mTvEdit1'", TextView.class);
    edit1View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The hint text view has no click handler, so it is not kept for unbinding.
    target.mTvTopHint = ViewFinder.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'mTvTopHint'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckHelperHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mImgLuckHelperSwitch = null;
    target.mTvEdit = null;
    target.mTvEdit1 = null;
    target.mTvTopHint = null;

    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    imgSwitchView.setOnClickListener(null);
    imgSwitchView = null;
    editView.setOnClickListener(null);
    editView = null;
    edit1View.setOnClickListener(null);
    edit1View = null;
  }
}

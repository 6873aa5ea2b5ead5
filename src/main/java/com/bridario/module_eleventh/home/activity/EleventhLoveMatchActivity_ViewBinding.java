/*
 * Binds an EleventhLoveMatchActivity's return, select, refresh and list views into its fields,
 * sends clicks on the first three to the activity's onClick, and undoes all of it in unbind. The
 * constructor keeps its own reference to each clickable view so unbind can still detach their
 * listeners after it has nulled the activity's fields. unbind may run only once.
 */
package com.bridario.module_eleventh.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.R;
import unnamed.ViewFinder;

public class EleventhLoveMatchActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings are already cleared.
   */
  private EleventhLoveMatchActivity target;

  /**
   * Held apart from the activity's field so its listener can be removed in unbind.
   */
  private View imgReturnView;

  private View imgSelectView;

  private View llRefreshView;

  public EleventhLoveMatchActivity_ViewBinding(final EleventhLoveMatchActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewFinder.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    // All three listeners call the same target.onClick, so the activity has to tell the views
    // apart by id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.img_select, "field 'mImgSelect' and method 'onClick'");
    target.mImgSelect = ViewFinder.castView(view, R.id.img_select, "field 'mImgSelect'", ImageView.class);
    imgSelectView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list view gets no listener, so no extra reference is kept and unbind only nulls the
    // field.
    target.mRvHome = ViewFinder.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_refresh, "field 'mLlRefresh' and method 'onClick'");
    target.mLlRefresh = ViewFinder.castView(view, R.id.ll_refresh, "field 'mLlRefresh'", LinearLayout.class);
    llRefreshView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EleventhLoveMatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later call to unbind hits the guard above.
    this.target = null;

    target.mImgReturn = null;
    target.mImgSelect = null;
    target.mRvHome = null;
    target.mLlRefresh = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which
    // capture the activity.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    imgSelectView.setOnClickListener(null);
    imgSelectView = null;
    llRefreshView.setOnClickListener(null);
    llRefreshView = null;
  }
}

/*
 * Binds the five views of the day-choice dialog into the fragment's fields by id and routes each
 * of their clicks to the fragment's onClick. It keeps its own reference to each view so that
 * unbind can detach the listeners after the fragment's fields are cleared.
 */
package com.sylavex.lib.dialogFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.AppResources;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ChooseDaysDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. Its null state marks the binding as
   * cleared.
   */
  private ChooseDaysDialogFragment target;

  private View viewTvDaysAll;

  private View viewTvDaysMonth;

  private View viewTvDaysSeven;

  private View viewTvDaysThree;

  private View viewTvCancel;

  /**
   * The same steps repeat for each id: find the view, cast it into the fragment's field, keep a
   * reference here, and attach a forwarding listener. The text passed to ViewFinder names the
   * field and the method tied to that id.
   */
  public ChooseDaysDialogFragment_ViewBinding(final ChooseDaysDialogFragment target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, AppResources.Id.tv_days_all, "field 'mTvDaysAll' and method 'onClick'");
    target.mTvDaysAll = ViewFinder.findRequiredViewAsType(view, AppResources.Id.tv_days_all, "field 'mTvDaysAll'", TextView.class);
    viewTvDaysAll = view;
    // Forwards the clicked view itself, so the fragment's onClick can tell the options apart by
    // id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResources.Id.tv_days_month, "field 'mTvDaysMonth' and method 'onClick'");
    target.mTvDaysMonth = ViewFinder.findRequiredViewAsType(view, AppResources.Id.tv_days_month, "field 'mTvDaysMonth'", TextView.class);
    viewTvDaysMonth = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResources.Id.tv_days_seven, "field 'mTvDaysSeven' and method 'onClick'");
    target.mTvDaysSeven = ViewFinder.findRequiredViewAsType(view, AppResources.Id.tv_days_seven, "field 'mTvDaysSeven'", TextView.class);
    viewTvDaysSeven = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResources.Id.tv_days_three, "field 'mTvDaysThree' and method 'onClick'");
    target.mTvDaysThree = ViewFinder.findRequiredViewAsType(view, AppResources.Id.tv_days_three, "field 'mTvDaysThree'", TextView.class);
    viewTvDaysThree = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResources.Id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = ViewFinder.findRequiredViewAsType(view, AppResources.Id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDaysDialogFragment target = this.target;
    // A second unbind fails here with "Bindings already cleared." rather than touching views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view work, so any later call reaches the check above.
    this.target = null;

    target.mTvDaysAll = null;
    target.mTvDaysMonth = null;
    target.mTvDaysSeven = null;
    target.mTvDaysThree = null;
    target.mTvCancel = null;

    // Removing each listener drops the anonymous listener objects, which hold the fragment as
    // target, so the views no longer reference the fragment.
    viewTvDaysAll.setOnClickListener(null);
    viewTvDaysAll = null;
    viewTvDaysMonth.setOnClickListener(null);
    viewTvDaysMonth = null;
    viewTvDaysSeven.setOnClickListener(null);
    viewTvDaysSeven = null;
    viewTvDaysThree.setOnClickListener(null);
    viewTvDaysThree = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}

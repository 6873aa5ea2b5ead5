/*
 * Fills ProfessionalActivity's view fields and click handler from a root view, and undoes both in
 * unbind. The constructor looks up the two RecyclerViews and the save TextView under source and
 * stores them on target. It routes clicks on that TextView to target.onClick. unbind clears the
 * fields and detaches the listener, and may run only once.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.AppResources;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ProfessionalActivity_ViewBinding implements Unbinder {
  private ProfessionalActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's own field is cleared.
   */
  private View savePersonDataView;

  public ProfessionalActivity_ViewBinding(final ProfessionalActivity target, View source) {
    this.target = target;

    View view;
    target.mRvT1 = ViewFinder.findRequiredViewAsType(source, AppResources.id.rv_t1, "field 'mRvT1'", RecyclerView.class);
    target.mRvT2 = ViewFinder.findRequiredViewAsType(source, AppResources.id.rv_t2, "field 'mRvT2'", RecyclerView.class);
    // A single lookup supplies both the typed field and the view that gets the listener.
    view = ViewFinder.findRequiredView(source, AppResources.id.tv_save_person_data, "field 'mTvSavePersonData' and method 'onClick'");
    target.mTvSavePersonData = ViewFinder.castView(view, AppResources.id.tv_save_person_data, "field 'mTvSavePersonData'", TextView.class);
    savePersonDataView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionalActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvT1 = null;
    target.mRvT2 = null;
    target.mTvSavePersonData = null;

    savePersonDataView.setOnClickListener(null);
    savePersonDataView = null;
  }
}

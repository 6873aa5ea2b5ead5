/*
 * A Butter Knife Unbinder: the constructor looks up three required views in source and assigns
 * them to the activity's fields, and unbind clears both those fields and the stored target. A
 * second unbind call throws.
 */
package com.sylavex.lib.base;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

import unnamed.AppResources;
import unnamed.ViewFinder;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how repeated unbinding is detected.
   */
  private BaseWebViewActivity target;

  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
    this.target = target;

    target.mProgressBar = ViewFinder.findRequiredViewAsType(source, AppResources.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTopbar = ViewFinder.findRequiredViewAsType(source, AppResources.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mWebViewContainer = ViewFinder.findRequiredViewAsType(source, AppResources.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
  }

  @Override
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // A second call finds the target already null and fails instead of silently passing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so even this call marks the binding as used.
    this.target = null;

    target.mProgressBar = null;
    target.mTopbar = null;
    target.mWebViewContainer = null;
  }
}

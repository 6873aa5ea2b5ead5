/*
 * Assigns the recommended fragment's banner, list and refresh-layout fields from the inflated
 * view, and nulls them on unbind so the fragment's views can be dropped with its view.
 */
package com.bridario.module_eleventh.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.R;
import unnamed.ViewFinder;

public class EleventhRecommendedFragment_ViewBinding implements Unbinder {
  private EleventhRecommendedFragment target;

  /**
   * Every view is required and checked against its expected type, with the field name given in the
   * failure message.
   */
  public EleventhRecommendedFragment_ViewBinding(EleventhRecommendedFragment target,
      View source) {
    this.target = target;

    target.mBannerHome = ViewFinder.findRequiredViewAsType(source, R.id.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvNearly = ViewFinder.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvNearly'", RecyclerView.class);
    target.mSmartRefresh = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EleventhRecommendedFragment target = this.target;
    // A second unbind throws, and target is cleared before the fields so this binder keeps no
    // fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerHome = null;
    target.mRvNearly = null;
    target.mSmartRefresh = null;
  }
}

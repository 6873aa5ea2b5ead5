/*
 * Fills the fragment's three @BindView fields from an inflated view and clears them again on
 * unbind, so they are usable only between bind and unbind.
 */
package com.bridario.module_eleventh.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.R;
import unnamed.ViewFinder;

public class EleventhNearbyFragment_ViewBinding implements Unbinder {
  private EleventhNearbyFragment target;

  /**
   * Each lookup is by id in source and checks the view's type, naming the field in its message
   * when the view is missing.
   */
  public EleventhNearbyFragment_ViewBinding(EleventhNearbyFragment target, View source) {
    this.target = target;

    target.mBannerHome = ViewFinder.findRequiredViewAsType(source, R.id.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvNearly = ViewFinder.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvNearly'", RecyclerView.class);
    target.mSmartRefresh = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EleventhNearbyFragment target = this.target;
    // Guards against a second unbind; target is dropped before the fields are nulled so the binder
    // holds no reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerHome = null;
    target.mRvNearly = null;
    target.mSmartRefresh = null;
  }
}

/*
 * Connects EleventhShortVideoFragment's banner, grid, refresh layout and send button to views in
 * its inflated layout, and forwards taps on iv_send to the fragment's onClick. Lookups fail
 * through ViewFinder if a required view is absent or has the wrong type. unbind clears the fields
 * and the listener and may run only once.
 */
package com.bridario.module_eleventh.dynamic.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhShortVideoFragment_ViewBinding implements Unbinder {
  private EleventhShortVideoFragment target;

  /**
   * Held so unbind can remove the click listener once the fragment's field is nulled.
   */
  private View viewIvSend;

  public EleventhShortVideoFragment_ViewBinding(final EleventhShortVideoFragment target,
      View source) {
    this.target = target;

    View view;
    target.mBannerHome = ViewFinder.findRequiredViewAsType(source, AppResource.id.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvDiscovery = ViewFinder.findRequiredViewAsType(source, AppResource.id.rv_discovery, "field 'mRvDiscovery'", RecyclerView.class);
    target.mSmartRefresh = ViewFinder.findRequiredViewAsType(source, AppResource.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.iv_send, "field 'mIvSend' and method 'onClick'");
    target.mIvSend = ViewFinder.castView(view, AppResource.id.iv_send, "field 'mIvSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EleventhShortVideoFragment target = this.target;
    // target is nulled right after this check, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerHome = null;
    target.mRvDiscovery = null;
    target.mSmartRefresh = null;
    target.mIvSend = null;

    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
  }
}

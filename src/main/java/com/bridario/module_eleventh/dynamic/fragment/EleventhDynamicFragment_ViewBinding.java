/*
 * Fills the fragment's annotated view fields from the inflated view and routes clicks on the send
 * view to the fragment's onClick(). unbind clears those fields and removes the click listener. It
 * works only once, because the cleared target makes a second call throw.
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

public class EleventhDynamicFragment_ViewBinding implements Unbinder {
  private EleventhDynamicFragment target;

  private View sendView;

  public EleventhDynamicFragment_ViewBinding(final EleventhDynamicFragment target, View source) {
    this.target = target;

    View view;
    target.mBannerHome = ViewFinder.findViewAsType(source, AppResource.id.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvDiscovery = ViewFinder.findViewAsType(source, AppResource.id.rv_discovery, "field 'mRvDiscovery'", RecyclerView.class);
    target.mSmartRefresh = ViewFinder.findViewAsType(source, AppResource.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    // The send view is looked up once and then cast, because the same view serves both the field
    // and the click handler.
    view = ViewFinder.findView( source, AppResource.id.iv_send, "field 'mIvSend' and method 'onClick'");
    target.mIvSend = ViewFinder.castView(view, AppResource.id.iv_send, "field 'mIvSend'", ImageView.class);
    // The view is kept so unbind can remove its listener after the target's fields are cleared.
    sendView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EleventhDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks these bindings as used, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.mBannerHome = null;
    target.mRvDiscovery = null;
    target.mSmartRefresh = null;
    target.mIvSend = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}

/*
 * Connects EleventhMyLikeDynamicFragment's view fields to views in its inflated layout and routes
 * taps on tv_change to the fragment's no-argument onClick. The constructor does every lookup,
 * failing through ViewFinder when a required view is missing or has another type. unbind reverses
 * the binding and may run only once.
 */
package com.bridario.module_eleventh.dynamic.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhMyLikeDynamicFragment_ViewBinding implements Unbinder {
  private EleventhMyLikeDynamicFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View viewTvChange;

  public EleventhMyLikeDynamicFragment_ViewBinding(final EleventhMyLikeDynamicFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRvDiscovery = ViewFinder.findRequiredViewAsType(source, AppResource.id.rv_discovery, "field 'mRvDiscovery'", RecyclerView.class);
    target.mSmartRefresh = ViewFinder.findRequiredViewAsType(source, AppResource.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRvRecommendedLike = ViewFinder.findRequiredViewAsType(source, AppResource.id.rv_recommended_like, "field 'mRvRecommendedLike'", RecyclerView.class);
    target.mLlEmptyVideo = ViewFinder.findRequiredViewAsType(source, AppResource.id.ll_empty_video, "field 'mLlEmptyVideo'", LinearLayout.class);
    // The description names both the field and the click method, because this one view serves
    // both.
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_change, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = ViewFinder.castView(view, AppResource.id.tv_change, "field 'mTvChange'", TextView.class);
    viewTvChange = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EleventhMyLikeDynamicFragment target = this.target;
    // target is nulled right after this check, so a second unbind fails instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDiscovery = null;
    target.mSmartRefresh = null;
    target.mRvRecommendedLike = null;
    target.mLlEmptyVideo = null;
    target.mTvChange = null;

    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
  }
}

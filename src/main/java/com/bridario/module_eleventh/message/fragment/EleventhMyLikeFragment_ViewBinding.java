/*
 * Binds the fragment's list, refresh layout and empty-state layout by looking up each required
 * view in the inflated root and assigning it to the matching field. unbind clears those fields so
 * that code holding the fragment can see that the views are gone.
 */
package com.bridario.module_eleventh.message.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.AppResource;
import unnamed.ViewFinder;

public class EleventhMyLikeFragment_ViewBinding implements Unbinder {
  private EleventhMyLikeFragment target;

  public EleventhMyLikeFragment_ViewBinding(EleventhMyLikeFragment target, View source) {
    this.target = target;

    target.mRvMyLike = ViewFinder.findRequiredViewAsType(source, AppResource.id.rv_my_like, "field 'mRvMyLike'", RecyclerView.class);
    target.mSmartRefresh = ViewFinder.findRequiredViewAsType(source, AppResource.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mLlEmpty = ViewFinder.findRequiredViewAsType(source, AppResource.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EleventhMyLikeFragment target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyLike = null;
    target.mSmartRefresh = null;
    target.mLlEmpty = null;
  }
}

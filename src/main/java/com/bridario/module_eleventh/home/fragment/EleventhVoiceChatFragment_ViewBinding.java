/*
 * Binds an EleventhVoiceChatFragment's five @BindView fields to views found by id in source, and
 * clears them on unbind. None of these views gets a listener. unbind works only once: it drops the
 * target first, so a second call throws IllegalStateException.
 */
package com.bridario.module_eleventh.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import unnamed.AppResource;
import unnamed.ViewFinder;

public class EleventhVoiceChatFragment_ViewBinding implements Unbinder {
  private EleventhVoiceChatFragment target;

  public EleventhVoiceChatFragment_ViewBinding(EleventhVoiceChatFragment target, View source) {
    this.target = target;

    target.mBannerHome = ViewFinder.findRequiredViewAsType(source, AppResource.id.banner_home, "field 'mBannerHome'", Banner.class);
    target.mRvNearly = ViewFinder.findRequiredViewAsType(source, AppResource.id.rv_home, "field 'mRvNearly'", RecyclerView.class);
    target.mSmartRefresh = ViewFinder.findRequiredViewAsType(source, AppResource.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mTvEmptyContent = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_empty_content, "field 'mTvEmptyContent'", TextView.class);
    target.mLlEmpty = ViewFinder.findRequiredViewAsType(source, AppResource.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the null check and the clearing of target happen before the fields are
    // reset; a field added to the constructor needs a matching null here.
    EleventhVoiceChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerHome = null;
    target.mRvNearly = null;
    target.mSmartRefresh = null;
    target.mTvEmptyContent = null;
    target.mLlEmpty = null;
  }
}

/*
 * Connects WantChatActivity to its layout: the list and refresh views are looked up and stored,
 * and the back icon also gets a listener that forwards to onClick. unbind clears those fields,
 * detaches the listener, and throws if called twice.
 */
package com.sylavex.lib.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.AppResources;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class WantChatActivity_ViewBinding implements Unbinder {
  private WantChatActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View imgReturnView;

  public WantChatActivity_ViewBinding(final WantChatActivity target, View source) {
    this.target = target;

    View view;
    target.mRvWantChat = ViewFinder.findRequiredViewAsType(source, AppResources.Id.rv_want_chat, "field 'mRvWantChat'", RecyclerView.class);
    target.mSmartRefresh = ViewFinder.findRequiredViewAsType(source, AppResources.Id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    // 返回按钮
    view = ViewFinder.findRequiredView(source, AppResources.Id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewFinder.castView(view, AppResources.Id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so the second call throws.
    WantChatActivity t = target;
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target = null;

    t.mRvWantChat = null;
    t.mSmartRefresh = null;
    t.mImgReturn = null;

    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
  }
}

/*
 * Binds the diamond activity's four views and forwards clicks on the return image and the bill
 * text to the activity's onClick. Those two clickable views are found with findRequiredView, cast
 * to their field types and kept in fields of their own, so unbind can detach their listeners and
 * drop the references after clearing the activity's fields. A second unbind throws because target
 * has already been cleared.
 */
package com.bridario.module_eleventh.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhBuyDiamondActivity_ViewBinding implements Unbinder {
  private EleventhBuyDiamondActivity target;

  private View imgReturnView;

  private View tvBillView;

  public EleventhBuyDiamondActivity_ViewBinding(final EleventhBuyDiamondActivity target,
      View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, AppResource.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = ViewFinder.castView(view, AppResource.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    // The clicked view is forwarded unchanged, and onClick tells the two buttons apart by view id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickId) {
        target.onClick(clickId);
      }
    });
    target.mRvBuyDiamond = ViewFinder.findRequiredViewAsType(source, AppResource.id.rv_buy_diamond, "field 'mRvBuyDiamond'", RecyclerView.class);
    target.mTvDiamondNum = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_diamond_num, "field 'mTvDiamondNum'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_bill, "field 'mTvBill' and method 'onClick'");
    target.mTvBill = ViewFinder.castView(view, AppResource.id.tv_bill, "field 'mTvBill'", TextView.class);
    tvBillView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickId) {
        target.onClick(clickId);
      }
    });
  }

  @Override
  public void unbind() {
    EleventhBuyDiamondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mRvBuyDiamond = null;
    target.mTvDiamondNum = null;
    target.mTvBill = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    tvBillView.setOnClickListener(null);
    tvBillView = null;
  }
}

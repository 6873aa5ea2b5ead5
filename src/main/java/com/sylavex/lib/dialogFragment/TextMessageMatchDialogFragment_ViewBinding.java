/*
 * Connects the dialog's views to its fields and click handling. The constructor looks up each view
 * by id in source, casts it to the field's type and stores it on target, and for eight of them
 * installs a listener that forwards to target.onClick. It keeps references to those eight
 * clickable views so unbind can detach their listeners. unbind nulls target's thirteen view fields
 * and those references, and it can succeed only once.
 */
package com.sylavex.lib.dialogFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.R;
import unnamed.ViewFinder;

public class TextMessageMatchDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, where null marks that the bindings are already
   * cleared.
   */
  private TextMessageMatchDialogFragment target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View tvOneView;

  private View tvThreeView;

  private View tvFiveView;

  private View tvTenView;

  private View tvQuickMessageView;

  private View llTextView;

  private View llSendMessageView;

  private View imgDismissView;

  /**
   * Here source is the inflated root that the dialog passes to ButterKnife.bind, and each
   * description string names the field and method that depend on that id.
   */
  public TextMessageMatchDialogFragment_ViewBinding(final TextMessageMatchDialogFragment target,
      View source) {
    this.target = target;

    // Reused as scratch for every clickable lookup below.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'onClick'");
    target.mTvOne = ViewFinder.castView(view, R.id.tv_one, "field 'mTvOne'", TextView.class);
    tvOneView = view;
    // Every listener forwards to the same target.onClick, which tells the buttons apart by view
    // id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_three, "field 'mTvThree' and method 'onClick'");
    target.mTvThree = ViewFinder.castView(view, R.id.tv_three, "field 'mTvThree'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_five, "field 'mTvFive' and method 'onClick'");
    target.mTvFive = ViewFinder.castView(view, R.id.tv_five, "field 'mTvFive'", TextView.class);
    tvFiveView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_ten, "field 'mTvTen' and method 'onClick'");
    target.mTvTen = ViewFinder.castView(view, R.id.tv_ten, "field 'mTvTen'", TextView.class);
    tvTenView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views that have no click handler are looked up directly by type and are not kept here.
    target.mEtMessageContent = ViewFinder.findRequiredViewAsType(source, R.id.et_message_content, "field 'mEtMessageContent'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_quick_message, "field 'mTvQuickMessage' and method 'onClick'");
    target.mTvQuickMessage = ViewFinder.castView(view, R.id.tv_quick_message, "field 'mTvQuickMessage'", TextView.class);
    tvQuickMessageView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_text, "field 'mLlText' and method 'onClick'");
    target.mLlText = ViewFinder.castView(view, R.id.ll_text, "field 'mLlText'", LinearLayout.class);
    llTextView = view;
    // ll_text gets a forwarding listener too, so its clicks also reach target.onClick.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvSendMessage = ViewFinder.findRequiredViewAsType(source, R.id.tv_send_message, "field 'mTvSendMessage'", TextView.class);
    target.mRvGreetWords = ViewFinder.findRequiredViewAsType(source, R.id.rv_greet_words, "field 'mRvGreetWords'", RecyclerView.class);
    target.mLlGreetWords = ViewFinder.findRequiredViewAsType(source, R.id.ll_greet_words, "field 'mLlGreetWords'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_send_message, "field 'mLlSendMessage' and method 'onClick'");
    target.mLlSendMessage = ViewFinder.castView(view, R.id.ll_send_message, "field 'mLlSendMessage'", LinearLayout.class);
    llSendMessageView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvDiamondPeople = ViewFinder.findRequiredViewAsType(source, R.id.tv_diamond_people, "field 'mTvDiamondPeople'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.img_dismiss, "field 'mImgDismiss' and method 'onClick'");
    target.mImgDismiss = ViewFinder.castView(view, R.id.img_dismiss, "field 'mImgDismiss'", ImageView.class);
    imgDismissView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls the target's view fields first, then detaches and drops each stored listener.
   */
  @Override
  public void unbind() {
    TextMessageMatchDialogFragment target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeated call hits the check above.
    this.target = null;

    target.mTvOne = null;
    target.mTvThree = null;
    target.mTvFive = null;
    target.mTvTen = null;
    target.mEtMessageContent = null;
    target.mTvQuickMessage = null;
    target.mLlText = null;
    target.mTvSendMessage = null;
    target.mRvGreetWords = null;
    target.mLlGreetWords = null;
    target.mLlSendMessage = null;
    target.mTvDiamondPeople = null;
    target.mImgDismiss = null;

    // Removing the listeners stops these views from calling back into the fragment after its view
    // is destroyed.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    tvFiveView.setOnClickListener(null);
    tvFiveView = null;
    tvTenView.setOnClickListener(null);
    tvTenView = null;
    tvQuickMessageView.setOnClickListener(null);
    tvQuickMessageView = null;
    llTextView.setOnClickListener(null);
    llTextView = null;
    llSendMessageView.setOnClickListener(null);
    llSendMessageView = null;
    imgDismissView.setOnClickListener(null);
    imgDismissView = null;
  }
}

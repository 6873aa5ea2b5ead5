/*
 * Connects the register activity's layout to its fields and wires clicks on six views to the
 * activity's onClick(View). The constructor resolves each id in source and assigns the result to
 * the matching field on target. For each clickable view it also keeps the View and installs a
 * ClickListener that forwards the click to target.onClick, while the two gender images are bound
 * without listeners. unbind nulls the eight activity fields, then detaches and forgets the six
 * listeners, and throws if it is called again.
 */
package com.bridario.module_eleventh.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.layout.QMUIButton;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as cleared.
   */
  private EleventhRegisterActivity target;

  /**
   * One field per view that was given a listener, so unbind can detach exactly those listeners.
   */
  private View oneKeyRegisterView;
  private View phoneRegisterView;
  private View userProtocolView;
  private View userPolicyView;
  private View llMaleView;
  private View llFemaleView;

  public EleventhRegisterActivity_ViewBinding(EleventhRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // given a listener.
    view = ViewFinder.findRequiredView(source, AppResource.id.button_one_key_register, "field 'mButtonOneKeyRegister' and method 'onClick'");
    target.mButtonOneKeyRegister = ViewFinder.castView(view, AppResource.id.button_one_key_register, "field 'mButtonOneKeyRegister'", QMUIButton.class);
    oneKeyRegisterView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = ViewFinder.findRequiredView(source, AppResource.id.button_phone_register, "field 'mButtonPhoneRegister' and method 'onClick'");
    target.mButtonPhoneRegister = ViewFinder.castView(view, AppResource.id.button_phone_register, "field 'mButtonPhoneRegister'", QMUIButton.class);
    phoneRegisterView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onClick'");
    target.mTvUserProtocol = ViewFinder.castView(view, AppResource.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    userProtocolView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_user_policy, "field 'mTvUserPolicy' and method 'onClick'");
    target.mTvUserPolicy = ViewFinder.castView(view, AppResource.id.tv_user_policy, "field 'mTvUserPolicy'", TextView.class);
    userPolicyView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Bound without a listener; only the row ll_male receives clicks for the male choice.
    target.mImgMale = ViewFinder.findRequiredViewAsType(source, AppResource.id.img_male, "field 'mImgMale'", ImageView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_male, "field 'mLlMale' and method 'onClick'");
    target.mLlMale = ViewFinder.castView(view, AppResource.id.ll_male, "field 'mLlMale'", LinearLayout.class);
    llMaleView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mImgFemale = ViewFinder.findRequiredViewAsType(source, AppResource.id.img_female, "field 'mImgFemale'", ImageView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_female, "field 'mLlFemale' and method 'onClick'");
    target.mLlFemale = ViewFinder.castView(view, AppResource.id.ll_female, "field 'mLlFemale'", LinearLayout.class);
    llFemaleView = view;
    view.setOnClickListener(
        new ClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind() {
    // A local copy is needed because the field is nulled before the activity's fields are cleared.
    EleventhRegisterActivity target = this.target;
    // Guards against a repeated unbind: the first call leaves target null, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonOneKeyRegister = null;
    target.mButtonPhoneRegister = null;
    target.mTvUserProtocol = null;
    target.mTvUserPolicy = null;
    target.mImgMale = null;
    target.mLlMale = null;
    target.mImgFemale = null;
    target.mLlFemale = null;

    // Listener removal comes after the fields are cleared; afterwards neither the views nor the
    // listeners keep a reference to the activity.
    oneKeyRegisterView.setOnClickListener(null);
    oneKeyRegisterView = null;
    phoneRegisterView.setOnClickListener(null);
    phoneRegisterView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    userPolicyView.setOnClickListener(null);
    userPolicyView = null;
    llMaleView.setOnClickListener(null);
    llMaleView = null;
    llFemaleView.setOnClickListener(null);
    llFemaleView = null;
  }
}

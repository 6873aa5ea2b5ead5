/*
 * Registration screen that makes the user pick a gender before either registration path can start.
 * Tapping a gender row swaps the male and female images and stores the choice both in gender and
 * in AppPrefs. Choosing male shows the one-key button and choosing female hides it. The one-key
 * and phone buttons refuse to proceed while gender is still 0, and the two text links open the
 * agreement and privacy pages in a web view. ButterKnife binds the views in onCreate, and the
 * resulting binding sends every click to onClick here.
 */
package com.bridario.module_eleventh.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.qmuiteam.qmui.layout.QMUIButton;

import unnamed.AppPrefs;
import unnamed.AppResource;
import unnamed.ClickThrottle;
import unnamed.H5Urls;
import unnamed.LoginHelper;
import unnamed.ResourceHelper;
import unnamed.RouteNavigator;
import unnamed.ToastUtils;

/** 11号登录页面 */
@Route(path = "/eleventh/EleventhRegisterActivity")
public class EleventhRegisterActivity extends BaseActivity
    implements View.OnClickListener {

  @BindView(AppResource.id.button_one_key_register)
  QMUIButton mButtonOneKeyRegister;

  @BindView(AppResource.id.button_phone_register)
  QMUIButton mButtonPhoneRegister;

  @BindView(AppResource.id.tv_user_protocol)
  TextView mTvUserProtocol;

  @BindView(AppResource.id.tv_user_policy)
  TextView mTvUserPolicy;

  @BindView(AppResource.id.img_male)
  ImageView mImgMale;

  @BindView(AppResource.id.ll_male)
  LinearLayout mLlMale;

  @BindView(AppResource.id.img_female)
  ImageView mImgFemale;

  @BindView(AppResource.id.ll_female)
  LinearLayout mLlFemale;

  /**
   * 0 means no gender has been chosen yet; onClick sets 2 for male and 1 for female, and saves the
   * same value through AppPrefs.setUserSex.
   */
  private int gender = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EleventhRegisterActivity.this.setContentView(AppResource.layout.activity_eleventh_register);

    // Must come after setContentView, because binding looks the views up in the inflated layout.
    ButterKnife.bind(this);

    // Runs after binding, since it dereferences the bound buttons.
    this.setupButtons();
  }

  @Override
  public void initBundle(Bundle intent) {
    super.initBundle(intent);

  }

  /** 初始化注册按钮 */
  private void setupButtons() {
    this.mButtonOneKeyRegister.setChangeAlphaWhenPress(true);
    this.mButtonPhoneRegister.setChangeAlphaWhenPress(true);
  }

  @Override
  public void initData() {
    super.initData();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LoginHelper.release();
  }

  /** 点击事件 */
  @Override
  @OnClick
  public void onClick(View v) {
    // Gender rows are handled before the throttle check, so a gender selection is never dropped by
    // ClickThrottle.
    if (v.getId() == AppResource.id.ll_male) {
      //选中男
      mImgMale.setImageDrawable(ResourceHelper.getDrawable(this, AppResource.drawable.img_one_login_male_selected));
      mImgFemale.setImageDrawable(ResourceHelper.getDrawable(this,
          AppResource.drawable.img_one_login_female_normal));
      gender = 2;
      AppPrefs.setUserSex(gender);
      // One-key registration is offered only after choosing male; choosing female hides the button
      // again.
      mButtonOneKeyRegister.setVisibility(View.VISIBLE);
      return;
    }
    if (v.getId() == AppResource.id.ll_female) {
      //选中女
      mImgMale.setImageDrawable(ResourceHelper.getDrawable(this, AppResource.drawable.img_one_login_male_normal));
      mImgFemale.setImageDrawable(ResourceHelper.getDrawable(this,
          AppResource.drawable.img_one_login_female_selected));
      gender = 1;
      AppPrefs.setUserSex(gender);
      mButtonOneKeyRegister.setVisibility(View.GONE);
      return;
    }

    // The navigation clicks below return early when ClickThrottle does not allow the click.
    if (!ClickThrottle.isClickAllowed()) {
      return;
    }

    if (v.getId() == AppResource.id.button_one_key_register) {
      // Gender 0 means neither row has been tapped yet; for example, tapping register first only
      // shows a toast and starts nothing.
      if (gender == 0) {
        ToastUtils.showShort("请先选择性别~");
        return;
      }
      LoginHelper.startOneLogin(this);
      return;
    }
    if (v.getId()==AppResource.id.button_phone_register) {
      //跳转到手机登录界面
      if (gender == 0) {
        ToastUtils.showShort("请先选择性别~");
        return;
      }
      openActivity(EleventhLoginActivity.class);
      return;
    }
    if (v.getId()==AppResource.id.tv_user_protocol) {
      //跳转到用户协议
      RouteNavigator.navigateToWebView("用户协议",H5Urls.userAgreementUrl);
      return;
    }
    if (v.getId()==AppResource.id.tv_user_policy) {
      RouteNavigator.navigateToWebView("隐私协议",H5Urls.privacyAgreementUrl);
      return;
    }
  }


}

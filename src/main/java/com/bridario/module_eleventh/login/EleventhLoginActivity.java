/*
 * Phone-number login screen: it checks the phone number and verification code typed into bound
 * fields, then hands code sending and login to LoginHelper. Views are bound in onCreate, and every
 * click goes through one throttled onClick that branches on the view id. The two agreement links
 * open titled web pages through RouteNavigator, and LoginHelper.release is called when the screen
 * is destroyed.
 */
package com.bridario.module_eleventh.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;

import unnamed.AppResource;
import unnamed.ClickThrottle;
import unnamed.H5Urls;
import unnamed.LoginHelper;
import unnamed.RouteNavigator;
import unnamed.ToastUtils;

/**
 * 手机号 + 验证码登录页面
 */
@Route(path = "/eleventh/EleventhLoginActivity")
public class EleventhLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(AppResource.id.img_return)
    ImageView mImgReturn;
    @BindView(AppResource.id.et_phone)
    EditText mEtPhone;
    @BindView(AppResource.id.et_check_code)
    EditText mEtCheckCode;
    @BindView(AppResource.id.tv_send_check_code)
    TextView mTvSendCheckCode;
    @BindView(AppResource.id.et_invite_code)
    EditText mEtInviteCode;
    @BindView(AppResource.id.tv_login)
    TextView mTvLogin;
    @BindView(AppResource.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(AppResource.id.tv_user_policy)
    TextView mTvUserPolicy;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResource.layout.activity_eleventh_login);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call has just set.
        ButterKnife.bind(this);
    }

    @Override
    public void initParams(Bundle bundle) {
        super.initParams(bundle);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginHelper.release();
    }

    @OnClick({AppResource.id.img_return, AppResource.id.tv_send_check_code, AppResource.id.tv_login, AppResource.id.tv_user_protocol, AppResource.id.tv_user_policy})
    @Override
    public void onClick(View v) {
        // Clicks that ClickThrottle rejects are dropped before any branch runs, so a repeated tap
        // does nothing.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == AppResource.id.img_return) {     // 返回
            finish();
        } else if (id == AppResource.id.tv_send_check_code) {    // 发送验证码
            // The empty check comes first, so a blank field gets the missing-number toast rather
            // than the wrong-format one. After that only the length is checked, so any
            // 11-character text passes; for example, a 10-character entry fails at the next check.
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            if (mEtPhone.getText().length() != 11) {
                ToastUtils.showToast("请输入正确的手机号");
                return;
            }
            // The send-code button is passed along with the number, so LoginHelper can run the
            // countdown on that same view.
            LoginHelper.startCountdownAndSendCode(mTvSendCheckCode, this, mEtPhone.getText().toString());
        } else if (id == AppResource.id.tv_login) {    // 进入APP
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            if (mEtPhone.getText().length() != 11) {
                ToastUtils.showToast("请输入正确的手机号");
                return;
            }
            // The code must be exactly 6 characters. The invite code is read but never checked, so
            // an empty string is sent when it is left blank.
            if (TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            if (mEtCheckCode.getText().length() != 6) {
                ToastUtils.showToast("请输入正确的验证码");
                return;
            }

            LoginHelper.loginWithPhoneCode(this, mEtPhone.getText().toString(), mEtCheckCode.getText().toString(), mEtInviteCode.getText().toString());

        } else if (id == AppResource.id.tv_user_protocol) {
            // Both agreement links use the same web-view route and differ only in title and URL.
            RouteNavigator.navigateToWebView("用户协议", H5Urls.userAgreementUrl);
        } else if (id == AppResource.id.tv_user_policy) {
            RouteNavigator.navigateToWebView("隐私协议", H5Urls.privacyAgreementUrl);
        }
    }

}

/*
 * Binds a phone number to the current account through the route "/common/BindingPhoneActivity".
 * The get-code button checks the number, starts a 60-second countdown that disables the button and
 * shows the seconds left, and asks the server to send a code. The bind button checks the number
 * and requires a six-character code, then posts the phone, the code and the invite code, and
 * finishes on success. onResume sets the one-key-match flag in AppPrefs to false each time the
 * screen returns to the front, and onDestroy cancels any running timer.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;

import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.ParamMap;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

@Route(path = "/common/BindingPhoneActivity")
public class BindingPhoneActivity extends BaseActivity {

    private TextView tvBindingPhone;
    private EditText etPhone;
    private EditText etVerCode;
    private EditText etInviteCode;
    private TextView tvGetCode;
    /**
     * Made anew by startCountDown on each code request; it is cancelled in onDestroy so its ticks
     * stop once the screen is gone.
     */
    private CountDownTimer countDownTimer;
    private LinearLayout llReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_binding_phone);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the flag is false again whenever the user
        // comes back to this screen.
        AppPrefs.setShowOneKeyMatch(false);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvBindingPhone = (TextView) findViewById(AppResources.Id.tv_binding_phone);
        etPhone = (EditText) findViewById(AppResources.Id.et_phone);
        etVerCode = (EditText) findViewById(AppResources.Id.et_ver_code);
        tvGetCode = (TextView) findViewById(AppResources.Id.tv_get_code);
        llReturn = (LinearLayout) findViewById(AppResources.Id.ll_return);
        etInviteCode = (EditText) findViewById(AppResources.Id.et_invite_code);

    }

    @Override
    public void initListener() {
        super.initListener();
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show("请输入您的手机号");
                    return;
                }
                // Only entries shorter than 11 characters are rejected; longer entries and the
                // characters themselves are not checked here.
                if (etPhone.getText().toString().length() < 11) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                startCountDown();
                countDownTimer.start();
                // The button is disabled before the send request, so repeated taps cannot ask for
                // more codes during the countdown; only the timer's onFinish enables it again.
                tvGetCode.setEnabled(false);

                // The countdown has already started before the server replies, and it keeps
                // running even if sending fails.
                sendPhoneCode();
            }
        });

        tvBindingPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show("请输入您的手机号");
                    return;
                }
                if (etPhone.getText().toString().length() < 11) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(etVerCode.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // The code must be exactly 6 characters long; for example, "12345" and "1234567"
                // are both rejected.
                if (etVerCode.getText().toString().length() != 6) {
                    ToastUtils.show("请输入正确的验证码");
                    return;
                }
                bindPhone();
            }
        });

    }

    /**
     * 绑定手机号码
     */
    private void bindPhone() {
        Map<String, String> params = new ParamMap<>();
        params.put("phone", etPhone.getText().toString());
        params.put("code", etVerCode.getText().toString());
        // The invite code is not validated and is sent as entered, including as an empty string.
        params.put("inviteCode", etInviteCode.getText().toString());

        ApiClient.request(this, params, "/v1/user/bindPhone", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.show("绑定成功");
                // The screen closes only on success; otherwise it stays open for another try.
                BindingPhoneActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setTopTitle(getString(AppResources.Strings.title_binding_phone));
    }

    /**
     * 发送验证码
     */
    private void sendPhoneCode() {
        Map<String, String> params = new ParamMap<>();
        params.put("phone", etPhone.getText().toString());
        ApiClient.request(this, params, "/v1/login/sendPhoneCode", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.show("验证码已发送");
            }
        });

    }

    /**
     * 倒计时
     */
    private void startCountDown() {

        // Runs for 60,000 ms and ticks every 1,000 ms; onTick gets the milliseconds left, and
        // integer division turns 59,400 into "59s".
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                tvGetCode.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Makes the button clickable and enabled again and restores its label, so a new
                // code can be requested.
                tvGetCode.setClickable(true);
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };

        countDownTimer.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null if no code was ever requested on this screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}

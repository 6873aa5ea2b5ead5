/*
 * Runs a withdrawal screen for either an alipay account or a bank card, chosen by the "type"
 * intent extra. For "alipay" it shows the alipay form and loads the withdrawal limit from the
 * server, which fills in the withdrawable points, the amount and the fee description. Submitting
 * sends the displayed point number, the entered name and the entered account to the withdraw-apply
 * endpoint, then swaps to the success panel. Any other type shows the bank card form, whose button
 * switches straight to the success panel without any request. The header's extra button opens the
 * withdrawal record screen, and the success panel's button closes this one.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.WithdrawLimitBean;

import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppResources;
import unnamed.JsonUtil;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

public class AlipayAndBankcardWithdrawalActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llExpdesc;
    private LinearLayout llAlipay;
    private LinearLayout llBankcard;
    private LinearLayout llSuccessed;

    private TextView tvAlipay;
    private TextView tvBankcard;
    private TextView tvSuccessed;
    private TextView tvExpdesc;

    private String topTitle;
    private String withdrawType;
    /**
     * Set only in loadWithdrawLimit's success callback, so it stays null on the bank card path and
     * until the response arrives.
     */
    private WithdrawLimitBean withdrawLimit;

    private EditText etAlipayName;
    private EditText etAlipayAccount;
    private TextView tvPointNum;
    private TextView tvAlipayAmountNum;

    private EditText etBankcardName;
    private EditText etBankcardAccount;
    private EditText etBankName;
    private EditText etBankcardAmount;

    private LinearLayout llChangeDiamond;
    private TextView tvChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_alipay_withdrawal);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llExpdesc = (LinearLayout) findViewById(AppResources.Id.ll_expdesc);
        llAlipay = (LinearLayout) findViewById(AppResources.Id.ll_alipay);
        llBankcard = (LinearLayout) findViewById(AppResources.Id.ll_bankcard);
        llSuccessed = (LinearLayout) findViewById(AppResources.Id.ll_successed);

        tvAlipay = (TextView) findViewById(AppResources.Id.tv_ailipay);
        tvBankcard = (TextView) findViewById(AppResources.Id.tv_bankcard);
        tvSuccessed = (TextView) findViewById(AppResources.Id.tv_successed);

        etAlipayName = (EditText) findViewById(AppResources.Id.et_ailipayname);
        etAlipayAccount = (EditText) findViewById(AppResources.Id.et_ailipay_account);
        tvPointNum = (TextView) findViewById(AppResources.Id.tv_point_num);
        tvAlipayAmountNum = (TextView) findViewById(AppResources.Id.tv_ailipay_amount_num);

        etBankcardName = (EditText) findViewById(AppResources.Id.et_bankcard_name);
        etBankcardAccount = (EditText) findViewById(AppResources.Id.et_bankcard_account);
        etBankName = (EditText) findViewById(AppResources.Id.et_bank_name);
        etBankcardAmount = (EditText) findViewById(AppResources.Id.et_bankcard_amount);

        tvExpdesc = (TextView) findViewById(AppResources.Id.tv_expdesc);

        // The shared header's right-hand button is reused here as the entry to the withdrawal
        // records, with its label replaced and made visible.
        llChangeDiamond = (LinearLayout) findViewById(AppResources.Id.ll_base_black_change_diamond);
        tvChange = (TextView) findViewById(AppResources.Id.tv_change);
        tvChange.setText("提现记录");
        llChangeDiamond.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The title and the type both come from intent extras; without extras both stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            topTitle = extras.getString("topTitle");
            withdrawType = extras.getString("type");
        }
        setTopTitle(topTitle);

        // Compares against the literal "alipay"; any other value, such as "bankcard", takes the
        // bank card branch, which loads no limit.
        if (withdrawType.equals("alipay")) {
            llAlipay.setVisibility(View.VISIBLE);
            loadWithdrawLimit();
        } else {
            llBankcard.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取提现参数
     */
    private void loadWithdrawLimit() {
        // Sends no parameters; the response is parsed into WithdrawLimitBean, and each number is
        // turned into text by concatenating it with "", so 1500 is shown as "1500".
        ApiClient.request(this, null, "/v1/withdraw/getWithdrawLimit", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                withdrawLimit = JsonUtil.parseObject(json, WithdrawLimitBean.class);
                tvPointNum.setText("" + withdrawLimit.getCanWithdrawPoint());
                tvAlipayAmountNum.setText("" + withdrawLimit.getAmountByCanWithdrawPoint());
                tvExpdesc.setText(withdrawLimit.getServiceRateDesc());
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        tvAlipay.setOnClickListener(this);
        tvBankcard.setOnClickListener(this);
        tvSuccessed.setOnClickListener(this);
        llChangeDiamond.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The account is checked before the name, so an empty account is reported first; a request
        // is sent only when both fields are non-empty.
        if (id == AppResources.Id.tv_ailipay) {//支付宝
            if (TextUtils.isEmpty(etAlipayAccount.getText().toString())) {
                ToastUtils.showMessage("支付宝账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(etAlipayName.getText().toString())) {
                ToastUtils.showMessage("支付宝真实姓名不能为空");
                return;
            }
            submitWithdrawal();
            return;
        } else if (id == AppResources.Id.tv_bankcard) {//银行卡
            // The bank card fields are not read or sent; this only hides the form and shows the
            // success panel.
            llBankcard.setVisibility(View.GONE);
            llSuccessed.setVisibility(View.VISIBLE);
        } else if (id == AppResources.Id.tv_successed) {
            finish();
        } else if (id == AppResources.Id.ll_base_black_change_diamond) {
            // The header button opens WithDrawalChangeActivity without finishing this screen.
            openActivity(WithDrawalChangeActivity.class);
        }
    }

    /**
     * 提交提现
     */
    private void submitWithdrawal() {
        Map<String, String> params = new ArrayMap<>();
        // The point number is read back from the text view that loadWithdrawLimit filled, so the
        // request carries whatever that call last displayed rather than a value the user typed.
        params.put("pointNum", tvPointNum.getText().toString());
        params.put("aliPayRealName", etAlipayName.getText().toString());
        params.put("aliPayAccount", etAlipayAccount.getText().toString());
        ApiClient.request(this, params, "/v1/withdraw/withdrawApply", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                // The form is swapped for the success panel only in the success callback; on any
                // other outcome the form stays.
                llAlipay.setVisibility(View.GONE);
                llSuccessed.setVisibility(View.VISIBLE);
            }
        });

    }
}

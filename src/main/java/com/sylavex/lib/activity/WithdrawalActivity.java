/*
 * Lets the user pick a withdrawal method: the return icon closes the screen, the Alipay icon opens
 * AlipayAndBankcardWithdrawalActivity with a title and type in a bundle, and the bank-card icon
 * only shows a toast. initView fills the three icon fields, and initListener depends on them, so
 * it must run after initView or setOnClickListener hits null.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sylavex.lib.base.BaseActivity;

import unnamed.AppResources;
import unnamed.ToastUtils;

/**
 * 提现方式选择
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in initView and read by initListener and onClick.
     */
    private ImageView returnIcon,alipayIcon,bankcardIcon;

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_withdrawal);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        alipayIcon=findViewById(AppResources.id.iv_ailipay);
        bankcardIcon=findViewById(AppResources.id.iv_bankcard);
        returnIcon=findViewById(AppResources.id.img_return);

    }

    @Override
    public void initListener() {
        super.initListener();
        // One listener serves all three icons; onClick branches on the view id.
        alipayIcon.setOnClickListener(this);
        bankcardIcon.setOnClickListener(this);
        returnIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==AppResources.id.img_return){
            finish();
        }else if (v.getId() == AppResources.id.iv_ailipay){
            // The title and the type value "alipay" travel in the extras to the shared withdrawal
            // screen.
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "支付宝提现");
            bundle.putString("type", "alipay");
            openActivity(AlipayAndBankcardWithdrawalActivity.class, bundle);
        }else if (v.getId() == AppResources.id.iv_bankcard){
           // Bank-card withdrawal is not offered: only a toast shows and no screen opens.
           ToastUtils.show("暂不支持银行卡提现，敬请期待");
        }
    }

}

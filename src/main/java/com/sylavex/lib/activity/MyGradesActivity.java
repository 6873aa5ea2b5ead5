package com.sylavex.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.UserInfo;

import unnamed.ApiClient;
import unnamed.AppResources;
import unnamed.JsonUtil;
import unnamed.SuccessCallback;

/**
 * 我的收益: the user's points and what they are worth; 提现 leads to the choice of withdrawal
 * (mine page 我的积分 / 我的收益, link mf://pointWithdraw).
 */
@Route(path = "/common/MyGradesActivity")
public class MyGradesActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPointNum;
    private TextView tvWithdraw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_my_grades);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvPointNum = findViewById(AppResources.id.tv_point_num);
        tvWithdraw = findViewById(AppResources.id.tv_withdraw);
        setTopTitle("我的收益");
    }

    @Override
    public void initListener() {
        tvWithdraw.setOnClickListener(this);
    }

    /**
     * Reloaded on each return, so that the points show what a withdrawal left.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Requested in onResume, so the points are fetched again after returning from the
        // withdrawal page.
        ApiClient.request(this, null, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                UserInfo userInfo = JsonUtil.parseObject(json, UserInfo.class);
                // The (int) cast drops the fraction, so a value of 12.9 shows as 12元.
                tvPointNum.setText(userInfo.getPoint() + "积分 ≈ " + (int) userInfo.getMoney() + "元");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tv_withdraw) {
            // The result is seen through onResume when the user comes back.
            openActivity(WithdrawalActivity.class);
        }
    }
}

/*
 * Screen for turning a chat matching helper on or off, reachable through the ARouter path below.
 * On creation it fetches the switch state and guide text and redraws the switch and the two edit
 * buttons. Tapping the switch sends the opposite state to the server, and the local flag flips
 * only when that request succeeds. When the helper is on, the two edit buttons open
 * `EditAccostReplyActivity` with type 1 or type 2.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.LuckHelperSwitchInfo;

import java.util.Map;

import unnamed.ApiClient;
import unnamed.ClickThrottle;
import unnamed.JsonUtil;
import unnamed.R;
import unnamed.ResourceHelper;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * @Package: com.sylavex.lib.activity
 * @ClassName: LuckHelperHomeActivity
 * @Description: 缘分助手首页
 */
@Route(path = "/common/LuckHelperHomeActivity")
public class LuckHelperHomeActivity extends BaseActivity {
    @BindView(R.id.img_return)
    ImageView mImgReturn;
    @BindView(R.id.img_luck_helper_switch)
    ImageView mImgLuckHelperSwitch;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_edit1)
    TextView mTvEdit1;
    @BindView(R.id.tv_top_hint)
    TextView mTvTopHint;

    /**
     * Cached switch state that drives `refreshSwitchView`. It starts as on until the status
     * request returns.
     */
    private boolean switchOn = true;
    private String guideText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_helper_home);
        ButterKnife.bind(this);
        loadSwitchStatus();
    }

    private void loadSwitchStatus() {
        ApiClient.request(this, null, "/v1/messageHelper/getSwitchStatus", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                LuckHelperSwitchInfo info = JsonUtil.parseObject(result, LuckHelperSwitchInfo.class);
                guideText = info.getMhGuideText();
                // A `totalSwitch` value of 1 means on; any other value means off.
                switchOn = info.getTotalSwitch() == 1;
                refreshSwitchView();
                // Builds a two-colour hint: the server guide text in pink, followed by a fixed
                // grey explanation.
                mTvTopHint.setText(Html.fromHtml("<font color=\"#FF397F\">" + guideText +"</font>" + "<font color=\"#999999\"> 开启后，系统将智能为您匹配异性，提高聊天效率</font>"));
            }
        });
    }

    private void toggleSwitch() {
        // Sends the inverse of the current state, so "0" when it is on and "1" when it is off. The
        // local flag is not changed yet.
        int isOpen = switchOn ? 0 : 1;
        Map<String, String> params = new ArrayMap<>();
        params.put("totalSwitch", isOpen + "");
        ApiClient.request(this, params, "/v1/messageHelper/changeSwitchStatus", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The state flips only inside the success callback, so a failed request leaves
                // both the flag and the view unchanged.
                switchOn = !switchOn;
                refreshSwitchView();
                ToastUtils.showShort(switchOn ? "开启缘分助手" : "关闭缘分助手");
            }
        });
    }

    /**
     * When off, both edit buttons turn grey and become non-clickable, so their taps never reach
     * `onClick`.
     */
    private void refreshSwitchView() {
        mImgLuckHelperSwitch.setImageDrawable(ResourceHelper.getDrawable(this,
                switchOn ? R.drawable.img_luck_helper_switch_on : R.drawable.img_luck_helper_switch_off));
        mTvEdit.setBackgroundColor(ResourceHelper.getColor(this, switchOn ? R.color.c_FF397F : R.color.c_999999));
        mTvEdit.setClickable(switchOn);
        mTvEdit1.setBackgroundColor(ResourceHelper.getColor(this, switchOn ? R.color.c_FF397F : R.color.c_999999));
        mTvEdit1.setClickable(switchOn);
    }

    @OnClick({R.id.img_return, R.id.img_luck_helper_switch, R.id.tv_edit, R.id.tv_edit1})
    public void onClick(View view) {
        // `ClickThrottle` is checked first, so every bound view shares the same throttle before
        // any action runs.
        if (!ClickThrottle.canClick())
            return;
        int id = view.getId();
        if (id == R.id.img_return) {
            finish();
        } else if (id == R.id.img_luck_helper_switch) {
            toggleSwitch();
        } else if (id == R.id.tv_edit) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            openActivity(EditAccostReplyActivity.class, bundle);
        } else if (id == R.id.tv_edit1) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            openActivity(EditAccostReplyActivity.class, bundle);
        }
    }
}

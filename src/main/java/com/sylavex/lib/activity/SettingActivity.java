/*
 * Runs the account settings screen: two on/off switches, links to other screens and web pages,
 * logout and account deletion. onCreate sets the layout, initView finds the views, initData starts
 * the server fetch of the receiveMh switch and reads the phoneAuth extra, and onRelease attaches
 * this activity as click listener, which onClick dispatches by view id. The receiveMh state is
 * shared through roamSwitchOff between the fetch callback and the click handler, while the voice
 * switch lives only in AppPrefs. Both the logout dialog and a successful server-side deletion end
 * in logout2, which clears the local session and routes to login.
 */
package com.sylavex.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.ChargingSetttringBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.Map;

import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.ApiClient;
import unnamed.Clock;
import unnamed.ContextUtils;
import unnamed.H5Urls;
import unnamed.JsonUtil;
import unnamed.ParamMap;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.RouteNavigator;
import unnamed.SessionState;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * Function：设置
 */
@Route(path = "/common/SettingActivity")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The first icon mirrors the server's receiveMh value; the second mirrors the locally stored
     * silence flag.
     */
    private ImageView imgRoamSwitch, imgVoiceSwitch;
    private RelativeLayout aboutUsLayout;
    private TextView logOutText;
    private RelativeLayout cancellationLayout, userProtocolLayout, userPolicyLayout, chargingSettingLayout;
    //我的黑名单
    private RelativeLayout blackListLayout;
    private RelativeLayout platformSpecificationLayout, bindingPhoneLayout;
    /**
     * Zero is read as "no phone bound" by the logout dialog; any other value is treated as bound.
     */
    private int phoneAuthState = 0;
    /**
     * True whenever the last known receiveMh value was anything but 1; read by the click handler
     * to decide which way to flip.
     */
    private Boolean roamSwitchOff = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        imgRoamSwitch = findViewById(R.id.img_roam_switch);
        imgVoiceSwitch = findViewById(R.id.img_voice_switch);
        aboutUsLayout = findViewById(R.id.rv_about_us);
        logOutText = findViewById(R.id.tv_log_out);
        platformSpecificationLayout = findViewById(R.id.rv_platform_specification);
        cancellationLayout = findViewById(R.id.rl_cancellation);
        userProtocolLayout = findViewById(R.id.rv_user_protocol);//用户协议
        chargingSettingLayout = findViewById(R.id.rv_charging_setting);//资费设置
        chargingSettingLayout.setVisibility(View.VISIBLE);
        userPolicyLayout = findViewById(R.id.rv_user_policy);//隐私政策
        blackListLayout = findViewById(R.id.rl_my_black_list);//黑名单
        bindingPhoneLayout = findViewById(R.id.rl_binding_phone);//绑定手机号

        // The voice icon is set synchronously from local prefs, unlike the receiveMh icon, which
        // waits for the server reply.
        imgVoiceSwitch.setImageResource(AppPrefs.isSilenceVoiceChat()
                ? R.drawable.setting_switch_open : R.drawable.setting_switch_close);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleText("设置");
        // The request is asynchronous, so until its callback runs the icon keeps its layout
        // default and roamSwitchOff stays false.
        loadSwitchData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the key is absent, so a missing extra behaves the same as an
            // unbound phone.
            phoneAuthState = bundle.getInt("phoneAuth");
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Dereferences views assigned in initView, so it must run after initView or these calls
        // would hit null fields.
        imgRoamSwitch.setOnClickListener(this);
        imgVoiceSwitch.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        logOutText.setOnClickListener(this);
        cancellationLayout.setOnClickListener(this);
        userProtocolLayout.setOnClickListener(this);
        userPolicyLayout.setOnClickListener(this);
        chargingSettingLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        platformSpecificationLayout.setOnClickListener(this);
        bindingPhoneLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids that match no branch fall through and do nothing.
        int vId = v.getId();
        if (vId == R.id.rv_about_us) {
            startActivity(AboutActivity.class, null);


        } else if (vId == R.id.rv_charging_setting) {
            // 跳转到资费设置界面
            startActivity(ChargingSettingActivity.class, null);


        } else if (vId == R.id.rl_binding_phone) {
            startActivity(BindingPhoneActivity.class);


        } else if (vId == R.id.rv_user_protocol) {
            RouteNavigator.navigateToWebView("用户协议", H5Urls.userAgreementUrl);


        } else if (vId == R.id.rv_user_policy) {
            RouteNavigator.navigateToWebView("隐私权政策", H5Urls.privacyAgreementUrl);


        } else if (vId == R.id.rl_my_black_list) {
            startActivity(MyBlackListActivity.class, null);


        } else if (vId == R.id.tv_log_out) {
            showLogoutDialog();


        } else if (vId == R.id.rl_cancellation) {
            showCancelAccountDialog();


        } else if (vId == R.id.img_roam_switch) {
            // 切换漫游开关状态并保存
            if (roamSwitchOff) {
                // The icon and flag flip before the request is sent, and the empty onSuccess means
                // nothing reverts them. The value sent is "1" for on and "2" for off.
                imgRoamSwitch.setImageResource(R.drawable.setting_switch_open);
                roamSwitchOff = false;
                saveSwitchData("receiveMh", "1");
            } else {
                imgRoamSwitch.setImageResource(R.drawable.setting_switch_close);
                roamSwitchOff = true;
                saveSwitchData("receiveMh", "2");
            }


        } else if (vId == R.id.img_voice_switch) {
            // 切换静音语聊开关状态
            if (AppPrefs.isSilenceVoiceChat()) {
                imgVoiceSwitch.setImageResource(R.drawable.setting_switch_close);
                AppPrefs.setSilenceVoiceChat(false);
            } else {
                imgVoiceSwitch.setImageResource(R.drawable.setting_switch_open);
                AppPrefs.setSilenceVoiceChat(true);
                SessionState.lastTime = Clock.now();
            }
        } else if (vId == R.id.rv_platform_specification) {
            RouteNavigator.navigateToWebView("平台行为规范", H5Urls.aboutAppUrl);
        }
    }


    /**
     * 拉取漫游开关的数据
     */
    private void loadSwitchData() {
        // An empty parameter map is sent. A receiveMh of exactly 1 shows the switch open; any
        // other number, such as 2, shows it closed.
        ApiClient.request(this, new ParamMap(), "/v1/user/getSwitchData", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                ChargingSetttringBean bean = JsonUtil.parseObject(result, ChargingSetttringBean.class);
                if (bean.getReceiveMh() == 1) {
                    imgRoamSwitch.setImageResource(R.drawable.setting_switch_open);
                    roamSwitchOff = false;
                } else {
                    imgRoamSwitch.setImageResource(R.drawable.setting_switch_close);
                    roamSwitchOff = true;
                }
            }
        });
    }

    /**
     * Sends one switch change as a type/value pair, for example type "receiveMh" with value "2".
     */
    private void saveSwitchData(String type, String value) {
        Map<String, String> param = new ArrayMap<>();
        param.put("type", type);
        param.put("value", value);
        ApiClient.request(this, param, "/v1/user/saveSwitchData", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
            }
        });
    }


    /**
     * 退出对话框
     */
    private void showLogoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Both the message and the negative button depend on phoneAuthState. With 0, the negative
        // button opens BindingPhoneActivity and finishes this screen without logging out;
        // otherwise it just dismisses the dialog.
        dialog.setMessage(phoneAuthState == 0 ? "当前帐号未绑定手机号，直接退出将导致无法登录此帐号，建议绑定手机号后再退出~" : "当前帐号已绑定手机号，下次登录时，可以用手机号登录此账号~");
        if (phoneAuthState == 0) {
            dialog.setNegativeButton("绑定手机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(BindingPhoneActivity.class);
                    finish();
                }
            });
        } else {
            dialog.setNegativeButton("取消", null);
        }
        // The positive button logs out in either case.
        dialog.setPositiveButton("仍然退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout2();
            }
        });
        dialog.create().show();
    }


    /**
     * 注销账号
     */
    private void showCancelAccountDialog() {
        // Only the positive button starts deletion; the negative button has no listener and just
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("注销账号将删除此账号相关的所有数据，请谨慎操作！" +
                "是否确认要注销？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAccount();
            }
        });
        builder.create().show();
    }


    private void logout2() {
        // Ends the IM session first, then clears the token, sets host certification to "2",
        // removes the cached upload and ex keys, clears cache and config, and only then routes to
        // login.
        NIMClient.getService(AuthService.class).logout();
        AppPrefs.clearUserToken();
        AppPrefs.setHostCertificationState("2");
        PreferenceStore.remove("upaiyunHostAudio");
        PreferenceStore.remove("upaiyunHostVideo");
        PreferenceStore.remove("icnoStr");
        PreferenceStore.remove("upaiyunHostDcardPositiveImg");
        PreferenceStore.remove("upaiyunHostDcardReverseImg");
        PreferenceStore.remove("exData");
        PreferenceStore.remove("exTime");
        ContextUtils.clearCache();
        AppConfig.clearConfig();
        RouteNavigator.toLogin();
    }


    private void deleteAccount() {
        // logout2 runs only inside onSuccess, so a failed deletion request leaves the user logged
        // in on this device.
        ApiClient.request(this, new ParamMap(), "/v1/user/deleteSelf", new SuccessCallback() {
            @Override
            public void onSuccess(String info) {
                ToastUtils.showToast("注销成功");
                logout2();
            }
        });
    }
}

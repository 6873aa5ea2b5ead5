/*
 * Receives the result of a WeChat Pay request through the WeChat open SDK and reports it to the
 * app's server. onCreate builds the IWXAPI from the stored pay app id and passes it the launching
 * intent, and the SDK then calls back onResp on this activity; onNewIntent does the same when a
 * later intent reaches the running activity. For pay responses, onResp turns the response code
 * into a status string, and syncPayStatus posts it with the stored service pay id. Every pay
 * outcome except success then closes the screen, while success leaves the success layout up until
 * return is tapped or back is pressed.
 */
package com.bk.tcml.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.base.BaseActivity;
import com.netease.nim.uikit.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.AppPrefs;
import unnamed.ToastUtils;

public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

    private TextView tvSureReturn;
    private LinearLayout llReturn;
    private TextView tvTitle;
    /**
     * Set only in onCreate, and only when a non-empty pay app id is stored; otherwise it stays
     * null.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_success);
        String weChatPayAppId = AppPrefs.getWeChatPayAppId();
        // With no stored app id, no API is created and the intent is not handled, so onResp is not
        // called for this launch.
        if (weChatPayAppId != null && !TextUtils.isEmpty(weChatPayAppId)) {
            wxApi = WXAPIFactory.createWXAPI(this, weChatPayAppId);
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvSureReturn = (TextView) findViewById(R.id.tv_sure_return);
        llReturn = (LinearLayout) findViewById(R.id.ll_return);
        // The title view's id comes from a different R class than the other views in this layout.
        tvTitle = (TextView) findViewById(com.netease.nim.avchatkit.R.id.tv_title);
        tvTitle.setText("支付成功");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newest intent
        // instead of the one that created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvSureReturn.setOnClickListener(this);
        llReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        goBack();
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type COMMAND_PAY_BY_WX are handled; every other response type falls to
        // the empty default.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // Success reports "0" and does not finish, so the success layout stays on
                        // screen.
                        syncPayStatus("0");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastUtils.show("支付取消");
                        // A cancel is reported as "-2", and a communication error below as "-1";
                        // the sync request is sent before finish.
                        syncPayStatus("-2");
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        ToastUtils.show("支付失败");
                        syncPayStatus("-1");
                        finish();
                        break;
                    default:
                        // Any other error code shows the failure toast and sets RESULT_OK, but
                        // sends no status to the server.
                        ToastUtils.show("支付失败");
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 向服务端同步微信支付状态
     */
    public void syncPayStatus(String status) {
        // A missing or empty pay id ends the sync quietly, and nothing is sent.
        String servicePayId = AppPrefs.getServicePayId();
        if (servicePayId == null || TextUtils.isEmpty(servicePayId)) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("payId", servicePayId);
        params.put("status", status);
        // Both callbacks are empty, so the server's reply, whether success or failure, has no
        // effect on this screen.
        ApiClientLite.request(this, params, "/v1/pay/wxpaySyncNotice", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack like the return views, and returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            //返回true，禁用系统对物理返回键的处理
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

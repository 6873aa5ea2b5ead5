/*
 * Shows a payment-method dialog for a single product that the caller supplies through the
 * arguments, as "goodsId" plus a "data" JSON string of goods and payment info. onCreateView parses
 * that JSON straight away to fill the title, show the descriptions and hide payment rows the
 * server marks invalid, so no network request runs before the user acts. A tap on a pay row sends
 * goodsId to the matching pay endpoint, closes this dialog, and then starts PayTask for Alipay or
 * the WeChat SDK, or opens WxH5PayActivity for the "h5" type. The Alipay result returns through
 * payHandler and is synced to the server with the payId saved from the first response.
 */
package unnamed;
import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.activity.WxH5PayActivity;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.AlipayInfo;
import com.sylavex.lib.bean.GoodsAndPayInfo;
import com.sylavex.lib.bean.WeChatPayH5Info;
import com.sylavex.lib.bean.WeChatPayInfo;
import com.sylavex.lib.bean.WeChatPayParaInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付方式弹窗
 */
public class PayWayDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for inflation, loading dialogs, the WeChat API and the cast to
     * Activity in startAlipayOrder.
     */
    private Context context;

    /**
     * 微信支付
     */
    private LinearLayout wxPayLayout;
    private TextView wxPayDesc;
    /**
     * 支付宝支付
     */
    private LinearLayout alipayLayout;
    private TextView alipayDesc;
    private ImageView closeButton;
    private TextView userAgreement;
    private TextView payAgreement;
    private TextView payTitle;

    /**
     * Starts as "" but is replaced by the "goodsId" argument, which is null when the key is
     * missing; onClick treats both null and empty as "do nothing".
     */
    private String goodsId = "";
    private String payId = "";
    /**
     * Parsed once from the "data" argument; onCreateView and payByWechat both read it without a
     * null check.
     */
    private GoodsAndPayInfo goodsAndPayInfo;

    public PayWayDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without arguments, goodsId stays "" and goodsAndPayInfo stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsId = bundle.getString("goodsId");
            goodsAndPayInfo = JsonUtil.parseObject(bundle.getString("data"), GoodsAndPayInfo.class);
        }

        View rootView = LayoutInflater.from(context).inflate(AppResources.Layout.fragment_pay_way_dialog, null);

        payTitle = (TextView) rootView.findViewById(AppResources.Id.tv_pay_title);
        // The title comes from alipay.descri2 when it is non-empty, and "请选择支付方式~" is the
        // fallback.
        if (TextUtils.isEmpty(goodsAndPayInfo.getAlipay().getDescri2())) {
            payTitle.setText("请选择支付方式~");
        } else {
            payTitle.setText(goodsAndPayInfo.getAlipay().getDescri2());
        }

        wxPayLayout = rootView.findViewById(AppResources.Id.ll_wx_pay);
        wxPayLayout.setOnClickListener(this);

        alipayLayout = rootView.findViewById(AppResources.Id.ll_zfb_pay);
        alipayLayout.setOnClickListener(this);

        wxPayDesc = rootView.findViewById(AppResources.Id.tv_wxpay_desc);
        if (!TextUtils.isEmpty(goodsAndPayInfo.getWxpay().getDescri())) {
            wxPayDesc.setVisibility(View.VISIBLE);
            wxPayDesc.setText(goodsAndPayInfo.getWxpay().getDescri());
        } else {
            wxPayDesc.setVisibility(View.GONE);
        }

        alipayDesc = rootView.findViewById(AppResources.Id.tv_alipay_desc);
        if (!TextUtils.isEmpty(goodsAndPayInfo.getAlipay().getDescri())) {
            alipayDesc.setVisibility(View.VISIBLE);
            alipayDesc.setText(goodsAndPayInfo.getAlipay().getDescri());
        } else {
            alipayDesc.setVisibility(View.GONE);
        }

        // A row with isValid == 0 is hidden after its description has already been set up.
        if (goodsAndPayInfo.getWxpay().getIsValid() == 0) {
            wxPayLayout.setVisibility(View.GONE);
        }

        if (goodsAndPayInfo.getAlipay().getIsValid() == 0) {
            alipayLayout.setVisibility(View.GONE);
        }

        closeButton = rootView.findViewById(AppResources.Id.img_dismiss);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses; it posts no event.
                dismissDialog();
            }
        });

        // 支付协议
        payAgreement = rootView.findViewById(AppResources.Id.tv_pay_agreement);
        payAgreement.setOnClickListener(this);

        // 用户协议
        userAgreement = rootView.findViewById(AppResources.Id.tv_user_agreement);
        userAgreement.setOnClickListener(this);


        // 设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // 解决点击空白处消失和手机返回键
        getDialog().setCancelable(false); // 屏蔽系统返回键
        // No key listener is added here; setCancelable(false) alone keeps the back key from
        // closing the dialog.
        getDialog().setCanceledOnTouchOutside(false);// 点击空白处不消失

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        // With no throttle or agreement check, each tap on a pay row sends a new request and shows
        // a new loading dialog.
        if (id == AppResources.Id.ll_zfb_pay) {
            if (goodsId == null || TextUtils.isEmpty(goodsId)) {
                return;
            }
            payByAlipay();
        } else if (id == AppResources.Id.ll_wx_pay) {
            if (goodsId == null || TextUtils.isEmpty(goodsId)) {
                return;
            }
            payByWechat();
        } else if (view == payAgreement) { // 充值协议
            // The recharge agreement link uses payAgreementUrl.
            RouteNavigator.navigateToWebView("充值协议", H5Urls.payAgreementUrl);
        } else if (view == userAgreement) { // 用户协议
            RouteNavigator.navigateToWebView("用户协议", H5Urls.userAgreementUrl);
        }
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay() {

        Map<String, String> params = new ParamMap<>();
        params.put("goodsId", goodsId);

        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("加载中...")
                .create();
        loadingDialog.show();

        // On success the loading dialog and this dialog are both closed before the pay string is
        // checked, so an empty string ends the flow silently.
        ApiClient.requestWithDialog(context, loadingDialog, params, "/v1/pay/alipayPay", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                dismissDialog();

                // Parsed with GsonHelper.parseObject.
                AlipayInfo alipayInfo = GsonHelper.parseObject(data, AlipayInfo.class);
                if (alipayInfo.getPayString() == null || TextUtils.isEmpty(alipayInfo.getPayString())) {
                    return;
                }

                payId = alipayInfo.getPayId();
                startAlipayOrder(alipayInfo.getPayString());
            }
        });
    }

    /**
     * 启动支付宝订单
     */
    private void startAlipayOrder(final String payString) {

        // PayTask.b runs on a worker thread because its result is delivered through payHandler,
        // not used directly.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.b(payString, true);

                Message msg = new Message();
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付回调
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            if (payResult.toString() != null) {
                syncAlipayNotice(payResult.toString());
            }
        }
    };

    /**
     * 将交易支付结果信息同步回后台
     */
    private void syncAlipayNotice(String alipayResult) {
        // payId here is the value saved in payByAlipay; the event is posted only when this sync
        // request succeeds.
        Map<String, String> params = new ParamMap<>();
        params.put("resultString", alipayResult);
        params.put("payId", payId);
        ApiClient.request(context, params, "/v1/pay/alipaySyncNotice", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new ChatMsgEvent(""));
            }
        });
    }


    /**
     * 微信支付
     */
    private void payByWechat() {

        Map<String, String> params = new ParamMap<>();
        params.put("goodsId", goodsId);
        // The same wxpay type chooses below between the "app" and "h5" response shapes; any other
        // type does nothing after closing.
        params.put("payType", goodsAndPayInfo.getWxpay().getType());

        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("加载中...")
                .create();
        loadingDialog.show();

        ApiClient.requestWithDialog(context, loadingDialog, params, "/v1/pay/wxpayPay", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                dismissDialog();


                if (goodsAndPayInfo.getWxpay().getType().equals("app")) {
                    WeChatPayInfo weChatPayInfo = GsonHelper.parseObject(data, WeChatPayInfo.class);
                    AppPrefs.setServicePayId(weChatPayInfo.getPayId());
                    WeChatPayParaInfo rsp = weChatPayInfo.getParams();

                    startWechatPay(rsp);
                } else if (goodsAndPayInfo.getWxpay().getType().equals("h5")) {
                    WeChatPayH5Info weChatPayH5Info = GsonHelper.parseObject(data, WeChatPayH5Info.class);
                    AppPrefs.setServicePayId(weChatPayH5Info.getPayId());

                    Bundle bundle = new Bundle();
                    bundle.putString("url", weChatPayH5Info.getUrl());
                    bundle.putString("referer", weChatPayH5Info.getReferer());
                    BaseActivity.currentActivity.startActivity(WxH5PayActivity.class, bundle);

                    EventBus.getDefault().post(new ChatMsgEvent(""));
                }
            }
        });
    }

    /**
     * 开启微信支付
     */
    private void startWechatPay(final WeChatPayParaInfo params) {

        // The appid is registered and saved to AppPrefs before the installation check, so it is
        // stored even when WeChat is missing.
        wxApi = WXAPIFactory.createWXAPI(context, params.getAppid(), false);
        wxApi.registerApp(params.getAppid());
        AppPrefs.setWeChatPayAppId(params.getAppid());

        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("请您先安装微信客户端！");
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayReq request = new PayReq();
                request.appId = params.getAppid();
                request.partnerId = params.getPartnerid();
                request.prepayId = params.getPrepayid();
                request.packageValue = params.getNewPackage();
                request.nonceStr = params.getNoncestr();
                request.timeStamp = params.getTimestamp();
                request.sign = params.getSign();

                wxApi.sendReq(request);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

        // Posted right after the send thread starts, not after the payment result comes back.
        EventBus.getDefault().post(new ChatMsgEvent(""));
    }

    private IWXAPI wxApi;

    @Override
    public void show(FragmentManager manager, String tag) {
        // A swallowed IllegalStateException means show can return without the dialog appearing.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ie) {
        }
    }

    /**
     * dismiss
     */
    public void dismissDialog() {
        // Dismissal is skipped when the fragment has no activity or that activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

}

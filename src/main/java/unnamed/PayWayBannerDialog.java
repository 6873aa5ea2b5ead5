/*
 * Shows a bottom-sheet dialog where the user picks an SVIP product from a three-column grid and
 * pays with Alipay or WeChat, above a carousel of five banner images. onCreateView binds the
 * views, starts an asynchronous goods request, and builds the banner in an order chosen by the
 * "bannerIndex" argument. When the goods response arrives, handleGoodsInfo sets goodsId and hides
 * payment rows the server marks invalid. A pay click then sends goodsId to the server, closes this
 * dialog, and hands the returned order to PayTask or the WeChat SDK. The Alipay result comes back
 * through payHandler and is posted to the server together with payId.
 */
package unnamed;
import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.activity.WxH5PayActivity;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.AlipayInfo;
import com.sylavex.lib.bean.GoodsAndPayInfo;
import com.sylavex.lib.bean.VIPAndDiamondInfo;
import com.sylavex.lib.bean.WeChatPayH5Info;
import com.sylavex.lib.bean.WeChatPayInfo;
import com.sylavex.lib.bean.WeChatPayParaInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付方式弹窗
 */
public class PayWayBannerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach, which runs before onCreateView, so inflation, loading dialogs, the WeChat
     * API and the PayTask cast to Activity can all rely on it.
     */
    private Context context;

    /**
     * Filled by setupGoodsList only after the goods response arrives, so it stays empty until
     * then.
     */
    private RecyclerView goodsRecycler;
    /**
     * 微信支付
     */
    private RelativeLayout wxPayLayout;
    /**
     * Shown only when the server sends a non-empty WeChat description; otherwise set to GONE in
     * handleGoodsInfo.
     */
    private TextView wxPayDesc;
    /**
     * 支付宝支付
     */
    private RelativeLayout alipayLayout;
    private TextView alipayDesc;
    private ImageView closeButton;
    private TextView userAgreement;
    private TextView payAgreement;
    private TextView allowChoose;

    /**
     * Stays null until handleGoodsInfo finds an item with isDefault == 1 or the user taps a grid
     * item; both pay buttons return silently while it is null or empty.
     */
    private String goodsId;
    /**
     * Written from the alipayPay response and read later by syncAlipayNotice, so it links the
     * client-side result to the server order.
     */
    private String payId = "";
    /**
     * The product last chosen, either the server default or the tapped grid item.
     */
    private VIPAndDiamondInfo selectedItem;
    private GoodsAndPayInfo goodsAndPayInfo;
    private List<VIPAndDiamondInfo> vipList;

    // 初始为已选择
    private boolean agreed = true;

    private Banner bannerView;
    /**
     * Read from the arguments in onCreateView; values 1 to 5 move that banner image to the front,
     * and any other value keeps the default order.
     */
    private int bannerIndex = 0;
    private VipAdapter vipAdapter;


    /**
     * Arguments must be attached before showing, because onCreateView reads getArguments() without
     * a null check.
     */
    public PayWayBannerDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getInt returns 0 when the key is absent, and 0 selects the default banner order 1 to 5.
        bannerIndex = getArguments().getInt("bannerIndex");

        // Inflated with a null parent; the window's width, height and gravity are set later in
        // onStart rather than by layout params from a container.
        View rootView = LayoutInflater.from(context).inflate(AppResources.Layout.fragment_pay_way_banner_dialog, null);
        goodsRecycler = (RecyclerView) rootView.findViewById(AppResources.Id.rv_goods_vip);
        wxPayLayout = rootView.findViewById(AppResources.Id.ll_wx_pay);
        wxPayDesc = rootView.findViewById(AppResources.Id.tv_wxpay_desc);
        alipayDesc = rootView.findViewById(AppResources.Id.tv_alipay_desc);
        bannerView = (Banner) rootView.findViewById(AppResources.Id.banner);

        wxPayLayout.setOnClickListener(this);
        alipayLayout = rootView.findViewById(AppResources.Id.ll_zfb_pay);
        alipayLayout.setOnClickListener(this);

        closeButton = rootView.findViewById(AppResources.Id.img_dismiss);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // After closing, an empty ChatMsgEvent is posted on the default EventBus, the same
                // event the payment paths post when they finish their part.
                EventBus.getDefault().post(new ChatMsgEvent(""));
            }
        });

        // 支付协议
        payAgreement = rootView.findViewById(AppResources.Id.tv_pay_agreement);
        payAgreement.setOnClickListener(this);

        // 用户协议
        userAgreement = rootView.findViewById(AppResources.Id.tv_user_agreement);
        userAgreement.setOnClickListener(this);

        // 同意选择
        allowChoose = rootView.findViewById(AppResources.Id.tv_allow_choose);
        allowChoose.setOnClickListener(this);


        // 加载商品信息
        loadGoodsInfo();

        // 设置banner
        List<Integer> images = new ArrayList<>();
        // Copying into a fresh list keeps the list passed to the banner separate from the one
        // buildBannerImages returned.
        images.addAll(buildBannerImages());
        setupBanner(images);


        // 设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // With cancelable false, neither the back key nor an outside tap closes the dialog; only
        // the close button or a successful pay request does.
        getDialog().setCancelable(false); // 屏蔽系统返回键
        getDialog().setCanceledOnTouchOutside(false);// 点击空白处不消失
        // Consumes every KEYCODE_BACK event (both down and up) and lets other keys pass through by
        // returning false.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so the field is ready for any lifecycle step that follows.
        context = activity;
        super.onAttach(activity);
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        // The throttle runs before every branch, so a blocked click is ignored for the pay rows,
        // both agreement links and the agree toggle alike.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        } else if (id == AppResources.Id.ll_zfb_pay) {
            // goodsId is empty until the goods response has set a default or the user has picked
            // an item, so early taps do nothing.
            if (goodsId == null || TextUtils.isEmpty(goodsId)) {
                return;
            }

            // agreed starts as true; the user must have unticked allowChoose to see this toast
            // instead of paying.
            if (agreed == false) {
                ToastUtils.show("请先同意用户协议和隐私协议");
            } else {
                payByAlipay();
            }
        } else if (id == AppResources.Id.ll_wx_pay) {
            if (goodsId == null || TextUtils.isEmpty(goodsId)) {
                return;
            }

            if (agreed == false) {
                ToastUtils.show("请先同意用户协议和隐私协议");
            } else {
                payByWechat();
            }
        } else if (view == userAgreement) {
            // 用户协议
            RouteNavigator.navigateToWebView("用户协议", H5Urls.userAgreementUrl);
        } else if (view == payAgreement) {
            // 隐私协议
            RouteNavigator.navigateToWebView("隐私协议", H5Urls.privacyAgreementUrl);
        } else if (view == allowChoose) {
            // Flips the flag and swaps the left drawable so the icon matches: true shows
            // img_allow_choose, false shows img_allow_cancel.
            if (agreed == true) {
                agreed = false;
                allowChoose.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(context, AppResources.drawable.img_allow_cancel), null, null, null);
            } else {
                agreed = true;
                allowChoose.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(context, AppResources.drawable.img_allow_choose), null, null, null);
            }
            return;
        }
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay() {

        // Only goodsId is sent; the server builds the Alipay order string from it.
        Map<String, String> params = new ParamMap<>();
        params.put("goodsId", goodsId);

        // The loading dialog is handed to requestWithDialog and also dismissed in the success
        // callback, so a success both closes it and closes this dialog.
        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("加载中...")
                .create();
        loadingDialog.show();

        ApiClient.requestWithDialog(context, loadingDialog, params, "/v1/pay/alipayPay", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // This dialog closes before the order is started, so the payment flow keeps
                // running through the fields and handler after the UI is gone.
                dismissDialog();

                AlipayInfo alipayInfo = JsonUtil.parseObject(data, AlipayInfo.class);
                // An empty pay string ends the flow here, with the dialog already closed and no
                // event posted.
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

        // PayTask.b is called on a new thread, and its result map is passed back through
        // payHandler instead of being used on the worker thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                // The cast holds because context is always the Activity received in onAttach.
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

            // msg.obj is the Map that startAlipayOrder stored; PayResult wraps it, and its
            // toString() text is what the server receives as resultString.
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
        // Sends the raw result text with the payId saved from the alipayPay response; an empty
        // ChatMsgEvent is posted only when this request succeeds.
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
        // The payType sent here is the same wxpay type that onSuccess later compares against "app"
        // and "h5" to decide how to parse the response.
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

                // Only "app" and "h5" are handled; any other type ends the flow after both dialogs
                // close, with no event posted.
                if (goodsAndPayInfo.getWxpay().getType().equals("app")) {
                    WeChatPayInfo weChatPayInfo = JsonUtil.parseObject(data, WeChatPayInfo.class);
                    // On this path the pay id goes to AppPrefs instead of the payId field.
                    AppPrefs.setServicePayId(weChatPayInfo.getPayId());
                    WeChatPayParaInfo rsp = weChatPayInfo.getParams();

                    startWechatPay(rsp);
                } else if (goodsAndPayInfo.getWxpay().getType().equals("h5")) {
                    WeChatPayH5Info weChatPayH5Info = JsonUtil.parseObject(data, WeChatPayH5Info.class);
                    AppPrefs.setServicePayId(weChatPayH5Info.getPayId());

                    Bundle bundle = new Bundle();
                    bundle.putString("url", weChatPayH5Info.getUrl());
                    bundle.putString("referer", weChatPayH5Info.getReferer());
                    // Opens WxH5PayActivity from BaseActivity.currentActivity, passing the
                    // server's url and referer in the bundle.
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

        // The API is created and registered with the appid from the server response, and that
        // appid is saved to AppPrefs before the install check, so it is saved even when the check
        // fails.
        wxApi = WXAPIFactory.createWXAPI(context, params.getAppid(), false);
        wxApi.registerApp(params.getAppid());
        AppPrefs.setWeChatPayAppId(params.getAppid());

        // Stops here with a toast when WeChat is not installed; by then this dialog is already
        // closed.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("请您先安装微信客户端！");
            return;
        }

        // Copies each server-signed field into a PayReq unchanged and sends it on a separate
        // thread.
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

        // Posted as soon as the thread starts, not after WeChat reports a result.
        EventBus.getDefault().post(new ChatMsgEvent(""));
    }

    /**
     * Assigned in startWechatPay and read by its runnable.
     */
    private IWXAPI wxApi;

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from super.show is swallowed, so show can return without
        // displaying anything.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ie) {
        }
    }

    /**
     * dismiss
     */
    public void dismissDialog() {
        // dismissAllowingStateLoss runs only while the fragment is attached to an activity that is
        // not finishing; otherwise the call does nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }


    /**
     * dialog改变
     */
    @Override
    public void onStart() {
        super.onStart();

        // Called on each start, after the view exists, to turn the dialog window into a full-width
        // sheet anchored to the bottom.
        Window window = getDialog().getWindow();

        // 设置背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置高宽
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width MATCH_PARENT and height WRAP_CONTENT, so the content's measured height decides how
        // far up the sheet reaches.
        lp.gravity = Gravity.BOTTOM;  // 底部显示
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度为全平
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度自适应
        window.setAttributes(lp);
    }


    /**
     * 加载商品信息
     */
    public void loadGoodsInfo() {
        // Requests only the "svip" product type; on success the response is handed to
        // handleGoodsInfo on the callback.
        Map<String, String> params = new ParamMap<>();
        params.put("type", "svip");
        ApiClient.request(context, params, "/v1/goods/getGoodsAndPayInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                handleGoodsInfo(data);
            }
        });
    }

    /**
     * 处理获取的商品信息
     */
    private void handleGoodsInfo(String data) {

        // If parsing yields null the method returns at once, leaving goodsId null so both pay rows
        // stay inert.
        goodsAndPayInfo = JsonUtil.parseObject(data, GoodsAndPayInfo.class);
        if (goodsAndPayInfo == null) {
            return;
        }

        vipList = new ArrayList<>();
        // Every item is kept in its server order; if several have isDefault == 1 the last one
        // wins, and if none do, nothing is selected until a tap.
        for (VIPAndDiamondInfo info : goodsAndPayInfo.getGoods()) {
            if (info.getIsDefault() == 1) {
                selectedItem = info;
                goodsId = selectedItem.getId() + "";
            }
            vipList.add(info);
        }

        // Runs after vipList is complete, because the adapter is built over that list.
        setupGoodsList();

        // 隐藏
        if (goodsAndPayInfo.getWxpay() == null || goodsAndPayInfo.getWxpay().getIsValid() == 0) {
            // Hidden when wxpay is missing or isValid is 0; the row is never shown again by this
            // code.
            wxPayLayout.setVisibility(View.GONE);
        }

        if (goodsAndPayInfo.getAlipay() == null || goodsAndPayInfo.getAlipay().getIsValid() == 0) {
            alipayLayout.setVisibility(View.GONE);
        }

        // 微信描述
        if (goodsAndPayInfo.getWxpay() != null && !TextUtils.isEmpty(goodsAndPayInfo.getWxpay().getDescri())) {
            // The description is shown only when wxpay exists and descri is non-empty,
            // independently of whether the row itself was hidden.
            wxPayDesc.setVisibility(View.VISIBLE);
            wxPayDesc.setText(goodsAndPayInfo.getWxpay().getDescri());
        } else {
            wxPayDesc.setVisibility(View.GONE);
        }

        // 支付宝描述
        if (goodsAndPayInfo.getAlipay() != null && !TextUtils.isEmpty(goodsAndPayInfo.getAlipay().getDescri())) {
            alipayDesc.setVisibility(View.VISIBLE);
            alipayDesc.setText(goodsAndPayInfo.getAlipay().getDescri());
        } else {
            alipayDesc.setVisibility(View.GONE);
        }

    }


    private void setupGoodsList() {
        // Three columns, so for example five products fill one full row and two cells of a second
        // row.
        goodsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        vipAdapter = new VipAdapter(context, AppResources.Layout.item_banner_dialog_buy_vip, vipList);
        goodsRecycler.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped item becomes the selection and its id, turned into a String, becomes
                // the goodsId the next pay request sends.
                selectedItem = vipList.get(position);
                goodsId = selectedItem.getId() + "";

                // 设置当前选中的状态
                for (int i = 0; i < vipList.size(); i++) {
                    VIPAndDiamondInfo data = vipList.get(i);
                    if (i == position) {
                        data.setIsDefault(1);
                    } else {
                        data.setIsDefault(0);
                    }
                    vipList.set(i, data);
                }
                vipAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Returns all five banner images with the chosen one first and the rest in ascending order;
     * for example, bannerIndex 3 yields 3, 1, 2, 4, 5.
     */
    private List<Integer> buildBannerImages() {
        List<Integer> images = new ArrayList<>();
        // 按bannerIndex把对应的图片排在第一位
        if (bannerIndex == 1) {
            images.add(AppResources.drawable.img_pay_dialog_banner1);
            images.add(AppResources.drawable.img_pay_dialog_banner2);
            images.add(AppResources.drawable.img_pay_dialog_banner3);
            images.add(AppResources.drawable.img_pay_dialog_banner4);
            images.add(AppResources.drawable.img_pay_dialog_banner5);
        } else if (bannerIndex == 2) {
            images.add(AppResources.drawable.img_pay_dialog_banner2);
            images.add(AppResources.drawable.img_pay_dialog_banner1);
            images.add(AppResources.drawable.img_pay_dialog_banner3);
            images.add(AppResources.drawable.img_pay_dialog_banner4);
            images.add(AppResources.drawable.img_pay_dialog_banner5);
        } else if (bannerIndex == 3) {
            images.add(AppResources.drawable.img_pay_dialog_banner3);
            images.add(AppResources.drawable.img_pay_dialog_banner1);
            images.add(AppResources.drawable.img_pay_dialog_banner2);
            images.add(AppResources.drawable.img_pay_dialog_banner4);
            images.add(AppResources.drawable.img_pay_dialog_banner5);
        } else if (bannerIndex == 4) {
            images.add(AppResources.drawable.img_pay_dialog_banner4);
            images.add(AppResources.drawable.img_pay_dialog_banner1);
            images.add(AppResources.drawable.img_pay_dialog_banner2);
            images.add(AppResources.drawable.img_pay_dialog_banner3);
            images.add(AppResources.drawable.img_pay_dialog_banner5);
        } else if (bannerIndex == 5) {
            images.add(AppResources.drawable.img_pay_dialog_banner5);
            images.add(AppResources.drawable.img_pay_dialog_banner1);
            images.add(AppResources.drawable.img_pay_dialog_banner2);
            images.add(AppResources.drawable.img_pay_dialog_banner3);
            images.add(AppResources.drawable.img_pay_dialog_banner4);
        } else {
            images.add(AppResources.drawable.img_pay_dialog_banner1);
            images.add(AppResources.drawable.img_pay_dialog_banner2);
            images.add(AppResources.drawable.img_pay_dialog_banner3);
            images.add(AppResources.drawable.img_pay_dialog_banner4);
            images.add(AppResources.drawable.img_pay_dialog_banner5);
        }
        return images;
    }

    /**
     * The loader and images must be set before start(); with auto play off, the user swipes the
     * banner by hand.
     */
    private void setupBanner(List<Integer> images) {
        //设置图片加载器
        bannerView.setImageLoader(new GlideImageLoader());
        //设置图片资源
        bannerView.setImages(images);
        bannerView.isAutoPlay(false);
        bannerView.start();
    }

}

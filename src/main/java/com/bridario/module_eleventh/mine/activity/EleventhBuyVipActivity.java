/*
 * Shows a grid of VIP goods loaded from the server, lets the user pick one, and pays for it with
 * Alipay or passes the WeChat choice to a dialog. onCreate binds the views, registers on EventBus
 * and fills in the static content. initData calls loadGoods, and its response is kept raw in
 * goodsJson and parsed into goodsAndPayInfo and goodsList. An Alipay payment runs in order:
 * payByAlipay gets a pay string and payId, runAlipayTask runs the SDK call on a new thread and
 * hands the result to payHandler, and syncAlipayResult reports it. After the sync succeeds a
 * ChatMsgEvent is posted, and this activity receives it and finishes; the back key and return icon
 * open a detain dialog instead of closing.
 */
package com.bridario.module_eleventh.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.AlipayInfo;
import com.sylavex.lib.bean.GoodsAndPayInfo;
import com.sylavex.lib.bean.VIPAndDiamondInfo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPrefs;
import unnamed.AppResource;
import unnamed.ApiClient;
import unnamed.BaseQuickAdapter;
import unnamed.ChatMsgEvent;
import unnamed.ClickThrottle;
import unnamed.DetainDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonHelper;
import unnamed.H5Urls;
import unnamed.JsonUtil;
import unnamed.LoadingDialog;
import unnamed.ParamMap;
import unnamed.PayResult;
import unnamed.PayTask;
import unnamed.PayWayDialog;
import unnamed.PhoneFeeRuleDialog;
import unnamed.ResourceHelper;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VipAdapter2;

/**
 * @Describe 购买vip
 */
@Route(path = "/eleventh/EleventhBuyVipActivity")
public class EleventhBuyVipActivity extends BaseActivity implements View.OnClickListener {
    @BindView(AppResource.id.img_return)
    ImageView mImgReturn;
    @BindView(AppResource.id.tv_buy_vip)
    QMUIRoundButton mTvBuyVip;
    @BindView(AppResource.id.rv_goods_vip)
    RecyclerView mRvBuyVip;
    @BindView(AppResource.id.img_ninth_mine_vip_rights)
    ImageView mImgNinthMineVipRights;
    @BindView(AppResource.id.tv_vip_expiration_time)
    TextView mTvVipExpirationTime;
    @BindView(AppResource.id.marqueeView)
    MarqueeView mMarqueeView;
    @BindView(AppResource.id.tv_phone_fee_rule)
    TextView mTvPhoneFeeRule;
    @BindView(AppResource.id.rl_vip_banner)
    RelativeLayout mRlVipBanner;
    @BindView(AppResource.id.rl_pay_zfb)
    RelativeLayout mRlPayZfb;
    @BindView(AppResource.id.tv_zfb_desc)
    TextView mTvZfbDesc;
    @BindView(AppResource.id.rl_pay_wechat)
    RelativeLayout mRlPayWechat;
    @BindView(AppResource.id.tv_wechat_desc)
    TextView mTvWechatDesc;
    @BindView(AppResource.id.tv_pay_agreement)
    TextView mTvPayAgreement;
    @BindView(AppResource.id.tv_user_agreement)
    TextView mTvUserAgreement;

    /**
     * Holds the same goods objects as the parsed response. The grid adapter is built on this list,
     * so flag changes made here show up after notifyDataSetChanged.
     */
    private List<VIPAndDiamondInfo> goodsList;
    private GoodsAndPayInfo goodsAndPayInfo;
    private VipAdapter2 adapter;
    /**
     * The goods the next payment is for. It starts as the item flagged isDefault 1, and if several
     * are flagged the last one wins. It stays null if none is flagged, and every pay path returns
     * early while it is null.
     */
    private VIPAndDiamondInfo selectedGoods;
    /**
     * Raw goods response text. It is null until the response arrives, so the pay paths use it as a
     * loaded check, and it is passed whole to the WeChat dialog.
     */
    private String goodsJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.activity_eleventh_buy_vip);
        ButterKnife.bind(this);
        // Registering here pairs with the isRegistered check in onDestroy, and it is what lets the
        // ChatMsgEvent posted after a payment sync close this screen.
        EventBus.getDefault().register(this);
        initVipView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes false to the one-key-match preference on every resume, not only on first
        // creation.
        AppPrefs.setShowOneKeyMatch(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The goods grid, expiry text and pay rows are filled only when this request's success
        // callback runs.
        loadGoods();
    }

    private void initVipView() {
        // Sex value 1 picks the female rights image; any other value picks the male one.
        mImgNinthMineVipRights.setImageDrawable(ResourceHelper.getDrawable(this, AppPrefs.getUserSex() == 1 ?
                AppResource.drawable.img_eleventh_mine_vip_rights_female : AppResource.drawable.img_eleventh_mine_vip_rights_male));
        mTvBuyVip.setChangeAlphaWhenPress(true);
        List<String> messages = new ArrayList<>();
        messages.add("恭喜62***18的用户充值VIP并签到领取了100元话费!");
        messages.add("恭喜76***30的用户充值VIP并签到领取了100元话费!");
        messages.add("恭喜29***24的用户充值VIP并签到领取了100元话费!");
        messages.add("恭喜84***78的用户充值VIP并签到领取了100元话费!");
        messages.add("恭喜10***87的用户充值VIP并签到领取了100元话费!");
        messages.add("恭喜06***67的用户充值VIP并签到领取了100元话费!");
        messages.add("恭喜59***09的用户充值VIP并签到领取了100元话费!");
        messages.add("恭喜44***20的用户充值VIP并签到领取了100元话费!");
        messages.add("恭喜71***02的用户充值VIP并签到领取了100元话费!");
        messages.add("恭喜22***91的用户充值VIP并签到领取了100元话费!");
        // The marquee scrolls this fixed list of ten messages, which is not tied to any server
        // data.
        mMarqueeView.startWithList(messages);
    }

    public void loadGoods() {
        Map<String, String> map = new ParamMap<>();
        // The "svip" type selects which goods the server returns.
        map.put("type", "svip");
        // Only a success response reaches showGoodsInfo. If it never arrives, goodsJson stays null
        // and every pay click returns early.
        ApiClient.request(this, map, "/v1/goods/getGoodsAndPayInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                showGoodsInfo(data);
            }
        });
    }

    private void showGoodsInfo(String data) {
        goodsJson = data;
        // goodsJson is stored before this null check. So if parsing fails, goodsJson is set but
        // selectedGoods stays null, and pay clicks still return early.
        goodsAndPayInfo = JsonUtil.parseObject(goodsJson, GoodsAndPayInfo.class);
        if (goodsAndPayInfo == null) return;
        goodsList = new ArrayList<>();
        for (VIPAndDiamondInfo info : goodsAndPayInfo.getGoods()) {
            // Example: for goods flagged 0, 1, 0 the second item becomes selectedGoods, and all
            // three are added to the list.
            if (info.getIsDefault() == 1)
                selectedGoods = info;
            goodsList.add(info);
        }
        // Called only after the list is complete. The adapter receives the list reference itself,
        // not a copy made here.
        setupGoodsGrid();
        mTvVipExpirationTime.setText("会员到期时间:" + goodsAndPayInfo.getVipLimitTime());
        //描述
        if (TextUtils.isEmpty(goodsAndPayInfo.getAlipay().getDescri())) {
            mTvZfbDesc.setVisibility(View.INVISIBLE);
        } else {
            mTvZfbDesc.setVisibility(View.VISIBLE);
            mTvZfbDesc.setText(goodsAndPayInfo.getAlipay().getDescri());
        }
        //是否显示支付宝
        mRlPayZfb.setVisibility(goodsAndPayInfo.getAlipay().getIsValid() == 1 ?
                View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(goodsAndPayInfo.getWxpay().getDescri())) {
            //描述
            mTvWechatDesc.setVisibility(View.INVISIBLE);
        } else {
            mTvWechatDesc.setVisibility(View.VISIBLE);
            mTvWechatDesc.setText(goodsAndPayInfo.getWxpay().getDescri());
        }
        //是否显示微信
        mRlPayWechat.setVisibility(goodsAndPayInfo.getWxpay().getIsValid() == 1 ?
                View.VISIBLE : View.GONE);
    }

    private void setupGoodsGrid() {
        // Three columns. Each call creates a new adapter and listener, replacing any earlier ones.
        mRvBuyVip.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new VipAdapter2(this, AppResource.layout.item_eleventh_buy_vip, goodsList);
        mRvBuyVip.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Selection moves the isDefault flag: the tapped item gets 1 and every other item
                // 0, so the flags match selectedGoods, and then the whole grid redraws. Example:
                // tapping position 2 of four items leaves the flags 0, 0, 1, 0.
                selectedGoods = goodsList.get(position);
                for (int i = 0; i < goodsList.size(); i++) {
                    VIPAndDiamondInfo goodsInfo = goodsList.get(i);
                    if (i == position) {
                        goodsInfo.setIsDefault(1);
                    } else {
                        goodsInfo.setIsDefault(0);
                    }
                    goodsList.set(i, goodsInfo);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and only shows the detain dialog, so this method itself never
        // finishes the activity. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Any ChatMsgEvent, whatever its contents, finishes this screen,
     * including the one posted by syncAlipayResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChatMsgEvent event) {
        finish();
    }

    public void showExitDialog() {
        DetainDialog detainDialog = new DetainDialog();
        // Uses the platform fragment manager with an empty tag, so each call adds a new dialog.
        detainDialog.show(getFragmentManager(), "");
    }

    @OnClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The Alipay row checks that goods are loaded and one is selected before paying.
        // ClickThrottle is not applied to it, because the throttle check comes later in this
        // method.
        if (id == AppResource.id.rl_pay_zfb) {
            if (goodsJson == null) return;
            if (selectedGoods == null) return;
            payByAlipay();
        }

        // The WeChat row passes the raw goods JSON and the selected id, as a string, to
        // PayWayDialog. It then returns, so neither the throttle nor the branches below see this
        // click.
        if (id == AppResource.id.rl_pay_wechat) {
            if (goodsJson == null) return;
            if (selectedGoods == null) return;
            PayWayDialog buyVpDialog = new PayWayDialog();
            Bundle bundle = new Bundle();
            bundle.putString("data", goodsJson);
            bundle.putString("goodsId", "" + selectedGoods.getId());
            buyVpDialog.setArguments(bundle);
            buyVpDialog.show(getFragmentManager(), "");
            return;
        }

        // Only clicks that reach this point are throttled, and a rejected click does nothing.
        if (!ClickThrottle.canClick()) return;
        if (id == AppResource.id.img_return) {
            showExitDialog();
        } else if (id == AppResource.id.tv_buy_vip) {
            // The main buy button also pays through Alipay, with the same loaded and selected
            // guards as the Alipay row.
            if (goodsJson == null) return;
            if (selectedGoods == null) return;
            payByAlipay();
        } else if (id == AppResource.id.tv_phone_fee_rule || id == AppResource.id.rl_vip_banner) {
            PhoneFeeRuleDialog phoneFeeRuleDialog = new PhoneFeeRuleDialog();
            phoneFeeRuleDialog.show(getFragmentManager(), "");
        } else if (id == AppResource.id.tv_pay_agreement) {
            RouteNavigator.navigateToWebView("充值协议", H5Urls.payAgreementUrl);
        } else if (id == AppResource.id.tv_user_agreement) {
            RouteNavigator.navigateToWebView("用户协议", H5Urls.userAgreementUrl);
        }
    }

    private void payByAlipay() {
        Map<String, String> map = new ParamMap<>();
        // The id is sent as a string; for example, id 12 becomes "12".
        map.put("goodsId", "" + selectedGoods.getId());
        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setIconType(1)
                .setTipWord("加载中...")
                .create();
        // The dialog is shown here and also passed to requestWithDialog; the success callback
        // dismisses it.
        loadingDialog.show();
        ApiClient.requestWithDialog(this, loadingDialog, map, "/v1/pay/alipayPay", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                AlipayInfo info = GsonHelper.parseObject(data, AlipayInfo.class);
                // A missing or empty pay string ends the flow with no message. Otherwise payId is
                // stored for the later sync before the SDK call starts.
                if (info.getPayString() != null && !TextUtils.isEmpty(info.getPayString())) {
                    payId = info.getPayId();
                    runAlipayTask(info.getPayString());
                }
            }
        });
    }

    /**
     * Set from the server response in payByAlipay and read in syncAlipayResult. It starts empty
     * until a pay string arrives.
     */
    private String payId = "";

    private void runAlipayTask(String payString) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The SDK call runs on a new thread, and its result map goes back to the main
                // thread through payHandler, because views and further requests are handled there.
                PayTask alipay = new PayTask(EleventhBuyVipActivity.this);
                Map<String, String> result = alipay.payV2(payString, true);
                Message msg = new Message();
                msg.obj = result;
                // The message carries no what code; the handler treats every message it gets as a
                // pay result.
                payHandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Wraps the raw result map and forwards its whole text form, whatever the payment
            // outcome was.
            PayResult payResult = new PayResult((Map<String, String>) message.obj);
            if (payResult.toString() != null) syncAlipayResult(payResult.toString());
        }
    };

    private void syncAlipayResult(String result) {
        Map<String, String> map = new ParamMap<>();
        // Pairs the SDK result text with the payId that payByAlipay stored, so the sync must come
        // after that response.
        map.put("resultString", result);
        map.put("payId", payId);
        ApiClient.request(this, map, "/v1/pay/alipaySyncNotice", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // This event reaches Event in this activity, which finishes the screen.
                EventBus.getDefault().post(new ChatMsgEvent(""));
            }
        });
    }

}

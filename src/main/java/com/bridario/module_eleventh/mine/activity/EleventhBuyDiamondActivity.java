/*
 * Lists diamond packages loaded from "/v1/goods/getGoodsAndPayInfo" with type "diamond" whenever
 * reloadData runs. The raw response is kept and, together with the tapped package's id, passed to
 * a pay-way dialog. The return button and the back key show a retention dialog instead of closing
 * the screen. The screen only finishes itself when a ChatMsgEvent arrives over EventBus,
 * registered in onCreate and unregistered in onDestroy. The bill link opens the diamond change
 * history screen.
 */
package com.bridario.module_eleventh.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.activity.DiamondChangeActivity;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.GoodsAndPayInfo;
import com.sylavex.lib.bean.VIPAndDiamondInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPrefs;
import unnamed.AppResource;
import unnamed.ClickThrottle;
import unnamed.DetainDialog;
import unnamed.DiamondAdapter;
import unnamed.ApiClient;
import unnamed.BaseQuickAdapter;
import unnamed.ChatMsgEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonHelper;
import unnamed.ParamMap;
import unnamed.PayWayDialog;
import unnamed.SuccessCallback;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/eleventh/EleventhBuyDiamondActivity")
public class EleventhBuyDiamondActivity extends BaseActivity implements View.OnClickListener {

    @BindView(AppResource.id.img_return)
    ImageView mImgReturn;
    @BindView(AppResource.id.rv_buy_diamond)
    RecyclerView mRvBuyDiamond;
    @BindView(AppResource.id.tv_diamond_num)
    TextView mTvDiamondNum;
    @BindView(AppResource.id.tv_bill)
    TextView mTvBill;

    private List<VIPAndDiamondInfo> goodsList = new ArrayList<>();
    private DiamondAdapter adapter;
    /**
     * Holds the package marked as default after parsing, then the last package tapped.
     */
    private VIPAndDiamondInfo selectedGoods;
    private GoodsAndPayInfo goodsInfo;
    /**
     * Raw response string, passed whole to the pay dialog. It stays null until the first
     * successful load, and showPayDialog returns early while it is null.
     */
    private String dataJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.activity_eleventh_buy_diamond);
        ButterKnife.bind(this);
        // Registration is required for the @Subscribe handler below to receive events.
        EventBus.getDefault().register(this);
        // Must follow ButterKnife.bind, since it uses mRvBuyDiamond.
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the one-key-match flag on every resume.
        AppPrefs.setShowOneKeyMatch(false);
    }

    @Override
    public void reloadData() {
        super.reloadData();
        loadGoods();
    }

    @Override
    @OnClick({AppResource.id.img_return, AppResource.id.tv_bill})
    public void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int id = view.getId();
        if (id == AppResource.id.img_return) {
            showExitDialog();
        } else if (id == AppResource.id.tv_bill) {
            openActivity(DiamondChangeActivity.class);
        }
    }

    public void loadGoods() {
        Map<String, String> params = new ParamMap<>();
        params.put("type", "diamond");
        ApiClient.request(this, params, "/v1/goods/getGoodsAndPayInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String msg) {
                parseGoodsInfo(msg);
            }
        });
    }

    private void parseGoodsInfo(String msg) {
        // Stored before parsing, so it is kept even when parsing yields null.
        dataJson = msg;
        goodsInfo = GsonHelper.parseObject(msg, GoodsAndPayInfo.class);
        if (goodsInfo == null) {
            return;
        }
        for (VIPAndDiamondInfo vipGoods : goodsInfo.getGoods()) {
            // If several packages have isDefault equal to 1, the last one in the list is selected.
            if (vipGoods.getIsDefault() == 1) {
                selectedGoods = vipGoods;
            }
            goodsList.add(vipGoods);
        }
        adapter.notifyDataSetChanged();
        // Two leading spaces are placed before the count, for example "  120".
        mTvDiamondNum.setText("  " + goodsInfo.getDiamondNum());
    }

    private void setupRecyclerView() {
        mRvBuyDiamond.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DiamondAdapter(this, AppResource.layout.item_eleventh_buy_diamond, goodsList);
        mRvBuyDiamond.setAdapter(adapter);
        // Both a row tap and a tap on a child view inside the row open the same pay dialog for
        // that position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showPayDialog(position);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showPayDialog(position);
            }
        });
    }

    private void showPayDialog(int position) {
        selectedGoods = goodsList.get(position);
        if (dataJson == null) {
            return;
        }
        if (selectedGoods == null) {
            return;
        }
        PayWayDialog payDialog = new PayWayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data", dataJson);
        // The numeric id is sent as text in the dialog arguments.
        bundle.putString("goodsId", selectedGoods.getId() + "");
        payDialog.setArguments(bundle);
        payDialog.show(getFragmentManager(), "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            // Returning true consumes the back key, so the default back handling does not finish
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread and closes the screen for any ChatMsgEvent, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChatMsgEvent event) {
        finish();
    }

    public void showExitDialog() {
        DetainDialog dialog = new DetainDialog();
        dialog.show(getFragmentManager(), "");
    }
}

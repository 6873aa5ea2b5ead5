package com.bridario.module_eleventh.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.BottleLimitInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.ClickThrottle;
import unnamed.IndexHolder;
import unnamed.JsonUtil;
import unnamed.PickBottleDialog;
import unnamed.R;
import unnamed.ReplyReadEvent;
import unnamed.SuccessCallback;
import unnamed.ThrowBottleDialog;
import unnamed.ToastUtils;

/**
 * 漂流瓶首页：扔一个、捡一个、我的瓶子，显示今天剩余的次数和未读回复
 */
@Route(path = "/eleventh/EleventhDriftBottleActivity")
public class EleventhDriftBottleActivity extends BaseActivity implements View.OnClickListener {
    private TextView bottleDescText;
    private TextView throwNumText;
    private TextView pickNumText;
    private TextView msgNumText;
    private BottleLimitInfo limitInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eleventh_drift_bottle);
        // Register after setContentView has already sent the first limit request; onDestroy
        // unregisters, and the two calls stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("漂流瓶");
        bottleDescText = findViewById(R.id.tv_bottle_desc);
        throwNumText = findViewById(R.id.tv_throw_num);
        pickNumText = findViewById(R.id.tv_pick_num);
        msgNumText = findViewById(R.id.tv_msg_num);
    }

    @Override
    public void initData() {
        loadLimitInfo();
    }

    @Override
    public void initListener() {
        findViewById(R.id.ll_throw_bottle).setOnClickListener(this);
        findViewById(R.id.ll_pick_bottle).setOnClickListener(this);
        findViewById(R.id.ll_my_bottle).setOnClickListener(this);
    }

    private void loadLimitInfo() {
        ApiClient.request(this, null, "/v1/bottle/getLimitInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Left null when parsing fails; onClick then reloads instead of opening a dialog,
                // and the labels keep their old text.
                limitInfo = JsonUtil.parseObject(result, BottleLimitInfo.class);
                if (limitInfo == null) {
                    return;
                }
                bottleDescText.setText(limitInfo.getTotalBottleDesc());
                throwNumText.setText("今日还可扔" + limitInfo.getCanThrowCount() + "次");
                pickNumText.setText("今日还可捡" + limitInfo.getCanPickCount() + "次");
                msgNumText.setText(limitInfo.getMsgCount() + "");
                // The badge is hidden at zero unread replies and shown for any other count.
                msgNumText.setVisibility(limitInfo.getMsgCount() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Opens the throw dialog with the preset greetings from the server and the throws left today.
     */
    private void throwBottle() {
        // limitInfo is non-null here, because onClick only calls this after its null check.
        if (limitInfo.getCanThrowCount() <= 0) {
            ToastUtils.showToast("今天的漂流瓶已经扔完了，明天再来吧~");
            return;
        }
        ApiClient.request(this, null, "/v1/bottle/getGreetList", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                ThrowBottleDialog dialog = new ThrowBottleDialog();
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                // This is the count before the throw; the IndexHolder event reloads it once a
                // bottle is thrown.
                bundle.putInt("bottleNum", limitInfo.getCanThrowCount());
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "");
            }
        });
    }

    /**
     * Picks a bottle from the sea and opens the reply dialog for it.
     */
    private void pickBottle() {
        if (limitInfo.getCanPickCount() <= 0) {
            ToastUtils.showToast("今天的漂流瓶已经捡完了，明天再来吧~");
            return;
        }
        ApiClient.request(this, null, "/v1/bottle/pickBottle", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                PickBottleDialog dialog = new PickBottleDialog();
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "");
                // Reloaded after a successful pick so the remaining picks drop without leaving the
                // page.
                loadLimitInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Throttled clicks are dropped before any request.
        if (!ClickThrottle.isClickAllowed()) return;
        int id = v.getId();
        if (id == R.id.ll_my_bottle) {
            Bundle bundle = new Bundle();
            // My bottles opens even before the counts have loaded, with 0 unread in that case.
            bundle.putInt("count", limitInfo == null ? 0 : limitInfo.getMsgCount());
            openActivity(MyBottleActivity.class, bundle);
            return;
        }
        // the counts are needed before a bottle can be thrown or picked
        if (limitInfo == null) {
            // The first tap only fetches the counts; the user taps again to throw or pick.
            loadLimitInfo();
            return;
        }
        if (id == R.id.ll_throw_bottle) {
            throwBottle();
        } else if (id == R.id.ll_pick_bottle) {
            pickBottle();
        }
    }

    // a bottle was thrown: the counts changed
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IndexHolder event) {
        // Reloads the counts and the unread badge together, since both come from one request.
        loadLimitInfo();
    }

    // the replies were read in MyBottleActivity: the unread count changed
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ReplyReadEvent event) {
        loadLimitInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

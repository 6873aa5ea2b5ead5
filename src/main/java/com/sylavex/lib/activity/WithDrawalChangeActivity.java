/*
 * Shows a paged list of withdrawal records fetched from "/v1/withdraw/getWithdrawHistory", with
 * pull-to-refresh and load more. initData starts the first request. Each successful response
 * replaces or extends historyList, switches between the list and the empty notice, and then calls
 * setupAdapter. On the first response setupAdapter builds the adapter and the refresh listeners;
 * on later responses it only notifies the adapter, which holds the same historyList instance that
 * the callback changes. pageNumber is the paging cursor that the listeners move before each
 * request.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.WithdrawlHistoryBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppResources;
import unnamed.JsonListUtil;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.SuccessCallback;
import unnamed.WithdrawHistoryAdapter;

/**
 * 已提现界面
 */
public class WithDrawalChangeActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private LinearLayout returnLayout;
    private WithdrawHistoryAdapter adapter;
    /**
     * 1-based page sent as the "page" parameter. Refresh resets it to 1 and load more increments
     * it before requesting, so after two load-mores the request asks for page 3.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    /**
     * Created once in initData and never replaced, so the adapter built in setupAdapter sees every
     * later clear and addAll.
     */
    private List<WithdrawlHistoryBean> historyList;
    private TextView emptyTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_diamond_change);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(AppResources.id.rv_list);
        returnLayout = findViewById(AppResources.id.ll_return);
        refreshLayout = findViewById(AppResources.id.smart_refresh);
        emptyLayout = findViewById(AppResources.id.ll_empty);
        emptyTextView = findViewById(AppResources.id.tv_empty_content);
        setTopTitle("提现记录");
        emptyTextView.setText("暂无提现记录！");
    }

    @Override
    public void initListener() {
        returnLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Must exist before the first callback runs, because onSuccess clears it and appends to
        // it.
        historyList = new ArrayList<>();
        loadHistory("2");

    }


    /**
     * type "2" replaces the list, as on the initial load and on refresh. Any other value, such as
     * "1" from load more, appends the parsed page to the rows already shown.
     */
    private void loadHistory(String type) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", "" + pageNumber);
        ApiClient.request(this, params,
                "/v1/withdraw/getWithdrawHistory", new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // "2" 表示刷新，先清空旧数据
                        if ("2".equals(type)) {
                            historyList.clear();
                        }
                        ArrayList<WithdrawlHistoryBean> temp = JsonListUtil.parseJsonList(json, WithdrawlHistoryBean.class);
                        historyList.addAll(temp);
                        // When the combined list is empty, the refresh layout is hidden and the
                        // empty notice is shown instead, for example when the first page has zero
                        // records.
                        if (historyList == null || historyList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        setupAdapter();
                    }
                });
    }

    private void setupAdapter() {
        // The adapter and both listeners are created only on the first successful response, so
        // pull-to-refresh and load more have no listener until then.
        if (adapter == null) {
            //此处加载  RecyclerView
            adapter = new WithdrawHistoryAdapter(this, AppResources.layout.item_withdrawal_change, historyList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this,
                    RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);

            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    pageNumber = 1;
                    loadHistory("2");
                    refreshLayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout layout) {
                    pageNumber++;
                    loadHistory("1");
                    refreshLayout.finishLoadMore();
                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.ll_return) {
            finish();
        }

    }
}

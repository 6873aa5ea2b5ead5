/*
 * Shows a paged list of diamond change log entries loaded from /v1/user/getDiamondLog, with
 * pull-to-refresh and load-more. initData creates the logs list and requests the first page with
 * type "2". loadLogs with "2" replaces the list and with "1" appends to it. Every response,
 * success or failure, goes through setupAdapter, which builds the adapter and registers both
 * refresh handlers the first time and afterwards only notifies it. The page field is shared by
 * both handlers and is stepped back when a load-more request fails.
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
import com.sylavex.lib.bean.DiamondLogBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.AppResources;
import unnamed.DiamondLogAdapter;
import unnamed.JsonListUtil;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;

public class DiamondChangeActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayout returnLayout;
    private DiamondLogAdapter adapter;
    /**
     * The backing list handed to the adapter; it is changed in place, so the adapter keeps seeing
     * the same instance.
     */
    private List<DiamondLogBean> logs;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more
     * increments it before requesting.
     */
    private int page = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_diamond_change);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(AppResources.Id.rv_list);
        returnLayout = findViewById(AppResources.Id.ll_return);
        refreshLayout = findViewById(AppResources.Id.smart_refresh);
        emptyLayout = findViewById(AppResources.Id.ll_empty);
        emptyText = findViewById(AppResources.Id.tv_empty_content);
        setTitleText("钻石变更记录");
        emptyText.setText("暂无钻石变更记录！");
    }

    @Override
    public void setListeners() {
        returnLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        logs = new ArrayList<>();
        loadLogs("2");
    }

    /**
     * Only page is sent to the server; type is used only inside the callback, where "2" means
     * clear-then-add and "1" means append.
     */
    private void loadLogs(String type) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", "" + page);
        ApiClientLite.request(this, params, "/v1/user/getDiamondLog", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Clearing happens only on success, so a failed refresh keeps the entries already
                // shown.
                if ("2".equals(type)) {
                    logs.clear();
                }
                List<DiamondLogBean> list = JsonListUtil.parseJsonList(data, DiamondLogBean.class);
                logs.addAll(list);
                // After merging, the empty placeholder or the refresh layout is shown depending on
                // whether any entries remain.
                if (logs == null || logs.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                // The adapter and listeners are created on the first response, success or failure;
                // before that, pull-to-refresh has no handler.
                setupAdapter();
            }

            @Override
            public void onFail(String code, String msg) {
                // Undoes the increment made by onLoadMore. For example, at page 3 a failing
                // load-more sets page back to 2, so the next attempt asks for 3 again; a failed
                // refresh leaves page at 1.
                if ("1".equals(type)) {
                    page--;
                }
                setupAdapter();
            }
        });
    }

    /**
     * The refresh and load-more listeners are registered only in the creation branch, so they are
     * attached exactly once.
     */
    private void setupAdapter(){
        if (adapter == null) {
            adapter = new DiamondLogAdapter(this, AppResources.Layout.item_diamond_change, logs);
            recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            recyclerView.setAdapter(adapter);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    page = 1;
                    loadLogs("2");
                    // finishRefresh is called as soon as the request is issued, not from its
                    // callback.
                    refreshLayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout layout) {
                    page++;
                    loadLogs("1");
                    // Like refresh, the load-more indicator is closed right after the request is
                    // issued.
                    refreshLayout.finishLoadMore();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Id.ll_return) {
            finish();
        }
    }
}

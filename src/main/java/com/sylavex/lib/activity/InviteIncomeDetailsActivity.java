package com.sylavex.lib.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.IncomeListByInviteInfo;
import com.sylavex.lib.bean.IncomeListRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.IncomeListAdapter;
import unnamed.JsonUtil;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.R;
import unnamed.RefreshLayout;
import unnamed.SuccessCallback;

/**
 * 邀请收益明细：累计积分、金额和每位被邀请人带来的积分
 */
public class InviteIncomeDetailsActivity extends BaseActivity {
    private TextView totalPointText;
    private TextView totalAmountText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Filled in place and handed to the adapter; every change is followed by notifyDataSetChanged.
     */
    private List<IncomeListRow> incomeList = new ArrayList<>();
    private IncomeListAdapter adapter;
    /**
     * 1-based. Refresh resets it to 1, and load more increments it before the request.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_income_details);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("收益明细");
        totalPointText = findViewById(R.id.tv_total_point);
        totalAmountText = findViewById(R.id.tv_total_amount);
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new IncomeListAdapter(this, R.layout.item_invite_income, incomeList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadIncomeList();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadIncomeList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                loadIncomeList();
            }
        });
    }

    private void loadIncomeList() {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", page + "");
        ApiClient.request(this, params, "/v1/user/getIncomeListByInvite", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                IncomeListByInviteInfo info = JsonUtil.parseObject(result, IncomeListByInviteInfo.class);
                if (info == null) {
                    return;
                }
                // The totals come with every page, so each page overwrites them with the latest
                // values.
                totalPointText.setText(info.getTotalPointNum() + "积分");
                totalAmountText.setText(info.getTotalAmount() + "元");
                // page 1 replaces the list, later pages are appended
                if (page == 1) {
                    // Cleared only when the response arrives, so the old rows stay visible while
                    // page 1 loads.
                    incomeList.clear();
                }
                // A page with no rows adds nothing, but page 1 has still emptied the list.
                if (info.getRows() != null) {
                    incomeList.addAll(info.getRows());
                }
                adapter.notifyDataSetChanged();
                // Both are finished whichever gesture started the load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}

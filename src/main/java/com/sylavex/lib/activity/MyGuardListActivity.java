package com.sylavex.lib.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.MyGuardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BaseQuickAdapter;
import unnamed.ClickThrottle;
import unnamed.GuardListAdapter;
import unnamed.JsonUtil;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.R;
import unnamed.RefreshLayout;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;

/**
 * 我的守护：守护我的人，按亲密度排名
 */
public class MyGuardListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private List<MyGuardInfo> guardList = new ArrayList<>();
    private GuardListAdapter adapter;
    /**
     * 1-based. Refresh resets it to 1, and load more increments it before the request.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guard_list);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("我的守护");
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new GuardListAdapter(this, R.layout.item_my_guard_list, guardList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadGuardList();
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Throttled taps are dropped; only the avatar opens the user's detail page.
                if (!ClickThrottle.isClickAllowed()) return;
                if (view.getId() == R.id.img_icon) {
                    // position indexes guardList, the list the adapter was built with.
                    RouteNavigator.navigateToUserDetail(guardList.get(position).getYunxinAccid());
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadGuardList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                loadGuardList();
            }
        });
    }

    private void loadGuardList() {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", page + "");
        ApiClient.request(this, params, "/v1/user/getGuardList", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // page 1 replaces the list, later pages are appended (the rank is the row position)
                if (page == 1) {
                    // Cleared before parsing, so page 1 empties the list even when the response
                    // has no rows.
                    guardList.clear();
                }
                List<MyGuardInfo> list = JsonUtil.parseList(result, MyGuardInfo.class);
                if (list != null) {
                    // A null parse adds nothing; the indicators are still finished below.
                    guardList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}

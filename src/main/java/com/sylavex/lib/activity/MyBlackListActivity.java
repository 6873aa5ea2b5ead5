package com.sylavex.lib.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.MyBlackListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BaseQuickAdapter;
import unnamed.BlackListAdapter;
import unnamed.ClickThrottle;
import unnamed.JsonUtil;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.R;
import unnamed.RefreshLayout;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * 黑名单
 */
public class MyBlackListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private List<MyBlackListInfo> blackList = new ArrayList<>();
    private BlackListAdapter adapter;
    /**
     * 1-based. Refresh resets it to 1, and load more increments it before the request.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_black_list);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("黑名单");
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BlackListAdapter(this, R.layout.item_black_list, blackList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadBlackList();
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickThrottle.isClickAllowed()) return;
                // position indexes blackList, the list the adapter was built with.
                MyBlackListInfo info = blackList.get(position);
                if (view.getId() == R.id.img_icon) {
                    // Users are identified by their yunxin accid, both here and in cancelBlack.
                    RouteNavigator.navigateToUserDetail(info.getYunxinAccid());
                } else if (view.getId() == R.id.tv_cancel_blacklist) {
                    cancelBlack(info);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadBlackList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                loadBlackList();
            }
        });
    }

    private void loadBlackList() {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", page + "");
        ApiClient.request(this, params, "/v1/user/getBlackList", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // page 1 replaces the list, later pages are appended
                if (page == 1) {
                    blackList.clear();
                }
                // A null parse adds nothing; the loading indicators are still finished below.
                List<MyBlackListInfo> list = JsonUtil.parseList(result, MyBlackListInfo.class);
                if (list != null) {
                    blackList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Both are finished whichever gesture started the load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void cancelBlack(final MyBlackListInfo info) {
        Map<String, String> params = new ArrayMap<>();
        params.put("yunxinAccid", info.getYunxinAccid());
        ApiClient.request(this, params, "/v1/user/cancelBlack", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Removes the clicked entry object (located with equals) without reloading, so
                // later pages are not refetched.
                blackList.remove(info);
                adapter.notifyDataSetChanged();
                // Shown only after the server accepted the removal.
                ToastUtils.show("已移出黑名单");
            }
        });
    }
}

/*
 * Lists pages of voice-call history from /v1/voiceChat/getHistoryList in a RecyclerView with
 * pull-to-refresh and load-more. loadHistory takes a mode string. Mode "2" clears records before
 * adding the result and shows the empty layout when nothing comes back. Mode "1" appends the next
 * page and undoes the page increment on failure. initAdapter builds the adapter and the refresh
 * listeners on the first successful load and only notifies on later ones. Tapping an item's avatar
 * opens the user detail, and its call button goes through RouteNavigator.checkVoiceChatScene.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.ChatRecordInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseQuickAdapter;
import unnamed.ChatRecordAdapter;
import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.RouteNavigator;
import unnamed.JsonListUtil;
import unnamed.AppResources;
import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.ParamMap;

public class VoiceChatRecordActivity extends BaseActivity {

    /**
     * Math.random() in [0,1) times 9 plus 1 gives [1,10), and times 100000 gives a six-digit
     * number; for 0.5 that is 5.5 * 100000 = 550000.
     */
    private static final String sessionId = String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
    private RecyclerView recordList;
    private SmartRefreshLayout refreshLayout;
    private ChatRecordAdapter adapter;
    private List<ChatRecordInfo> records;
    private LinearLayout emptyLayout;
    /**
     * Page number sent with each request; refresh resets it to 1, and load-more increments it
     * before requesting.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_voice_chat_record);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recordList = findViewById(AppResources.Id.rv_voice_chat_record);
        refreshLayout = findViewById(AppResources.Id.smart_refresh);
        emptyLayout = findViewById(AppResources.Id.ll_empty_avchat);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();
        setTitleText("通话记录");
        records = new ArrayList<>();
        // The first load uses mode 2, so an empty result shows the empty layout.
        loadHistory("2");
    }

    private void loadHistory(String type) {
        Map<String, String> params = new ParamMap<String, String>();
        params.put("page", page + "");
        // The activity's hashCode() is passed with the request along with the page parameter.
        ApiClientLite.request(this, params, "/v1/voiceChat/getHistoryList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // Mode 2 replaces the list, so previously loaded pages are dropped before the new
                // items are added.
                if ("2".equals(type)) {
                    records.clear();
                }
                List<ChatRecordInfo> recordInfos = JsonListUtil.parseJsonList(json, ChatRecordInfo.class);
                if (recordInfos.size() == 0 || recordInfos == null) {
                    // An empty page in load-more mode changes no views; only an empty first or
                    // refreshed page switches to the empty layout.
                    if ("2".equals(type)) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recordList.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    recordList.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                records.addAll(recordInfos);
                // Called on every success, including empty ones, so the adapter exists after the
                // first response.
                initAdapter();
            }

            @Override
            public void onFail(String code, String msg) {
                // Rolls back the load-more increment so the same page is requested next time; for
                // example, page 3 fails and returns to 2, and the next load-more asks for 3 again.
                if ("1".equals(type) && page > 1) {
                    page--;
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter is built once over records; later calls only run notifyDataSetChanged after
        // records was changed in place.
        if (adapter == null) {
            adapter = new ChatRecordAdapter(this, AppResources.Layout.item_voice_chat_record, records);
            recordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recordList.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    if (id == AppResources.Id.img_icon) {
                        // Items whose getYunxinAccid() is null ignore avatar taps.
                        if (records.get(position).getYunxinAccid() == null) {
                            return;
                        }
                        RouteNavigator.navigateToUserDetail(records.get(position).getYunxinAccid());
                    } else if (id == AppResources.Id.rl_send_voice_chat) {
                        ChatRecordInfo recordInfo = records.get(position);
                        RouteNavigator.checkVoiceChatScene(VoiceChatRecordActivity.this, recordInfo.getYunxinAccid(), 1);
                    }
                }
            });
            // The refresh and load-more listeners are set here, so they only become active after
            // the first successful response.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    page = 1;
                    loadHistory("2");
                    // finishRefresh is called right after the request starts, without waiting for
                    // its result; load-more does the same with finishLoadMore.
                    refreshLayout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout layout) {
                    ++page;
                    loadHistory("1");
                    refreshLayout.finishLoadMore();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}

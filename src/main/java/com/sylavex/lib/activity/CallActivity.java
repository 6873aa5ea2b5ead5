/*
 * Shows the users returned by the related-user list call with type "6" in a three-column grid,
 * with their count above it. initData fetches page 1, appends the results to the list the adapter
 * holds, and redraws; tapping an item opens that user's detail page by accid. When the list is
 * non-empty and the stored user sex is 2, it loads the user's base info and shows a VIP prompt
 * dialog if the user is not a VIP, and the see-more button runs the same check. The activity
 * registers on EventBus in onCreate, finishes on any ChatMsgEvent, and unregisters in onDestroy.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.RelatedUserInfo;
import com.sylavex.lib.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.BaseQuickAdapter;
import unnamed.ChatMsgEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonHelper;
import unnamed.JsonListUtil;
import unnamed.ParamMap;
import unnamed.RelatedUserAdapter;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;
import org.greenrobot.eventbus.Subscribe;

public class CallActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView callRecyclerView;
    /**
     * relatedUsers holds the last fetched result, while displayedUsers is the list handed to the
     * adapter; new data must be added into displayedUsers, not assigned to a new list, for the
     * grid to show it.
     */
    private List<RelatedUserInfo> relatedUsers;
    private List<RelatedUserInfo> displayedUsers;
    private RelatedUserAdapter adapter;
    private TextView tvCallNum;
    private TextView tvSeeMore;
    private LinearLayout llReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_call);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        callRecyclerView = (RecyclerView) findViewById(AppResources.Id.rv_call);
        tvCallNum = (TextView) findViewById(AppResources.Id.tv_call_num);
        tvSeeMore = (TextView) findViewById(AppResources.Id.tv_see_more);
        // The see-more button starts hidden; its click handler still runs the VIP check if it is
        // shown.
        tvSeeMore.setVisibility(View.GONE);
        llReturn = (LinearLayout) findViewById(AppResources.Id.ll_return);
        // Both lists must exist before initAdapter passes displayedUsers to the adapter.
        relatedUsers = new ArrayList<>();
        displayedUsers = new ArrayList<>();
        setTopTitle("招呼通知");
        initAdapter();
    }

    @Override
    public void initListener() {
        tvSeeMore.setOnClickListener(this);
        llReturn.setOnClickListener(this);
    }

    /**
     * Loads the current user's base info and shows the dialog only when isVip is not 1; if parsing
     * gives null, nothing is shown.
     */
    private void showVipPrompt() {
        ApiClient.request(this, null, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                UserInfo userInfo = GsonHelper.parseObject(json, UserInfo.class);
                if (userInfo == null) {
                    return;
                }
                if (userInfo.getIsVip() != 1) {
                    try {
                        if (CallActivity.this == null) {
                            return;
                        }
                        RouteNavigator.showChatDialog(CallActivity.this, 3, "开通VIP才可以查看更多信息呦", 1);
                    } catch (Exception ex) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Any ChatMsgEvent closes this screen; delivery on the main thread means finish runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChatMsgEvent event) {
        finish();
    }

    @Override
    public void initData() {
        Map<String, String> params = new ParamMap<>();
        params.put("type", "6");
        params.put("page", "1");    //固定传1
        ApiClient.request(this, params, "/v1/user/getRelatedUserList", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                relatedUsers = JsonListUtil.parseJsonList(json, RelatedUserInfo.class);
                if (relatedUsers == null) {
                    relatedUsers = new ArrayList<>();
                }
                // Appends to the adapter's own list, then notifyDataSetChanged redraws the grid
                // from it.
                displayedUsers.addAll(relatedUsers);
                // A null parse result is treated as an empty list, so the count shows zero.
                tvCallNum.setText("" + relatedUsers.size());
                adapter.notifyDataSetChanged();
                if (relatedUsers == null || relatedUsers.size() == 0) {
                    return;
                }
                // The VIP check runs only when the stored sex is 2; any other value ends the
                // callback here.
                int sex = AppPrefs.getUserSex();
                if (sex != 2) {
                    return;
                }
                showVipPrompt();
            }
        });

    }

    private void initAdapter() {
        adapter = new RelatedUserAdapter(this, AppResources.Layout.item_call, displayedUsers);
        // A three-column grid, so seven users fill three rows, with one item on the last row.
        callRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        callRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items with a null accid do nothing when tapped.
                if (displayedUsers.get(position).getYunxinAccid() == null) {
                    return;
                }
                RouteNavigator.navigateToUserDetail(displayedUsers.get(position).getYunxinAccid());
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == AppResources.Id.tv_see_more) {
            showVipPrompt();
        } else if (id == AppResources.Id.ll_return) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when this activity is registered, so onDestroy does not try to
        // unregister a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

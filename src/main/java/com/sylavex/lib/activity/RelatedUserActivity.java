package com.sylavex.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.RelatedUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.PreferenceStore;
import unnamed.BaseQuickAdapter;
import unnamed.AppPrefs;
import unnamed.RelatedUserAdapter2;
import unnamed.ChatMsgEvent;
import unnamed.ApiClient;
import unnamed.SuccessCallback;
import unnamed.RouteNavigator;
import unnamed.JsonListUtil;
import unnamed.R;
import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ParamMap;

@Route(path = "/common/RelatedUserActivity")
public class RelatedUserActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private RelatedUserAdapter2 adapter;
    /**
     * The adapter is given this list itself, so changes made here show after notifyDataSetChanged.
     */
    private List<RelatedUserInfo> relatedUsers = new ArrayList<>();
    /**
     * Page number sent to the server; when it is 1 the reply rebuilds the list, and higher pages
     * append.
     */
    private int page = 1;
    private String topTitle;
    /**
     * Relation kind as a string, "1" to "4"; it is sent with every list request and decides the
     * empty text and which like flag the row buttons toggle.
     */
    private String type;
    /**
     * String flag from the extras; "0" together with user sex 2 and type "2" or "4" brings up the
     * VIP prompt.
     */
    private String isVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy only if it is still registered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_related_user);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_related_user);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty_content);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChatMsgEvent event){
        finish();
    }
    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topTitle = bundle.getString("topTitle");
            type = bundle.getString("type");
            isVip=bundle.getString("isVip");
        }
        // Stores the current type in preferences under RelatedUserType; when the extras are
        // missing, this stores null.
        PreferenceStore.put("RelatedUserType", type);
        setTopTitle(topTitle);

        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume drops back to page 1, so the reply replaces the list instead of appending.
        page = 1;

        loadRelatedUsers();
    }

    /**
     * Posts type and page to /v1/user/getRelatedUserList and updates the screen only in the
     * success callback; a reply that parses to null leaves everything as it was.
     */
    private void loadRelatedUsers() {
        Map map = new ParamMap();
        map.put("type", type);
        map.put("page", page + "");
        ApiClient.request(RelatedUserActivity.this, map, "/v1/user/getRelatedUserList", new SuccessCallback() {
            @Override
            public void onSuccess(String jsonResult) {

                ArrayList<RelatedUserInfo> relatedUserInfos = JsonListUtil.parseJsonList(jsonResult, RelatedUserInfo.class);
                if (relatedUserInfos == null) return;
                // The empty view appears only for an empty first page; an empty later page takes
                // the else branch, keeps the list and appends nothing.
                if (relatedUserInfos.size() == 0 && page == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    if ("1".equals(type)) {
                        emptyText.setText("暂无我喜欢的人！");
                    } else if ("2".equals(type)) {
                        emptyText.setText("暂无喜欢我的人！");
                    } else if ("3".equals(type)) {
                        emptyText.setText("暂无我浏览的人！");
                    } else if ("4".equals(type)) {
                        emptyText.setText("暂无浏览我的人！");
                    }

                } else {
                    emptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // The VIP prompt appears for user sex 2 without VIP when viewing the people
                    // who like her (type 2) or who viewed her (type 4).
                    if(AppPrefs.getUserSex()==2&&type.equals("2")&&isVip.equals("0")){
                        if(RelatedUserActivity.this!=null){
                            RouteNavigator.showChatDialog(RelatedUserActivity.this, 3, "开通VIP后查看谁喜欢了我",1);
                        }
                    }
                    if(AppPrefs.getUserSex()==2&&type.equals("4")&&isVip.equals("0")){
                        if(RelatedUserActivity.this!=null){
                            RouteNavigator.showChatDialog(RelatedUserActivity.this, 3, "开通VIP后查看谁浏览了我",1);
                        }
                    }

                }

                // The clear runs only when the reply arrives, so old rows stay visible until page
                // 1 data replaces them; an empty first page leaves the list empty.
                if (page == 1) relatedUsers.clear();

                relatedUsers.addAll(relatedUserInfos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new RelatedUserAdapter2(RelatedUserActivity.this, R.layout.item_related_user, relatedUsers);
        recyclerView.setLayoutManager(new LinearLayoutManager(RelatedUserActivity.this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // Child clicks report the position in relatedUsers, which is the adapter's own list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.img_icon) {
                        // Rows whose getYunxinAccid is null are ignored.
                        if (relatedUsers.get(position).getYunxinAccid() == null) return;
                        RouteNavigator.navigateToUserDetail(relatedUsers.get(position).getYunxinAccid());

                } else if (id == R.id.img_cancel_like) {
                        final RelatedUserInfo unlikedUser = relatedUsers.get(position);
                        Map map = new ParamMap();
                        map.put("id", relatedUsers.get(position).getId() + "");
                        map.put("status", "2");    // 1：喜欢，2：取消喜欢
                        ApiClient.request(RelatedUserActivity.this, map, "/v1/ta/like", new SuccessCallback() {
                            @Override
                            public void onSuccess(String jsonResult) {

                                // The row is removed only after the server accepts the unlike,
                                // looking up the item captured at click time.
                                int index = relatedUsers.indexOf(unlikedUser);
                                if (index < 0) return;
                                relatedUsers.remove(index);
                                adapter.notifyDataSetChanged();
                            }
                        });

                } else if (id == R.id.img_like_other) {
                        // The viewed lists (3 and 4) toggle the one-way like flag; the liked lists
                        // toggle likeBothway.
                        if("4".equals(type)||"3".equals(type)){
                            final RelatedUserInfo relatedUserInfo = relatedUsers.get(position);
                            String theOpera;
                            // The flag is flipped before the request, and the status sent is the
                            // new state: a liked row becomes false and sends "2" (unlike);
                            // otherwise it becomes true and sends "1".
                            if (relatedUserInfo.getLike()) {
                                relatedUserInfo.setLike(false);
                                theOpera = "2";
                            } else {
                                relatedUserInfo.setLike(true);
                                theOpera = "1";
                            }

                            Map map_like = new ParamMap();
                            map_like.put("id", relatedUsers.get(position).getId() + "");
                            map_like.put("status", theOpera);    // 1：喜欢，2：取消喜欢
                            ApiClient.request(RelatedUserActivity.this, map_like, "/v1/ta/like", new SuccessCallback() {
                                @Override
                                public void onSuccess(String jsonResult) {
                                    // Writes the already flipped item back at the clicked position
                                    // and redraws the list.
                                    relatedUsers.set(position, relatedUserInfo);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            final RelatedUserInfo relatedUserInfo = relatedUsers.get(position);
                            String theOpera;
                            if (relatedUserInfo.getLikeBothway()) {
                                relatedUserInfo.setLikeBothway(false);
                                theOpera = "2";
                            } else {
                                relatedUserInfo.setLikeBothway(true);
                                theOpera = "1";
                            }

                            Map map_like = new ParamMap();
                            map_like.put("id", relatedUsers.get(position).getId() + "");
                            map_like.put("status", theOpera);    // 1：喜欢，2：取消喜欢
                            ApiClient.request(RelatedUserActivity.this, map_like, "/v1/ta/like", new SuccessCallback() {
                                @Override
                                public void onSuccess(String jsonResult) {
                                    relatedUsers.set(position, relatedUserInfo);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }

                }
            }
        });


        // Refresh restarts at page 1; finishRefresh runs right after the request is sent, without
        // waiting for its reply.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadRelatedUsers();
                RelatedUserActivity.this.refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, for example 2 after the first load; its reply
                // appends because page is no longer 1.
                page++;
                loadRelatedUsers();
                RelatedUserActivity.this.refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    public void initListener() {
        super.initListener();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Shows a vertical list of dynamic posts, taken either from a JSON list cached in PreferenceStore
 * under "personListInfos" or, when that value is empty, fetched from /v1/action/getList for the
 * "id" passed in the intent extras. Both sources go through showList, which builds the
 * DiscoveryAdapter once and wires the row child clicks. Tapping a like control flips the post's
 * liked flag and count locally, then submits the change. Tapping a video opens VideoPlayActivity,
 * and the send icon is made visible only on the network path and leads to
 * UploadShortVideoActivity.
 */
package com.sylavex.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.DiscoveryBean;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiClientLite;
import unnamed.AppResources;
import unnamed.BaseQuickAdapter;
import unnamed.ClickThrottle;
import unnamed.DiscoveryAdapter;
import unnamed.JsonListUtil;
import unnamed.ParamMap;
import unnamed.PreferenceStore;
import unnamed.SuccessCallback;

/**
 * @desc : 动态列表界面
 */
public class DetailsDynamicListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(AppResources.Id.img_return)
    ImageView mImgReturn;
    @BindView(AppResources.Id.ll_empty_video)
    LinearLayout mLlEmptyVideo;
    @BindView(AppResources.Id.rv_friends)
    RecyclerView mRvFriends;
    @BindView(AppResources.Id.tv_more)
    TextView mTvMore;
    @BindView(AppResources.Id.iv_send)
    ImageView mIvSend;
    @BindView(AppResources.Id.tv_title)
    TextView mTvTitle;
    /**
     * Created on the first showList call and reused afterwards; it stays null until a non-empty
     * list arrives, because showList is reached only for a non-empty list.
     */
    private DiscoveryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_tenth_detail_dynamic);
        // Binding has to happen before loadData, which reads and changes the bound views.
        ButterKnife.bind(this);
        loadData();
    }

    private void loadData() {
        // A non-empty cached string takes priority over the network; only when it is empty does
        // the screen fall back to the intent's "id" and a request.
        String personListInfos = PreferenceStore.getString("personListInfos");
        if (!personListInfos.equals("")) {
            ArrayList<DiscoveryBean> list = JsonListUtil.parseJsonList(personListInfos, DiscoveryBean.class);
            // A null parse result returns early, leaving both the list and the empty view as the
            // layout set them and skipping the title text.
            if (list == null) return;
            if (list.size() != 0) {
                mRvFriends.setVisibility(View.VISIBLE);
                mLlEmptyVideo.setVisibility(View.GONE);
                showList(list);
            } else {
                mRvFriends.setVisibility(View.GONE);
                mLlEmptyVideo.setVisibility(View.VISIBLE);
            }
            PreferenceStore.getString("titile");
            mTvTitle.setText("动态");
        } else {
            // Without extras nothing is loaded and the send icon keeps whatever visibility the
            // layout gives it.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String taId = bundle.getString("id");
                loadDynamics(taId);
                mIvSend.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    private void loadDynamics(String taId) {
        // Always asks for page 1 with type "all"; the network path has no further paging here.
        Map<String, String> map = new ParamMap<>();
        map.put("page", "1");
        map.put("taId", taId);
        map.put("type", "all");
        ApiClientLite.request(this, map, "/v1/action/getList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Same visibility rule as the cached path: a non-empty list shows the
                // RecyclerView, an empty one shows mLlEmptyVideo, and a null parse changes
                // nothing.
                ArrayList<DiscoveryBean> list = JsonListUtil.parseJsonList(data, DiscoveryBean.class);
                if (list == null) return;
                if (list.size() != 0) {
                    mRvFriends.setVisibility(View.VISIBLE);
                    mLlEmptyVideo.setVisibility(View.GONE);
                    showList(list);
                } else {
                    mRvFriends.setVisibility(View.GONE);
                    mLlEmptyVideo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * On the first call this creates the adapter around the given list and attaches a vertical
     * LinearLayoutManager; later calls only notify the existing adapter. The child-click listener
     * is set again on every call and captures this call's list.
     */
    private void showList(ArrayList<DiscoveryBean> list) {

        if (adapter == null) {
            adapter = new DiscoveryAdapter(this, AppResources.Layout.item_detail_dynamic, list);
            mRvFriends.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvFriends.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                int id = view.getId();
                // An avatar tap only consults the click throttle; nothing else happens in this
                // branch.
                if (id == AppResources.Id.img_icon) {
                    if (!ClickThrottle.isClickAllowed()) {
                        return;
                    }
                } else if (id == AppResources.Id.ll_like) {
                    if (list.size() != 0) {
                        // The like state is toggled before the request is sent. For example, with
                        // a count of 5 and the post already liked, status becomes "2" and the
                        // shown count becomes 4; if the post was not liked, status becomes "1" and
                        // the count becomes 6.
                        int zanNum = Integer.valueOf(list.get(position).getZanNum());
                        // getViewByPosition finds the on-screen tv_like_num of that row, so the
                        // number changes before the server replies.
                        TextView viewByPosition = (TextView) adapter.getViewByPosition(mRvFriends, position, AppResources.Id.tv_like_num);
                        DiscoveryBean discoveryBean = list.get(position);
                        String status = "";
                        if (discoveryBean.getZan()) {
                            status = "2";
                            discoveryBean.setZan(false);
                            zanNum--;//点赞数减一
                            viewByPosition.setText(zanNum + "");
                            discoveryBean.setZanNum(zanNum);
                        } else {
                            status = "1";
                            discoveryBean.setZan(true);
                            zanNum++;//点赞数加一
                            viewByPosition.setText(zanNum + "");
                            discoveryBean.setZanNum(zanNum);
                        }
                        Map<String, String> params = new ParamMap();
                        params.put("actionId", list.get(position).getId() + "");
                        params.put("status", status);
                        // The callback only handles success, where the row is set again and the
                        // whole adapter is refreshed.
                        ApiClient.request(DetailsDynamicListActivity.this, params, "/v1/action/zanSubmit", new SuccessCallback() {
                            @Override
                            public void onSuccess(String data) {
                                list.set(position, discoveryBean);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                } else if (id == AppResources.Id.rl_video) {
                    //进行视频播放
                    if (!TextUtils.isEmpty(list.get(position).getVideo().getUrl()) && list.get(position).getVideo().getUrl() != null) {
                        // The video URL is handed over under the "video_path" extra.
                        Intent intent = new Intent(DetailsDynamicListActivity.this, VideoPlayActivity.class);
                        intent.putExtra("video_path", list.get(position).getVideo().getUrl());
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @OnClick({AppResources.Id.img_return, AppResources.Id.iv_send})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.img_return) {
            finish();
        } else if (id == AppResources.Id.iv_send) {  //发动态
            // Opening the upload screen also finishes this one, so going back from there does not
            // return here.
            openActivity(UploadShortVideoActivity.class, null);
            finish();
        }
    }
}

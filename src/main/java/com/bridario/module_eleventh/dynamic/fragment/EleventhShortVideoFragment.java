/*
 * Shows video posts in a two-column grid, fetched page by page from /v1/action/getList with type
 * "video" and a random seed value. initViews starts the first load. Once that first response has
 * built the adapter, pull-to-refresh reloads from page 1 and load-more appends the next page. The
 * adapter holds videoList itself, so responses change that list in place and then notify it. Cell
 * taps open the author's profile, toggle a like with an immediate local count change, or play the
 * video, and the iv_send button opens the upload screen.
 */
package com.bridario.module_eleventh.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylavex.lib.activity.UploadShortVideoActivity;
import com.sylavex.lib.activity.VideoPlayActivity;
import com.sylavex.lib.bean.DiscoveryBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResource;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiClientLite;
import unnamed.BaseFragment;
import unnamed.BaseQuickAdapter;
import unnamed.ClickThrottle;
import unnamed.DynamicVideoAdapter;
import unnamed.JsonListUtil;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.ParamMap;
import unnamed.RefreshLayout;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;

public class EleventhShortVideoFragment extends BaseFragment {


    @BindView(AppResource.id.banner_home)
    Banner mBannerHome;
    @BindView(AppResource.id.rv_discovery)
    RecyclerView mRvDiscovery;
    @BindView(AppResource.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(AppResource.id.iv_send)
    ImageView mIvSend;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Created by the first successful load, whether or not it returned rows; the refresh and
     * load-more listeners are attached at the same moment.
     */
    private DynamicVideoAdapter videoAdapter;
    /**
     * Shared with videoAdapter; after initViews it is only cleared or appended to, never replaced.
     */
    private List<DiscoveryBean> videoList;
    private int page = 1;
    /**
     * Regenerated in initViews and on refresh; every load-more page in between reuses it.
     */
    private String randomNum = "";
    private List<DiscoveryBean> extraVideoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResource.layout.fragment_eleventh_dynamic, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static EleventhShortVideoFragment newInstance() {
        EleventhShortVideoFragment eleventhDynamicFragment = new EleventhShortVideoFragment();

        return eleventhDynamicFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void onClick(View view) {


    }

    @Override
    public void initViews() {
        videoList = new ArrayList<>();
        extraVideoList = new ArrayList<>();
        // Dropping the adapter makes the next response rebuild it against the newly created
        // videoList.
        videoAdapter = null;
        page = 1;
        // The value falls in [100000, 999999]; Math.random() = 0.25 gives (2.25+1)*100000 =
        // 325000.
        randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
        loadVideos("2");
    }

    /**
     * Type "2" replaces videoList with the response, and any other type appends to it. Unlike the
     * liked-feed fragment there is no empty view, so initVideoList runs after every success.
     * Failures are ignored.
     */
    private void loadVideos(final String type) {
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("page", "" + page);
        paramMap.put("type", "video");
        paramMap.put("randomNum", randomNum);
        ApiClientLite.request(getContext(), paramMap, "/v1/action/getList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String jsonBody) {
                if ("2".equals(type)) {
                    videoList.clear(); // 将原来的数据清空  然后在把添加数据
                }
                ArrayList<DiscoveryBean> extraDiscoveryList = JsonListUtil.parseJsonList(jsonBody, DiscoveryBean.class);
                videoList.addAll(extraDiscoveryList);
                initVideoList();

            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    private void initVideoList() {
        if (videoAdapter == null) {
            videoAdapter = new DynamicVideoAdapter(getActivity(), AppResource.layout.item_eleventh_video, videoList);
            // Two cells per row.
            mRvDiscovery.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
            mRvDiscovery.setAdapter(videoAdapter);
            videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    int id = view.getId();
                    if (id == AppResource.id.img_user_icon) {
                        // Rapid repeat taps are dropped by ClickThrottle, and cells without an
                        // accid do nothing.
                        if (!ClickThrottle.isClickAllowed()) return;
                        if (videoList.get(position).getYunxinAccid() == null) return;
                        RouteNavigator.navigateToUserDetail(videoList.get(position).getYunxinAccid());
                    } else if (id == AppResource.id.ll_like) {
                        if (videoList.size() != 0) {
                            // Example: a liked post showing 12 drops to 11 at once, the bean
                            // becomes unliked and status "2" is sent; the server's answer only
                            // triggers a redraw.
                            int numLike = Integer.valueOf(videoList.get(position).getZanNum());
                            final TextView fbLikeNUm = (TextView) videoAdapter.getViewByPosition(mRvDiscovery, position, AppResource.id.tv_like_num);

                            // 加载点赞
                            final DiscoveryBean discoveryBean = videoList.get(position);

                            String status = "2";
                            if (discoveryBean.getZan()) {
                                status = "2";
                                discoveryBean.setZan(false);
                                // 总条数减1
                                fbLikeNUm.setText("" + (numLike - 1));
                                discoveryBean.setZanNum(numLike - 1);

                            } else {
                                status = "1";
                                discoveryBean.setZan(true);
                                // 总条数加1
                                fbLikeNUm.setText("" + (numLike + 1));
                                discoveryBean.setZanNum(numLike + 1);
                            }


                            ParamMap paramMap = new ParamMap();
                            paramMap.put("actionId", "" + videoList.get(position).getId());
                            paramMap.put("status", status);
                            // Only a success handler is given, and the bean was already changed
                            // above.
                            ApiClient.request(getContext(), paramMap, "/v1/action/zanSubmit", new SuccessCallback() {
                                @Override
                                public void onSuccess(String jsonBody) {

                                    videoList.set(position, discoveryBean);
                                    videoAdapter.notifyDataSetChanged();

                                }
                            });
                        }
                    } else if (id == AppResource.id.rl_video) {
                        // The player is started only when the post's video URL is non-empty.
                        if (TextUtils.isEmpty(videoList.get(position).getVideo().getUrl()) || videoList.get(position).getVideo().getUrl() == null)
                            return;
                        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                        intent.putExtra("video_path", videoList.get(position).getVideo().getUrl());
                        getActivity().startActivity(intent);

                    }
                }
            });
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    // 刷新生成随机数
                    randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
                    loadVideos("2");
                    // The indicator stops as soon as the request is sent, not when it completes.
                    mSmartRefresh.finishRefresh();
                }
            });

            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The page advances before the request, and type "1" appends the new cells.
                    page++;
                    loadVideos("1");
                    mSmartRefresh.finishLoadMore();
                }
            });
        } else {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wired to iv_send by EleventhShortVideoFragment_ViewBinding; the upload screen opens with no
     * extras.
     */
    @OnClick(AppResource.id.iv_send)
    public void onClick() {
        getBaseActivity().startActivity(UploadShortVideoActivity.class, null);
    }
}

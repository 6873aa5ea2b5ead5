/*
 * Shows a feed of posts fetched page by page from /v1/action/getList, and when that feed comes
 * back empty, a horizontal strip of recommended users fetched from /v1/ta/getRecToLikeList
 * instead. Loading starts in initViews and runs again each time the fragment becomes visible.
 * Pull-to-refresh and load-more drive further pages only after the feed adapter has been built.
 * Both adapters hold the fragment's own lists, so each response changes those lists in place and
 * then notifies its adapter. Row taps toggle likes, open profiles, videos, greetings or comment
 * pages, and the like toggles change the row locally before the server answers.
 */
package com.bridario.module_eleventh.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylavex.lib.activity.DynamicDetailsActivity;
import com.sylavex.lib.activity.VideoPlayActivity;
import com.sylavex.lib.bean.DiscoveryBean;
import com.sylavex.lib.bean.GreetBean;
import com.sylavex.lib.bean.RecToLikeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResource;
import unnamed.BaseFragment;
import unnamed.BaseQuickAdapter;
import unnamed.ChatUpDialog;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiClientLite;
import unnamed.ClickThrottle;
import unnamed.DiscoveryAdapter2;
import unnamed.JsonListUtil;
import unnamed.JsonUtil;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.ParamMap;
import unnamed.RecommendLikeAdapter;
import unnamed.RefreshLayout;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

public class EleventhMyLikeDynamicFragment extends BaseFragment {

    @BindView(AppResource.id.rv_discovery)
    RecyclerView mRvDiscovery;
    @BindView(AppResource.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(AppResource.id.rv_recommended_like)
    RecyclerView mRvRecommendedLike;
    @BindView(AppResource.id.ll_empty_video)
    LinearLayout mLlEmptyVideo;
    @BindView(AppResource.id.tv_change)
    TextView mTvChange;
    private View rootView;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, after which the bound view
     * fields are null.
     */
    private Unbinder unbinder;
    /**
     * Created by initDiscoveryList on the first non-empty response and null until then, which also
     * means the refresh and load-more listeners are not attached yet.
     */
    private DiscoveryAdapter2 discoveryAdapter;
    /**
     * Backing list shared with discoveryAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same instance.
     */
    private List<DiscoveryBean> discoveryList;
    /**
     * 1-based page index sent with each feed request; it is reset to 1 for a full reload and
     * incremented before each load-more.
     */
    private int page = 1;
    private List<RecToLikeBean> recToLikeList;
    /**
     * Built on the first recommendations response and afterwards only notified, because it reads
     * recToLikeList directly.
     */
    private RecommendLikeAdapter recommendedLikeAdapter;
    /**
     * Six-digit value sent as randomNum with every feed page; it is regenerated only in initViews
     * and on pull-to-refresh, so pages fetched in between share one value.
     */
    private String randomNum = "";
    private List<DiscoveryBean> extraDiscoveryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResource.layout.fragment_eleventh_my_like_dynamic, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the ViewBinding throws IllegalStateException if unbind
        // runs a second time.
        unbinder.unbind();
    }

    /**
     * Takes no arguments and sets none, so a new instance depends entirely on initViews and the
     * visibility callback to load its data.
     */
    public static EleventhMyLikeDynamicFragment newInstance() {
        EleventhMyLikeDynamicFragment eleventhDynamicFragment = new EleventhMyLikeDynamicFragment();

        return eleventhDynamicFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the feed reloads from page 1 and replaces the
        // current rows; randomNum is kept here, unlike on pull-to-refresh.
        if (isVisibleToUser) {
            page = 1;
            loadDynamics("2");
        }
    }

    @Override
    public void initViews() {
        discoveryList = new ArrayList<>();
        extraDiscoveryList = new ArrayList<>();
        recToLikeList = new ArrayList<>();
        // Dropping both adapters makes the next responses build them again against the newly
        // created lists.
        discoveryAdapter = null;
        recommendedLikeAdapter = null;
        page = 1;
        // Math.random() is in [0,1), so the value falls in [100000, 999999]; for example 0.5 gives
        // (4.5+1)*100000 = 550000.
        randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
        // Type "2" makes the response replace discoveryList instead of appending to it.
        loadDynamics("2");

    }

    /**
     * Requests the current page and, on success, either replaces the rows (type "2") or appends to
     * them (any other type, "1" from load-more), then picks between the empty view and the feed.
     * The request is tagged with this fragment's hashCode, and failures are ignored, leaving the
     * list and views unchanged.
     */
    private void loadDynamics(final String type) {
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("page", "" + page);
        paramMap.put("randomNum", randomNum);
        paramMap.put("taId", -1 + "");
        ApiClientLite.request(getContext(), paramMap, "/v1/action/getList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String jsonBody) {
                if ("2".equals(type)) {
                    discoveryList.clear(); // 将原来的数据清空  然后在把添加数据
                }
                ArrayList<DiscoveryBean> extraDiscoveryList = JsonListUtil.parseJsonList(jsonBody, DiscoveryBean.class);
                discoveryList.addAll(extraDiscoveryList);

                // The check runs on the combined list, so a load-more that returns nothing keeps
                // the feed visible.
                if (discoveryList == null || discoveryList.size() == 0) {

                    mLlEmptyVideo.setVisibility(View.VISIBLE);
                    // An adapter built earlier still shows its old rows until it is told that its
                    // list is now empty.
                    if (discoveryAdapter != null) {
                        discoveryAdapter.notifyDataSetChanged();
                    }
                    // Only an empty feed triggers the recommended-users request.
                    loadRecToLike();
                } else {
                    mLlEmptyVideo.setVisibility(View.GONE);
                    initDiscoveryList();
                }
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    /**
     * Fetches recommended users and replaces recToLikeList in place; it is called for an empty
     * feed and when tv_change is tapped. Failures are ignored, so the previous recommendations
     * stay on screen.
     */
    private void loadRecToLike() {
        ParamMap<String, String> paramMap = new ParamMap<>();
        ApiClientLite.request(getContext(), paramMap, "/v1/ta/getRecToLikeList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String jsonBody) {
                // 先将数据泛型出来
                ArrayList<RecToLikeBean> recToLikeBeans = JsonListUtil.parseJsonList(jsonBody, RecToLikeBean.class);
                recToLikeList.clear();
                recToLikeList.addAll(recToLikeBeans);
                initRecommendedLike();
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    /**
     * Creates the horizontal adapter and its like handling on first use; later calls only redraw.
     */
    private void initRecommendedLike() {
        if (recommendedLikeAdapter == null) {

            recommendedLikeAdapter = new RecommendLikeAdapter(getBaseActivity(), AppResource.layout.item_rec_to_liker, recToLikeList);
            mRvRecommendedLike.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));
            mRvRecommendedLike.setAdapter(recommendedLikeAdapter);
            recommendedLikeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The like flag is flipped on the bean at once, and the request sends "1" when
                    // the user has just become liked and "2" when they have just been unliked. For
                    // example, tapping an already liked user unliks them and sends "2". Only a
                    // successful response redraws the list.
                    if (view.getId() == AppResource.id.img_like_other) {
                        RecToLikeBean recToLikeBean = recToLikeList.get(position); // 判断是否是喜欢的

                        // 取反
                        String status = "2";
                        if (recToLikeBean.getLike()) {
                            recToLikeBean.setLike(false);
                            status = "2";
                        } else {
                            recToLikeBean.setLike(true);
                            status = "1";
                        }
                        // 请求

                        ParamMap<String, String> paramMap = new ParamMap<>();
                        // The recommended user's uid is sent as "id".
                        paramMap.put("id", "" + recToLikeList.get(position).getUid());
                        paramMap.put("status", status);
                        ApiClientLite.request(getBaseActivity(), paramMap, "/v1/ta/like", hashCode(), new ApiCallback() {
                            @Override
                            public void onSuccess(String jsonBody) {
                                recommendedLikeAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String code, String msg) {
                            }
                        });
                    }
                }
            });

        } else {

            recommendedLikeAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Creates the vertical feed adapter, its row click handling and the refresh listeners once;
     * any later call only redraws, because the adapter already reads discoveryList.
     */
    private void initDiscoveryList() {
        if (discoveryAdapter == null) {

            discoveryAdapter = new DiscoveryAdapter2(getActivity(), AppResource.layout.item_eleventh_dynamic, discoveryList);
            mRvDiscovery.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mRvDiscovery.setAdapter(discoveryAdapter);
            discoveryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    int id = view.getId();
                    if (id == AppResource.id.img_icon) {
                        // Profile opens pass through ClickThrottle to drop rapid repeat taps, and
                        // rows without an accid are skipped.
                        if (!ClickThrottle.isClickAllowed()) return;
                        if (discoveryList.get(position).getYunxinAccid() == null) return;
                        RouteNavigator.navigateToUserDetail(discoveryList.get(position).getYunxinAccid());
                    } else if (id == AppResource.id.ll_like) {

                        if (discoveryList.size() != 0) {
                            // The count is parsed from the bean at tap time. For example, 7 on an
                            // unliked post becomes 8 on screen and in the bean, and the request
                            // sends status "1".
                            int numLike = Integer.valueOf(discoveryList.get(position).getZanNum());
                            // The visible row's count TextView is updated directly, so the new
                            // number shows before the request returns.
                            final TextView fbLikeNUm = (TextView) discoveryAdapter.getViewByPosition(mRvDiscovery, position, AppResource.id.tv_like_num);

                            // 加载点赞
                            final DiscoveryBean discoveryBean = discoveryList.get(position);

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


                            ParamMap<String, String> paramMap = new ParamMap<>();
                            paramMap.put("actionId", "" + discoveryList.get(position).getId());
                            paramMap.put("status", status);
                            // ApiClient takes only a success handler here; on success the same
                            // bean is written back and the whole list is redrawn.
                            ApiClient.request(getContext(), paramMap, "/v1/action/zanSubmit", new SuccessCallback() {
                                @Override
                                public void onSuccess(String jsonBody) {
                                    discoveryList.set(position, discoveryBean);
                                    discoveryAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else if (id == AppResource.id.rl_video) {
                        // The player is started only when the post's video URL is non-empty.
                        if (TextUtils.isEmpty(discoveryList.get(position).getVideo().getUrl()) || discoveryList.get(position).getVideo().getUrl() == null)
                            return;
                        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                        intent.putExtra("video_path", discoveryList.get(position).getVideo().getUrl());
                        getActivity().startActivity(intent);
                    } else if (view.getId() == AppResource.id.tv_hi) {
                        final TextView Hi = (TextView) discoveryAdapter.getViewByPosition(mRvDiscovery, position, AppResource.id.tv_hi);
                        // The tapped Hi view is passed along so a successful greeting can disable
                        // it; giveG is passed as null.
                        sendGreet(discoveryList.get(position).getUid(), Hi, position, null);
                    } else if (id == AppResource.id.ll_comments) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("actionId", discoveryList.get(position).getId());
                        // The comment page receives the post id as the int extra "actionId".
                        getBaseActivity().startActivity(DynamicDetailsActivity.class, bundle);
                    }
                }
            });
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A refresh starts again at page 1 with a new randomNum and replaces the list.
                    page = 1;
                    // 刷新生成随机数
                    randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
                    loadDynamics("2");
                    // The refresh indicator stops right after the request is issued, not when its
                    // response arrives.
                    mSmartRefresh.finishRefresh();
                }
            });

            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The page advances before the request, and type "1" appends the result to the
                    // existing rows.
                    page++;
                    loadDynamics("1");
                    mSmartRefresh.finishLoadMore();
                }
            });
        } else {
            discoveryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a greeting to uid. On success it disables the tapped view, marks the row as greeted
     * and shows a toast. If the response carries a non-zero giveGreetNum, it shows a second toast
     * and a ChatUpDialog that gets that number as the string argument "giveGreetNum". On failure
     * the server's message is shown.
     */
    private void sendGreet(int uid, final View view, final int position, final String giveG) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", "" + uid);
        ApiClientLite.request(getBaseActivity(), params, "/v1/ta/greet", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String jsonBody) {
                view.setEnabled(false);
                discoveryList.get(position).setGreeted(true);
                view.setSelected(false);
                ToastUtils.show(getString(AppResource.string.say_hello));
                GreetBean greetBean = JsonUtil.parseObject(jsonBody, GreetBean.class);
                if (greetBean.getGiveGreetNum() != 0) {
                    ToastUtils.show(getString(AppResource.string.say_hello));
                    ChatUpDialog chatUpDialog = new ChatUpDialog();
                    Bundle bundle = new Bundle();

                    bundle.putString("giveGreetNum", greetBean.getGiveGreetNum() + "");
                    chatUpDialog.setArguments(bundle);
                    // The dialog is shown through the Activity's platform FragmentManager with an
                    // empty tag.
                    chatUpDialog.show(getActivity().getFragmentManager(), "");
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Wired to tv_change by EleventhMyLikeDynamicFragment_ViewBinding; it reloads only the
     * recommendations and leaves the feed untouched.
     */
    @OnClick(AppResource.id.tv_change)
    public void onClick() {
        loadRecToLike();
    }
}

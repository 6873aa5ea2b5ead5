/*
 * Shows a paged feed of posts in a vertical list inside a pull-to-refresh layout, with a banner
 * and a send button. initViews resets the state and asks for page 1. Each successful response
 * either replaces or extends the shared dynamics list, and setupList then builds the adapter and
 * listeners once or only refreshes the list. Every list request carries the page counter and
 * randomNum, so refresh makes a new randomNum and resets the page, while load-more only raises the
 * page. Child clicks on a row open a profile, toggle a like, play a video, send a greeting or open
 * the post's detail screen.
 */
package com.bridario.module_eleventh.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylavex.lib.activity.DynamicDetailsActivity;
import com.sylavex.lib.activity.UploadShortVideoActivity;
import com.sylavex.lib.activity.VideoPlayActivity;
import com.sylavex.lib.bean.DiscoveryBean;
import com.sylavex.lib.bean.GreetBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;
import unnamed.BaseItemAdapter;
import unnamed.BaseFragment;
import unnamed.ChatUpDialog;
import unnamed.JsonUtil;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.SuccessCallback;
import unnamed.ApiClientLite;
import unnamed.RouteNavigator;
import unnamed.JsonListUtil;
import unnamed.ClickThrottle;
import unnamed.RefreshContainer;
import unnamed.LoadMoreListener;
import unnamed.RefreshListener;
import unnamed.AppResource;
import unnamed.DiscoveryAdapter2;
import unnamed.ParamMap;

public class EleventhDynamicFragment extends BaseFragment {
    @BindView(AppResource.id.banner_home)
    Banner         mBannerHome;
    @BindView(AppResource.id.rv_discovery)
    RecyclerView   mRvDiscovery;
    @BindView(AppResource.id.smart_refresh)
    SmartRefreshLayout   mSmartRefresh;
    /**
     * 列表
     */
    private List<DiscoveryBean> dynamics;
    private List<DiscoveryBean>   pendingList;
    @BindView(AppResource.id.iv_send)
    ImageView      mIvSend;
    private View                rootView;
    private DiscoveryAdapter2 adapter;
    private Unbinder          unbinder;
    private int               page      = 1;
    private String            randomNum = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResource.layout.fragment_eleventh_dynamic, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields when the
        // view goes away.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public static EleventhDynamicFragment newInstance() {
        return new EleventhDynamicFragment();
    }

    @Override
    public void initViews() {
        dynamics = new ArrayList<>();
        pendingList = new ArrayList<>();
        // Clearing the adapter makes the next setupList build a new adapter and listeners bound to
        // the new dynamics list, instead of only notifying an adapter that still holds the old
        // list.
        adapter = null;
        page = 1;
        // Math.random() is in [0,1), so the value is in [100000,1000000) and the cast gives a
        // six-digit number. For example, 0.5 gives (4.5+1)*100000 = 550000.
        randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
        requestList("2");
    }

    /**
     * @param type "2" 清空后重新加载，"1" 追加下一页
     */
    private void requestList(final String type) {
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("page", page + "");
        paramMap.put("randomNum", randomNum);
        ApiClientLite.request(getContext(), paramMap, "/v1/action/getList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // The list is cleared only when the response arrives, so old rows stay visible
                // until then. A failed request leaves the list as it was, because onFail does
                // nothing.
                if ("2".equals(type)) {
                    dynamics.clear();
                }
                List<DiscoveryBean> list = JsonListUtil.parseJsonList(body, DiscoveryBean.class);
                // Parsed rows are appended to the same list instance the adapter holds, which is
                // why a notify call is enough to show them.
                dynamics.addAll(list);
                setupList();
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * On the first call this creates the adapter over dynamics itself, sets the layout manager and
     * registers the click, refresh and load-more listeners. Later calls only redraw the rows.
     */
    private void setupList() {
        if (adapter == null) {
            adapter = new DiscoveryAdapter2(getActivity(), AppResource.layout.item_eleventh_dynamic, dynamics);
            mRvDiscovery.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mRvDiscovery.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseItemAdapter itemAdapter, View view, int position) {
                    int id = view.getId();
                    if (id == AppResource.id.img_icon) {
                        // The throttle is checked first, so a click it rejects does nothing even
                        // when the row has an account id.
                        if (!ClickThrottle.isClickAllowed()) {
                            return;
                        }
                        if (dynamics.get(position).getYunxinAccid() == null) {
                            return;
                        }

                        RouteNavigator.navigateToUserDetail(dynamics.get(position).getYunxinAccid());
                    } else if (id == AppResource.id.ll_like) {
                        if (dynamics.size() == 0) {
                            return;
                        }
                        // The like is toggled locally before the server answers. If the count is 5
                        // and the post is not liked, the status becomes "1" and the count 6. If it
                        // is already liked, the status becomes "2" and the count 4. Both the text
                        // view and the bean change right away.
                        int likeNum = Integer.valueOf(dynamics.get(position).getZanNum());
                        final TextView textView = (TextView) adapter.findItemChildView(mRvDiscovery, position, AppResource.id.tv_like_num);
                        DiscoveryBean item = dynamics.get(position);
                        String status;
                        if (item.getZan()) {
                            status = "2";
                            item.setZan(false);
                            textView.setText((likeNum - 1) + "");
                            item.setZanNum(likeNum - 1);
                        } else {
                            status = "1";
                            item.setZan(true);
                            textView.setText((likeNum + 1) + "");
                            item.setZanNum(likeNum + 1);
                        }
                        ParamMap<String, String> paramMap = new ParamMap<>();
                        paramMap.put("actionId", dynamics.get(position).getId() + "");
                        paramMap.put("status", status);
                        final DiscoveryBean finalItem = item;
                        ApiClient.request(getContext(), paramMap, "/v1/action/zanSubmit", new SuccessCallback() {
                            @Override
                            public void onSuccess(String body) {
                                // This stores back the same bean that was already changed and
                                // redraws every row, so the view matches the bean once the server
                                // accepts the change.
                                dynamics.set(position, finalItem);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else if (id == AppResource.id.rl_video) {
                        // The player starts only for a non-empty URL, which it receives in the
                        // "video_path" extra.
                        if (!TextUtils.isEmpty(dynamics.get(position).getVideo().getUrl()) && dynamics.get(position).getVideo().getUrl() != null) {
                            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                            intent.putExtra("video_path", dynamics.get(position).getVideo().getUrl());
                            getActivity().startActivity(intent);
                        }

                    } else if (view.getId() == AppResource.id.tv_hi) {
                        TextView textView = (TextView) adapter.findItemChildView(mRvDiscovery, position, AppResource.id.tv_hi);
                        // The row's tv_hi view is passed along so sayHello can disable it after a
                        // successful greeting.
                        sayHello(dynamics.get(position).getUid(), textView, position, null);
                    } else if (id == AppResource.id.ll_comments) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("actionId", dynamics.get(position).getId());
                        // The detail screen gets the post id under "actionId", the same key the
                        // like request uses.
                        getBaseActivity().openActivity(DynamicDetailsActivity.class, mBundle);
                    }
                }
            });
            mSmartRefresh.setOnRefreshListener(new RefreshListener() {
                @Override
                public void onRefresh(RefreshContainer refreshlayout) {
                    // Refresh restarts from page 1 with a new randomNum and replaces the list,
                    // using type "2".
                    page = 1;
                    randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
                    requestList("2");
                    // The spinner is stopped right after the request is issued, not in its
                    // callback, so it does not wait for the response.
                    mSmartRefresh.finishRefresh();
                }
            });
            mSmartRefresh.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore(RefreshContainer refreshlayout) {
                    // The page is raised before the request, so from page 1 the next call asks for
                    // page 2 and appends the rows, using type "1".
                    page++;
                    requestList("1");
                    mSmartRefresh.finishLoadMore();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the user id under "id" to the greeting endpoint. On success it disables the given
     * view, marks the row as greeted and shows a toast. If the parsed giveGreetNum is not zero, it
     * also opens ChatUpDialog with that count passed as a string argument.
     */
    private void sayHello(int uid, final View view, final int position, String randomNumAction) {
        ArrayMap<String, String> paramsList = new ArrayMap<>();
        paramsList.put("id", uid + "");
        ApiClientLite.request(getBaseActivity(), paramsList, "/v1/ta/greet", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                view.setEnabled(false);
                dynamics.get(position).setGreeted(true);
                view.setSelected(false);
                ToastUtils.show(getString(AppResource.string.say_hello));
                GreetBean bean = JsonUtil.parseObject(body, GreetBean.class);
                if (bean.getGiveGreetNum() != 0) {
                    ToastUtils.show(getString(AppResource.string.say_hello));
                    ChatUpDialog chatDialog = new ChatUpDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("giveGreetNum", bean.getGiveGreetNum() + "");
                    chatDialog.setArguments(bundle);
                    chatDialog.show(getActivity().getFragmentManager(), "");
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // The server's failure message is shown to the user as it is.
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * This click handler is empty. The send button is handled by the annotated no-argument onClick
     * below.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Opens the upload screen with no extras.
     */
    @OnClick(AppResource.id.iv_send)
    public void onClick() {
        getBaseActivity().openActivity(UploadShortVideoActivity.class, null);
    }
}

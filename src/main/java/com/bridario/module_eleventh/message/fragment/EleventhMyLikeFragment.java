/*
 * Shows a paged vertical list of related users fetched from "/v1/user/getRelatedUserList" with
 * type "1". A load starts from page 1 when the fragment becomes visible, when it resumes while the
 * stored tab index is 2, or on pull-to-refresh, and load-more advances the page counter. The page
 * counter and the user list are shared by every load. Each response either replaces the list (page
 * 1) or appends to it, and an empty first page swaps the list for an empty-state layout. Tapping
 * an avatar opens that user's detail page by account id.
 */
package com.bridario.module_eleventh.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylavex.lib.bean.RelatedUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.ApiClient;
import unnamed.AppResource;
import unnamed.BaseFragment;
import unnamed.BaseQuickAdapter;
import unnamed.ClickThrottle;
import unnamed.JsonListUtil;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.ParamMap;
import unnamed.RefreshLayout;
import unnamed.RelatedUserAdapter3;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;

public class EleventhMyLikeFragment extends BaseFragment {

    @BindView(AppResource.id.rv_my_like)
    RecyclerView mRvMyLike;
    @BindView(AppResource.id.smart_refresh)
    com.scwang.smartrefresh.layout.SmartRefreshLayout mSmartRefresh;
    @BindView(AppResource.id.ll_empty)
    LinearLayout mLlEmpty;
    private Unbinder unbinder;

    RelatedUserAdapter3 adapter;
    /**
     * Handed to the adapter in setupRecyclerView and only changed in place, so the adapter always
     * sees the current contents.
     */
    private List<RelatedUserInfo> relatedUsers = new ArrayList<>();
    /**
     * One-based page number sent with each request: reset to 1 by visibility, resume and refresh,
     * and incremented by load-more.
     */
    private int page = 1;

    public static EleventhMyLikeFragment newInstance() {
        return new EleventhMyLikeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResource.layout.fragment_eleventh_my_like, container, false);
        // Binding must come before setupRecyclerView, which uses mRvMyLike.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is what lets a late onSuccess detect that the
        // view is gone and return early.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            page = 1;
            loadRelatedUsers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the stored current tab index is 2.
        if (AppPrefs.getCurTabIndex() == 2) {
            page = 1;
            loadRelatedUsers();
        }
    }

    private void setupRecyclerView() {
        adapter = new RelatedUserAdapter3(getActivity(), AppResource.layout.item_eleventh_my_like, relatedUsers);
        mRvMyLike.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRvMyLike.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (relatedUsers.get(position) == null) {
                    return;
                }
                RelatedUserInfo user = relatedUsers.get(position);
                // Rapid repeated taps are dropped before any navigation happens.
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                //头像
                if (view.getId() == AppResource.id.img_user_icon) {
                    RouteNavigator.navigateToUserDetail(user.getYunxinAccid());
                }
            }
        });

    }

    private void loadRelatedUsers() {

        Map<String, String> params = new ParamMap<>();
        params.put("type", "1");
        // The int page is sent as text, for example page 3 becomes "3".
        params.put("page", page + "");
        ApiClient.request(getActivity(), params, "/v1/user/getRelatedUserList", new SuccessCallback() {
            @Override
            public void onSuccess(String msg) {
                // Bound views are absent before the view is created and after it is destroyed.
                if (mLlEmpty == null || mSmartRefresh == null || adapter == null) {
                    return;
                }
                ArrayList<RelatedUserInfo> users = JsonListUtil.parseJsonList(msg, RelatedUserInfo.class);
                // Only an empty first page shows the empty view. An empty later page, for example
                // page 2 with zero users, takes the else branch, appends nothing and keeps the
                // list visible.
                if (users.size() == 0 && page == 1) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mSmartRefresh.setVisibility(View.GONE);
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                    mSmartRefresh.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        // Clearing and refilling keeps the same list object the adapter holds,
                        // rather than handing it a new one.
                        relatedUsers.clear();
                        relatedUsers.addAll(users);
                    } else {
                        relatedUsers.addAll(users);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadRelatedUsers();
                // The refresh indicator is closed as soon as the request is sent; the list itself
                // changes later in onSuccess.
                mSmartRefresh.finishRefresh();
            }
        });

        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so it asks for the next page, for example 2 after
                // the first page.
                page++;
                loadRelatedUsers();
                mSmartRefresh.finishLoadMore();
            }
        });

    }
}

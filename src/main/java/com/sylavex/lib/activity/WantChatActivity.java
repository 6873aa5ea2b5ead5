/*
 * Shows a pull-to-refresh list of recommended people, loaded page by page from /v1/ta/getRecList
 * with type 7. Each loaded page is appended to personList, which the adapter displays directly. A
 * refresh therefore clears the list and resets pageIndex before loading page 1 again. Taps inside
 * a row open the profile, send a greeting, or play the person's voice clip through the shared
 * AudioPlayer; refresh and load-more are skipped while a clip plays, and the player is reset when
 * the screen is destroyed.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.PersonListInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppResources;
import unnamed.AudioPlayer;
import unnamed.ClickThrottle;
import unnamed.JsonUtil;
import unnamed.ApiClient;
import unnamed.SuccessCallback;
import unnamed.PersonListAdapter;
import unnamed.RouteNavigator;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.BaseQuickAdapter;
import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;

@Route(path = "/common/WantChatActivity")
public class WantChatActivity extends BaseActivity {

    /**
     * Shared with the adapter. It is only appended to or cleared, never replaced, so the adapter
     * keeps showing the same list.
     */
    private List<PersonListInfo> personList = new ArrayList<>();
    private PersonListAdapter adapter;
    /**
     * The page to request next; set to 1 by a refresh and incremented by each load-more.
     */
    private int pageIndex = 1;
    /**
     * Computed once when the class loads. Math.random()*9+1 lies in [1, 10); multiplying by 100000
     * and truncating gives a six-digit number from 100000 to 999999, sent with every page request.
     */
    private final static String randomSeed = (int) ((Math.random() * 9 + 1) * 100000) + "";

    @BindView(AppResources.Id.rv_want_chat)       RecyclerView mRvWantChat;
    @BindView(AppResources.Id.smart_refresh)      SmartRefreshLayout mSmartRefresh;
    @BindView(AppResources.Id.img_return)         ImageView mImgReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_want_chat);
        ButterKnife.bind(this);

        initList();
        loadPersons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any clip still playing once the screen is destroyed.
        AudioPlayer.reset();
    }

    private void loadPersons() {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "7");
        params.put("page", pageIndex + "");
        params.put("randomNum", randomSeed);
        ApiClient.request(this,
                params,
                "/v1/ta/getRecList",
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ArrayList<PersonListInfo> data = JsonUtil.parseList(response,
                                PersonListInfo.class);
                        // A null parse result leaves the list unchanged.
                        if (data == null) return;
                        personList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initList() {
        mRvWantChat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new PersonListAdapter(this,
                AppResources.Layout.item_want_chat,
                personList);
        mRvWantChat.setAdapter(adapter);

        // position indexes personList, so the empty-list check prevents a lookup after a refresh
        // has cleared the list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickThrottle.canClick()) return;
                if (personList == null) return;
                if (personList.size() == 0) return;
                PersonListInfo info = personList.get(position);

                if (view.getId() == AppResources.Id.img_icon) {
                    AudioPlayer.reset();
                    RouteNavigator.navigateToUserDetail(info.getYunxinAccid());
                } else if (view.getId() == AppResources.Id.img_greet) {
                    greetPerson(info.getId(), position);
                } else if (view.getId() == AppResources.Id.ll_voice_chat) {
                    // Rows without voice info or without an md5 do not play.
                    if (info.getVoiceDescInfo() == null) return;
                    if (info.getVoiceDescInfo().getMd5() == null) return;
                    if (AudioPlayer.isPlaying()) AudioPlayer.reset();

                    // If the player's path still holds this row's URL, the same clip was tapped
                    // again: playback was reset above, and clearing the path lets the next tap
                    // play it anew. Otherwise the new clip plays with its duration parsed from
                    // text and the row's tv_time view.
                    if (AudioPlayer.getPath().equals(info.getVoiceDescInfo().getUrl())) {
                        AudioPlayer.setPath("");
                        return;
                    }
                    TextView tvTime = view.findViewById(AppResources.Id.tv_time);
                    AudioPlayer.play(Integer.valueOf(info.getVoiceDescInfo().getDur()),
                            info.getVoiceDescInfo().getUrl(),
                            tvTime);
                }
            }
        });

        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh is refused while a clip plays. The spinner is closed right away in both
                // branches, not when the request returns.
                if (AudioPlayer.isPlaying()) {
                    mSmartRefresh.finishRefresh();
                } else {
                    pageIndex = 1;
                    personList.clear();
                    adapter.notifyDataSetChanged();
                    loadPersons();
                    mSmartRefresh.finishRefresh();
                }
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (AudioPlayer.isPlaying()) {
                    mSmartRefresh.finishLoadMore();
                } else {
                    // Example: after the first page, pageIndex is 1, so the first load-more
                    // requests page 2 and appends it.
                    pageIndex++;
                    loadPersons();
                    mSmartRefresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * accountId is sent as the person's id to /v1/ta/greet; the row at position is read now,
     * before the request goes out.
     */
    private void greetPerson(int accountId, final int position) {
        Map<String, String> params = new ArrayMap<>();
        params.put("id", accountId + "");
        final PersonListInfo target = personList.get(position);
        ApiClient.request(this,
                params,
                "/v1/ta/greet",
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.showShort("搭讪成功");
                        // Marks the person who was tapped when the request was made, even if the
                        // list was refreshed in between.
                        target.setIsGreeted(true);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({
            AppResources.Id.img_return
    })
    public void onClick(final View v) {
        // Throttled like the row taps; the back icon is the only view bound to this handler.
        if (!ClickThrottle.canClick()) return;
        if (v == mImgReturn) {
            finish();
        }
    }
}

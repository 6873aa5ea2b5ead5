/*
 * Shows a paged list of voice-chat users in a RecyclerView with a banner header, and plays a
 * user's voice clip while counting its seconds down on that row. loadRecommendList fetches a page
 * from "/v1/ta/getRecList" using page and a random seed, and either replaces or extends
 * personList. setupList builds the adapter and the refresh handlers on the first result and only
 * notifies the adapter after that. playVoice, stopPlaying and startCountDown share playback state
 * through playState, isIdle, playingPosition, voicePlayer and countDownTimer. Going hidden,
 * pausing, refreshing, loading more and a StopVoiceEvent each stop a clip when playState is "2",
 * and a UrlHolder carrying "voice" reloads from page 1.
 */
package com.bridario.module_eleventh.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import butterknife.Unbinder;

import com.sylavex.lib.bean.PersonListInfo;
import com.sylavex.lib.view.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPrefs;
import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.AppResource;
import unnamed.BaseFragment;
import unnamed.BaseQuickAdapter;
import unnamed.ClickThrottle;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonListUtil;
import unnamed.NearbyVoiceAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.RouteNavigator;
import unnamed.StopVoiceEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UrlHolder;
import unnamed.VoicePlayer;

public class EleventhVoiceChatFragment extends BaseFragment {

    @BindView(AppResource.id.banner_home)
    Banner mBannerHome;
    @BindView(AppResource.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(AppResource.id.rv_home)
    RecyclerView mRvNearly;
    @BindView(AppResource.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(AppResource.id.tv_empty_content)
    TextView mTvEmptyContent;

    /**
     * randomNum is a six-digit seed sent with every page request; a new one is drawn whenever the
     * list restarts at page 1, while load-more keeps the current one.
     */
    private String randomNum = "";
    private int page = 1;
    /**
     * isIdle is true while no clip is counting down, and playVoice starts a clip only when it is
     * true. playState is "2" after playVoice starts a clip, and playingPosition holds that clip's
     * list index without the header offset.
     */
    private Boolean isIdle = true;
    private String playState = "1";
    private int playingPosition;
    private List<PersonListInfo> personList;
    private CountDownTimer countDownTimer;
    private VoicePlayer voicePlayer;
    private NearbyVoiceAdapter adapter;
    private Unbinder  unbinder;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(AppResource.layout.fragment_eleventh_recommend, container, false);

        // ButterKnife.bind pairs with EleventhVoiceChatFragment_ViewBinding to fill the @BindView
        // fields, and the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // This registration is undone in onDestroyView, so each created view registers once;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // unbind clears the bound views and throws if it is called twice, so it must run exactly
        // once per onCreateView.
        unbinder.unbind();
    }


    public static EleventhVoiceChatFragment newInstance() {
        EleventhVoiceChatFragment newFragment = new EleventhVoiceChatFragment();

        return newFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads from page 1 with a fresh seed only when AppPrefs.getUserSex()
        // returns 1, while the refresh tab is set to "voice" in every visible case.
        if (isVisibleToUser) {
            if (AppPrefs.getUserSex() == 1) {
                page = 1;
                // (Math.random() * 9 + 1) lies in [1, 10), so the cast gives 100000 to 999999; for
                // example, 0.5 gives (4.5 + 1) * 100000 = 550000.
                randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
                loadRecommendList("2");
            }

            AppPrefs.setRefreshtab("voice");
        } else {
            // Going hidden stops the player and the timer directly and marks the fragment idle;
            // unlike stopPlaying, it does not reset the row's time label.
            if (playState.equals("2")) {
                if (voicePlayer != null) {
                    voicePlayer.stop();

                    countDownTimer.cancel();
                    isIdle = true;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The response handler clears and fills personList, so this must run before any
        // loadRecommendList result arrives. adapter is reset to null so that the first result goes
        // through the full setup in setupList.
        personList = new ArrayList<>();
        adapter = null;

        randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);

        loadRecommendList("2");

        voicePlayer = new VoicePlayer();

    }

    /**
     * type only decides whether the response replaces personList ("2") or is appended to it (any
     * other value, "1" here); the request itself always sends type "3" with the current page and
     * seed.
     */
    private void loadRecommendList(final String type) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "3");
        params.put("page", page + "");
        params.put("randomNum", randomNum);
        ApiClientLite.request(getBaseActivity(), params, "/v1/ta/getRecList", this.hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if ("2".equals(type)) {
                    personList.clear();
                }

                // Appending after the optional clear gives the list its paging: a refresh
                // returning 10 people leaves 10 items, and a following load-more returning 10
                // leaves 20.
                List<PersonListInfo> mPersonList = JsonListUtil.parseJsonList(data, PersonListInfo.class);
                personList.addAll(mPersonList);

                // The empty view depends on the merged list, so a load-more that returns nothing
                // keeps the earlier rows visible.
                if (personList == null || personList.size() == 0) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mTvEmptyContent.setText("暂无查询到语聊用户！");
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                }

                setupList();
            }

            // onFail does nothing, so a failed request leaves the list and the empty view as they
            // were.
            @Override
            public void onFail(String errCode, String message) {
            }
        });
    }

    private void setupList() {
        // The adapter wraps personList itself, so later results only need notifyDataSetChanged;
        // the banner header and all listeners are attached once, here.
        if (adapter == null) {
            adapter = new NearbyVoiceAdapter(getBaseActivity(), AppResource.layout.item_eleventh_voice, personList);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRvNearly.setLayoutManager(layoutManager);

            // The banner is added as a header, which shifts every list item one position down in
            // the adapter; that is why each getViewByPosition call below uses position + 1.
            adapter.addHeaderView(new BannerView(getBaseActivity()).withScene("voiceChatList"));

            mRvNearly.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // ClickThrottle guards the navigation taps, while playing a clip through
                    // ll_voice_desc is not throttled.
                    if (!ClickThrottle.isClickAllowed()) return;
                    openItem(position);
                }
            });

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    if (id == AppResource.id.ll_voice_desc) {
                        playVoice(position);
                    } else if (id == AppResource.id.img_voice) {
                        if (!ClickThrottle.isClickAllowed()) return;
                        RouteNavigator.checkVoiceChatScene(getBaseActivity(), personList.get(position).getYunxinAccid(), 1);
                    } else if (id == AppResource.id.img_user_icon) {
                        if (!ClickThrottle.isClickAllowed()) return;
                        openItem(position);
                    }

                }
            });

            // Refresh stops a playing clip, restarts at page 1 with a new seed and replaces the
            // list; finishRefresh runs right after the request is sent, not when its response
            // arrives.
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (playState.equals("2")) {
                        stopPlaying();
                    }

                    page = 1;
                    randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
                    loadRecommendList("2");
                    mSmartRefresh.finishRefresh();
                }
            });

            // Load-more keeps the seed, raises page before the request and appends the response.
            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    if (playState.equals("2")) {
                        stopPlaying();
                    }

                    page++;
                    loadRecommendList("1");
                    mSmartRefresh.finishLoadMore();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 在 textView 上倒计时显示语音剩余秒数
    private void startCountDown(final String dur, final TextView textView) {

        // The duration string counts seconds and becomes milliseconds by appending "000": dur "15"
        // gives 15000 ms with a tick every 1000 ms. A dur that is not a whole number makes
        // parseLong throw.
        countDownTimer = new CountDownTimer(Long.parseLong(dur + "000"), 1000) {

            public void onTick(long millisUntilFinished) {

                // Each tick shows the whole seconds left, truncated: with 9400 ms left it shows 9.
                textView.setText(millisUntilFinished / 1000 + "”");
            }

            public void onFinish() {
                // On finish the label goes back to the full duration, and isIdle becomes true
                // again so the next tap on any row starts playback.
                textView.setText(dur + "”");
                isIdle = true;
            }
        }.start();
    }

    /**
     * Stops the player and the timer, marks the fragment idle and restores the playing row's label
     * to the full duration. The label update is wrapped in a try because the row at
     * playingPosition + 1 may have no view.
     */
    private void stopPlaying() {
        if (voicePlayer != null) {
            voicePlayer.stop();

            countDownTimer.cancel();
            isIdle = true;
            try {
                TextView tv_time = (TextView) adapter.getViewByPosition(mRvNearly,
                        playingPosition + 1,
                        AppResource.id.tv_time);
                tv_time.setText(
                        personList.get(playingPosition).getVoiceDescInfo().getDur() +
                                "”");
            } catch (Exception e) {
                playState = "1";
            }
        }
        playState = "2";
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing stops a playing clip through the same path as the other stop triggers.
        if (playState.equals("2")) {
            stopPlaying();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released only when the fragment itself is destroyed; the timer is
        // cancelled too, since it keeps ticking into a row label until it is cancelled.
        if (voicePlayer != null) {
            voicePlayer.release();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    private void openItem(int position) {
        // dataType 0 opens the user's detail page when the user has an account id. dataType 1
        // opens its url in the app's web view for openType "0", or in an outside app for "1".
        // Other values do nothing.
        PersonListInfo personListInfo = personList.get(position);
        if (personListInfo.getDataType() == 0) {
            if (personListInfo.getYunxinAccid() == null) return;

            RouteNavigator.navigateToUserDetail(personListInfo.getYunxinAccid());
        } else if (personListInfo.getDataType() == 1) {
            if ("0".equals(personListInfo.getOpenType())) {
                RouteNavigator.navigateToWebView(personListInfo.getTitle(), personListInfo.getUrl());
            } else if ("1".equals(personListInfo.getOpenType())) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(personListInfo.getUrl());
                intent.setData(content_url);
                // The intent starts only if some activity can handle it, so a url with no handler
                // is ignored instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    private void playVoice(int position) {
        // Tapping a different row while a clip plays first stops that clip and restores its label,
        // which sets isIdle so the new row starts below.
        if (playState.equals("2")) {
            if (playingPosition != position) {
                if (voicePlayer != null) {
                    voicePlayer.stop();
                    countDownTimer.cancel();
                    isIdle = true;
                    try {
                        TextView tv_time = (TextView) adapter.getViewByPosition(mRvNearly,
                                playingPosition + 1,
                                AppResource.id.tv_time);

                        tv_time.setText(
                                personList.get(playingPosition).getVoiceDescInfo().getDur() +
                                        "”");
                    } catch (Exception e) {
                        playState = "1";
                    }
                }
            }
        }
        // play is called with the tapped clip's url before the isIdle check, in both branches.
        voicePlayer.play(personList.get(position).getVoiceDescInfo().getUrl());
        TextView tv_time = (TextView) adapter.getViewByPosition(mRvNearly,
                position + 1,
                AppResource.id.tv_time);
        // When idle, a tap on row 2 starts the timer on that row's label, starts the player and
        // sets playState to "2" and playingPosition to 2. A second tap on row 2 finds isIdle false
        // and stops the clip instead.
        if (isIdle) {
            startCountDown(personList.get(position).getVoiceDescInfo().getDur(), tv_time);

            isIdle = false;
            voicePlayer.start();
            playState = "2";
            playingPosition = position;

        } else {
            //终止计时器，并停止播放语音
            voicePlayer.stop();
            tv_time.setText(personList.get(position).getVoiceDescInfo().getDur() + "”");

            countDownTimer.cancel();
            isIdle = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendIRefreshEvent(UrlHolder url) {
        // Only a UrlHolder whose url is "voice" triggers a reload, and the handler runs on the
        // main thread because it touches the list and the views.
        if (url.getUrl().equals("voice")) {
            page = 1;
            randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
            loadRecommendList("2");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendIStopVoiceEvent(StopVoiceEvent mStopVoiceEvent) {
        if (playState.equals("2")) {
            stopPlaying();
        }
    }

}

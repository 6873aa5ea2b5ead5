/*
 * Shows the recommended list: people fetched from "/v1/ta/getRecList" with type "1", each row able
 * to open an entry, send a greeting or play a short voice clip. Loading follows the same route as
 * in the nearby tab, with loadList filling the shared personList and initAdapter creating a
 * NearbyStatusAdapter with its listeners once, then only redrawing it. The voice fields canPlay,
 * playState, playingPosition, voicePlayer and countDownTimer act together as one playback state,
 * and the pull-to-refresh handlers, onPause, hiding the tab and a StopVoiceEvent all stop a clip
 * through that state.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylavex.lib.bean.GreetBean;
import com.sylavex.lib.bean.PersonListInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.AppPrefs;
import unnamed.R;
import unnamed.BaseFragment;
import unnamed.BaseQuickAdapter;
import unnamed.ChatUpDialog;
import unnamed.ClickThrottle;
import unnamed.JsonListUtil;
import unnamed.JsonUtil;
import unnamed.NearbyStatusAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.RouteNavigator;
import unnamed.StopVoiceEvent;
import org.greenrobot.eventbus.Subscribe;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.UrlHolder;
import unnamed.VoicePlayer;

public class EleventhRecommendedFragment extends BaseFragment {

    private Unbinder unbinder;

    /**
     * Seed for the server's ordering; replaced on every page-1 reload and kept across load-more
     * pages.
     */
    private String randomNum = "";
    /**
     * Current page, reset to 1 by each reload and raised by one per load-more.
     */
    private int page = 1;
    @BindView(R.id.banner_home)
    Banner mBannerHome;
    @BindView(R.id.rv_home)
    RecyclerView mRvNearly;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private View rootView;
    /**
     * Shared with the adapter by reference, so loads change it in place and then call
     * notifyDataSetChanged.
     */
    private List<PersonListInfo> personList;
    private NearbyStatusAdapter adapter;
    /**
     * Gate for toggleVoice: true means the next tap starts a clip, false means one is counting
     * down and the tap pauses it.
     */
    private Boolean canPlay=true;
    private VoicePlayer voicePlayer;
    private CountDownTimer countDownTimer;
    /**
     * Turns from "1" to "2" when the first clip starts and keeps that value; the "2" checks guard
     * every use of countDownTimer, which exists from that moment on.
     */
    private String playState ="1";
    /**
     * Index of the row whose label is reset when its clip is interrupted.
     */
    private int playingPosition;

    public EleventhRecommendedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eleventh_recommend,container,false);
        unbinder = ButterKnife.bind(this, rootView);
        // Without this registration the UrlHolder and StopVoiceEvent handlers at the end of the
        // class would get no events.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static EleventhRecommendedFragment newInstance(  ) {
        EleventhRecommendedFragment fragment = new EleventhRecommendedFragment();

        return fragment;
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When shown, page 1 is reloaded with a new seed only if AppPrefs.getUserSex() is 1, and
        // "recommended" is saved as the refresh tab; when hidden, a running clip is paused but its
        // row label keeps its current countdown value.
        if (isVisibleToUser){
            if (AppPrefs.getUserSex() == 1) {
                page = 1;
                randomNum = (int) ((Math.random() * 9 + 1) * 100000) +"";
                loadList("2");
            }
            AppPrefs.setRefreshtab("recommended");
        }else{
            if (playState.equals("2")){
                if (null != voicePlayer) {
                    voicePlayer.pause();
                    countDownTimer.cancel();
                    canPlay = true;

                }
            }
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


    }

    @Override
    public void initViews() {
        super.initViews();

        // The tab name is saved here as well as on visibility, so it is set from the first view
        // setup on.
        AppPrefs.setRefreshtab("recommended");
        personList = new ArrayList<>();
        adapter = null;
        // The seed falls between 100000 and 999999; Math.random() = 0.25 gives (2.25 + 1) * 100000
        // = 325000.
        randomNum = (int) ((Math.random() * 9 + 1) * 100000) +"";
        loadList("2");
        voicePlayer = new VoicePlayer();
    }

    /**
     * "2" replaces the list and any other value appends; the server always receives type "1" for
     * this tab whatever the argument is.
     */
    private void loadList(final String type) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("type", "1");
        params.put("page", page + "");
        params.put("randomNum", randomNum);
        ApiClientLite.request(getBaseActivity(), params, "/v1/ta/getRecList", this.hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if ("2".equals(type)){
                    personList.clear();
                }
                ArrayList<PersonListInfo> newPersonList = JsonListUtil.parseJsonList(response, PersonListInfo.class);
                personList.addAll(newPersonList);
                // Unlike the nearby tab, no EmptyPlaceholder event is posted after a load here.
                initAdapter();

            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    private void initAdapter() {
        // Listeners are installed only on the first call, so pull-to-refresh and load-more start
        // working once the first load has succeeded.
        if (adapter == null) {
            adapter = new NearbyStatusAdapter(getBaseActivity(), R.layout.item_eleventh_near, personList);
            mRvNearly.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRvNearly.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps arriving too soon after the previous one are dropped by
                    // ClickThrottle.canClick().
                    if (!ClickThrottle.canClick()) {
//                    点击过快
                        return;
                    }
                    openItem(position);
                }
            });

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    if (id == R.id.ll_voice_desc) {
                        toggleVoice(position);
                    } else if (id == R.id.iv_greet) {
                        // The greet icon is fetched by position so the success callback can
                        // disable that exact view.
                        ImageView imageView = (ImageView) EleventhRecommendedFragment.this.adapter.getViewByPosition(mRvNearly, position, R.id.iv_greet);
                        greet(personList.get(position).getId(), imageView, position, null);

                    } else if (id == R.id.img_user_icon) {
                        if (!ClickThrottle.canClick()) {
//                    点击过快
                            return;
                        }
                        openItem(position);
                    }
                }
            });

            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Stops any clip before the rows are replaced, so its position and label do
                    // not point at new data.
                    if (playState.equals("2")){
                        stopPlayback();
                    }
                    page = 1;
                    randomNum = (int) ((Math.random() * 9 + 1) * 100000) +"";
                    loadList("2");
                    // The indicator closes at once rather than when the response arrives.
                    mSmartRefresh.finishRefresh();
                }
            });

            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    if (playState.equals("2")){
                        stopPlayback();
                    }
                    // Advances page and appends with the same seed, so the next page follows the
                    // current ordering.
                    page++;
                    loadList("1");
                    mSmartRefresh.finishLoadMore();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void startCountDown(final String dur, final TextView tv_time) {
        // dur is in whole seconds and "000" makes it milliseconds, so "8" becomes 8000 ms; any dur
        // that is not digits throws NumberFormatException from parseLong.
        countDownTimer = new CountDownTimer(Long.parseLong(dur+"000"), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // 7600 ms remaining displays as 7” after the integer division.
                tv_time.setText(millisUntilFinished / 1000 + "”");

            }

            @Override
            public void onFinish() {
                // The label returns to the full length and canPlay allows a new start.
                tv_time.setText(dur + "”");
                canPlay = true;
            }
        };
        countDownTimer.start();
    }


    /**
     * On success the icon is disabled and deselected and the item is marked greeted; the say_hello
     * toast is shown in every success, and when giveGreetNum is nonzero a ChatUpDialog also opens
     * with that count as a string argument.
     */
    private void greet(int id, final View view , final int position, String type) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("id", id + "");

        ApiClientLite.request(getBaseActivity(), params, "/v1/ta/greet", this.hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String response) {

                view.setEnabled(false);
                personList.get(position).setIsGreeted(true);
                view.setSelected(false);
                ToastUtils.showShort(getString(R.string.say_hello));

                    GreetBean greetBean = JsonUtil.parseObject(response, GreetBean.class);
                    if (greetBean.getGiveGreetNum() != 0) {
                        ToastUtils.showShort(getString(R.string.say_hello));
                        ChatUpDialog dialog = new ChatUpDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("giveGreetNum",greetBean.getGiveGreetNum()+"");
                        dialog.setArguments(bundle);
                        dialog.show(getActivity().getFragmentManager(),"");
                    }
                ToastUtils.showShort(getString(R.string.say_hello));
            }

            @Override
            public void onFail(String code, String msg) {
                // Shows the server's failure message.
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Pauses playback, cancels the countdown, sets canPlay and restores the last playing row's
     * duration label; any exception while finding or updating that row is caught and the label is
     * left unchanged.
     */
    private void stopPlayback(){
        if (null != voicePlayer){										//如果正在播放，则暂停
            voicePlayer.pause();
            countDownTimer.cancel();
            canPlay = true;

            try {
                TextView textView = (TextView) adapter.getViewByPosition(mRvNearly, playingPosition, R.id.tv_time);
                textView.setText(personList.get(playingPosition).getVoiceDescInfo().getDur()+"”");
            }catch (Exception e){
                playState ="1";
            }

        }
        playState ="2";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment is paused so audio does not continue in the background.
        if (playState.equals("2")){
            stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release and cancel run only when a player exists; the timer gets its own null check
        // because it is created only by a first play.
        if (voicePlayer != null) {
            voicePlayer.release();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

    }


    /**
     * 打开item
     *
     * @param position
     */
    private void openItem(int position) {
        // For dataType 0 the user detail screen opens unless the account id is null; for dataType
        // 1 openType "0" opens the URL in an in-app web view and "1" hands it to another app;
        // other values leave the tap without effect.
        PersonListInfo item = personList.get(position);
        if (item.getDataType() == 0) {
            //         打开用户详情页面,去聊天界面
            if (item.getYunxinAccid() == null) {
                return;
            } else {
                RouteNavigator.navigateToUserDetail(item.getYunxinAccid());
            }
        } else if (item.getDataType() == 1) {
            //      是运营活动icon
            if ("0".equals(item.getOpenType())) {
//                      内部跳转
                RouteNavigator.navigateToWebView(item.getTitle(), item.getUrl());
            } else if ("1".equals(item.getOpenType())) {
//                         外部链接
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                // Checks that some app can handle the link first, since startActivity with no
                // handler would throw ActivityNotFoundException.
                if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }

            }


        }


    }

    private void toggleVoice(final int position) {
        // A clip on another row is paused and its label reset first, setting canPlay so the tapped
        // row starts playing below.
        if(playState.equals("2")&& playingPosition != position){
            if (null != voicePlayer){										//如果正在播放，则暂停
                voicePlayer.pause();
                countDownTimer.cancel();
                canPlay = true;
                try {
                    TextView textView = (TextView) adapter.getViewByPosition(mRvNearly, playingPosition, R.id.tv_time);
                    textView.setText(personList.get(playingPosition).getVoiceDescInfo().getDur()+"”");
                }catch (Exception e){
                    playState ="1";
                }
            }
        }

        voicePlayer.setUrl(personList.get(position).getVoiceDescInfo().getUrl());
        final TextView textView = (TextView) adapter.getViewByPosition(mRvNearly, position, R.id.tv_time);
        // Example: row 0 playing, tap row 3, so row 0 stops and row 3 starts with playingPosition
        // 3; a second tap on row 3 sees canPlay false, pauses and resets its label.
        if (canPlay){
            startCountDown(personList.get(position).getVoiceDescInfo().getDur(),textView);
            canPlay = false;
            voicePlayer.play();
            playState ="2";
            playingPosition = position;
        }else{
            voicePlayer.pause();
            textView.setText(personList.get(position).getVoiceDescInfo().getDur()+"”");
            countDownTimer.cancel();
            canPlay = true;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendIRefreshEvent(UrlHolder urlHolder){
        // Reloads only for a UrlHolder whose value is "recommended".
        if (urlHolder.getUrl().equals("recommended")){
            page = 1;
            randomNum = (int) ((Math.random() * 9 + 1) * 100000) +"";
            loadList("2");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendIStopVoiceEvent(StopVoiceEvent event){
        // Skips stopPlayback until a clip has been played, so countDownTimer is never touched
        // while still null.
        if (playState.equals("2")){
            stopPlayback();
        }
    }


}

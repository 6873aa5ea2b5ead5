/*
 * Shows a paged, vertically scrolling list of people fetched from "/v1/ta/getRecList" with type
 * "2", and lets the user open an entry, greet a person or play a short voice clip per row.
 * initViews and later refresh triggers call loadList, whose success callback fills the shared
 * personList and calls initAdapter; initAdapter builds the adapter and wires the click and
 * pull-to-refresh listeners on its first call, and only redraws on later calls. Playback state is
 * spread over canPlay, playState, playingPosition, voicePlayer and countDownTimer, and each path
 * that stops a clip pauses the player, cancels the timer and sets canPlay back to true.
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

import unnamed.AppPrefs;
import unnamed.R;
import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.BaseFragment;
import unnamed.BaseQuickAdapter;
import unnamed.ChatUpDialog;
import unnamed.ClickThrottle;
import unnamed.EmptyPlaceholder;
import unnamed.JsonListUtil;
import unnamed.JsonUtil;
import unnamed.NearbyMessageAdapter;
import unnamed.RouteNavigator;
import unnamed.StopVoiceEvent;
import org.greenrobot.eventbus.Subscribe;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.UrlHolder;
import unnamed.VoicePlayer;
import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;

public class EleventhNearbyFragment extends BaseFragment {

    private Unbinder unbinder;

    /**
     * Shuffle seed sent with each list request; a new one is made on every reload of page 1 but
     * kept while paging with load-more, so later pages are asked for with the same seed as the
     * first.
     */
    private String randomNum = "";
    /**
     * Page number sent to the server, starting at 1; reset to 1 on reload and incremented by
     * load-more.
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
     * The same list instance is handed to the adapter in initAdapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<PersonListInfo> personList;
    private NearbyMessageAdapter adapter;
    /**
     * True when a tap on a voice row should start playback; false while a clip and its countdown
     * run, and set back to true by onFinish, the pause paths and stopPlayback.
     */
    private Boolean canPlay=true;
    private VoicePlayer voicePlayer;
    private CountDownTimer countDownTimer;
    /**
     * "1" until a clip is first started, then "2"; a "2" therefore means countDownTimer has been
     * created, which the unguarded cancel calls in setUserVisibleHint, stopPlayback and
     * toggleVoice depend on.
     */
    private String playState ="1";
    /**
     * Row index of the clip last started, used to put that row's duration label back when another
     * row or a stop request interrupts it.
     */
    private int playingPosition;

    public EleventhNearbyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eleventh_recommend,container,false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registration is what lets the two @Subscribe methods below receive UrlHolder and
        // StopVoiceEvent posts on the main thread.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three view fields filled by the binding; a second unbind on the same binder
        // throws IllegalStateException.
        unbinder.unbind();
    }

    public static EleventhNearbyFragment newInstance(  ) {
        EleventhNearbyFragment fragment = new EleventhNearbyFragment();

        return fragment;
    }


    @Override
    public void onClick(View v) {

    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible reloads page 1 with a fresh seed only when AppPrefs.getUserSex()
        // returns 1, while the tab name is recorded either way. Becoming hidden pauses a running
        // clip but, unlike stopPlayback, leaves that row's countdown label where it stopped.
        if (isVisibleToUser){
            if (AppPrefs.getUserSex() == 1) {
                page = 1;
                // Math.random() lies in [0, 1), so the seed is a six-digit number from 100000 to
                // 999999; for example 0.5 gives (4.5 + 1) * 100000 = 550000.
                randomNum = (int) ((Math.random() * 9 + 1) * 100000) +"";
                loadList("2");
            }
            AppPrefs.setRefreshtab("near");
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


        personList = new ArrayList<>();
        // Resetting adapter to null makes the first successful load build a new adapter over the
        // new list.
        adapter = null;
        randomNum = (int) ((Math.random() * 9 + 1) * 100000) +"";
        loadList("2");
        voicePlayer = new VoicePlayer();
    }

    /**
     * The argument only controls how the response is merged: "2" replaces the list (reload) and
     * any other value appends (load-more); the request's own "type" parameter is always "2" here.
     */
    private void loadList(final String type) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("type", "2");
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

                // An EmptyPlaceholder event is posted after every successful load, before the
                // adapter is built or redrawn.
                EventBus.getDefault().post(new EmptyPlaceholder());
                initAdapter();

            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    private void initAdapter() {
        // The first call binds the adapter to personList and installs every listener, so refresh
        // and load-more only work after the first successful load; later calls just redraw from
        // the updated list.
        if (adapter == null) {
            adapter = new NearbyMessageAdapter(getBaseActivity(), R.layout.item_eleventh_near, personList);
            mRvNearly.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRvNearly.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // ClickThrottle.canClick() drops taps that follow a previous one too quickly,
                    // so a double tap opens the item once.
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
                        // The icon is looked up again by position so greet can disable and
                        // deselect that exact view when the request succeeds.
                        ImageView imageView = (ImageView) EleventhNearbyFragment.this.adapter.getViewByPosition(mRvNearly, position, R.id.iv_greet);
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
                    // A running clip is stopped first because the rows its label and position
                    // point at are about to be replaced.
                    if (playState.equals("2")){
                        stopPlayback();
                    }
                    page = 1;
                    randomNum = (int) ((Math.random() * 9 + 1) * 100000) +"";
                    loadList("2");
                    // The refresh indicator is closed as soon as the request is started, not when
                    // its response arrives.
                    mSmartRefresh.finishRefresh();
                }
            });

            mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    if (playState.equals("2")){
                        stopPlayback();
                    }
                    // page moves on before the request while the seed is kept; loading with "1"
                    // makes the new rows append to the list.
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
        // Appending "000" turns whole seconds into milliseconds, so dur "15" gives 15000 ms with a
        // tick every second; a dur that is not plain digits makes parseLong throw
        // NumberFormatException.
        countDownTimer = new CountDownTimer(Long.parseLong(dur+"000"), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left followed by a ” mark, for example 14800 ms left
                // shows 14”.
                tv_time.setText(millisUntilFinished / 1000 + "”");

            }

            @Override
            public void onFinish() {
                // On a natural end the label goes back to the full duration and the next tap may
                // play again.
                tv_time.setText(dur + "”");
                canPlay = true;
            }
        };
        countDownTimer.start();
    }


    /**
     * On success the view is disabled and deselected and the item is marked greeted so the row
     * keeps that state when redrawn; a nonzero giveGreetNum also shows a toast and a ChatUpDialog
     * that gets the number as a string argument.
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

                GreetBean greetBean = JsonUtil.parseObject(response, GreetBean.class);
                if (greetBean.getGiveGreetNum() != 0) {
                    ToastUtils.showShort(getString(R.string.say_hello));
                    ChatUpDialog dialog = new ChatUpDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("giveGreetNum",greetBean.getGiveGreetNum()+"");
                    dialog.setArguments(bundle);
                    dialog.show(getActivity().getFragmentManager(),"");
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // The server's message is shown as the failure toast.
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Pauses the player, cancels the countdown and puts the playing row's label back to its full
     * duration; if that row's view cannot be found or cast, the exception is swallowed and the
     * label stays as it was.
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
        // Leaving the foreground stops any clip so it does not keep playing behind another screen.
        if (playState.equals("2")){
            stopPlayback();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only inside the player check, since the player exists from
        // initViews on.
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
        // dataType 0 opens the user detail screen and does nothing when the account id is null;
        // dataType 1 opens item.getUrl() in an in-app web view for openType "0" or in an outside
        // app for "1"; other values do nothing.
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
                // resolveActivity returns null when no installed app handles the URI, and skipping
                // startActivity then avoids an ActivityNotFoundException.
                if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }

            }


        }


    }

    private void toggleVoice(final int position) {
        // When a different row is playing, that clip is paused and its label restored first, which
        // also sets canPlay to true so the tapped row starts fresh below.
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
        // Example: row 2 playing, tap row 5, so row 2 is paused and reset, row 5 counts down from
        // its duration and playingPosition becomes 5; tapping row 5 again finds canPlay false and
        // pauses it with its label reset.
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
        // Only a UrlHolder carrying "near" reloads this tab; other values are left to other tabs.
        if (urlHolder.getUrl().equals("near")){
            page = 1;
            randomNum = (int) ((Math.random() * 9 + 1) * 100000) +"";
            loadList("2");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendIStopVoiceEvent(StopVoiceEvent event){
        // The playState check keeps stopPlayback away from countDownTimer before any clip has
        // created it.
        if (playState.equals("2")){
            stopPlayback();
        }
    }


}

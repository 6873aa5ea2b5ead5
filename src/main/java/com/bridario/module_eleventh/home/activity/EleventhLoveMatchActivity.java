/*
 * Shows a swipeable deck of recommended people loaded page by page from "/v1/ta/getRecList", with
 * one-step undo, voice playback, greetings and a filter dialog. loadRecommendList parses each page
 * into loadedList, and for a type "2" load it also replaces personList with that page reversed;
 * initAdapter builds the card RecyclerView on the first call and only refreshes it after that. A
 * swipe removes a card from personList. Removing index 4 fetches the next page into loadedList,
 * and removing index 0 refills the deck from loadedList. The filter dialog sets girlType, which
 * takes effect on a VIP search or a refresh, and both restart at page 1.
 */
package com.bridario.module_eleventh.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.PersonListInfo;
import com.sylavex.lib.bean.UserInfo;
import com.sylavex.lib.helper.OverLayCardLayoutManager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.BaseQuickAdapter;
import unnamed.BottomPopupDialog;
import unnamed.CardConfig;
import unnamed.CardSwipeHelper;
import unnamed.CardTouchCallback;
import unnamed.ClickThrottle;
import unnamed.SuccessCallback;
import unnamed.ApiClient;
import unnamed.JsonListUtil;
import unnamed.JsonUtil;
import unnamed.LibR;
import unnamed.PersonCoverAdapter;
import unnamed.ProtocolOpener;
import unnamed.R;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.VoicePlayer;

/**
 * Holds the deck state (personList, loadedList, page, girlType) and the UI state for voice,
 * greeting and undo, which the network callbacks and the swipe and click listeners all read and
 * change.
 */
public class EleventhLoveMatchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these four views in onCreate; they are null until ButterKnife.bind has
     * run.
     */
    @BindView(R.id.img_return)
    ImageView mImgReturn;
    @BindView(R.id.img_select)
    ImageView mImgSelect;
    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R.id.ll_refresh)
    LinearLayout mLlRefresh;
    /**
     * These tab, switch and button fields point at views of the latest filter dialog;
     * showFilterDialog reassigns them each time it inflates a layout, and they stay null until it
     * first runs, so the tab and switch branches of onClick need that dialog shown first.
     */
    private TextView tabType1;
    private TextView tabType2;
    private TextView tabType3;
    private TextView tabType4;
    private TextView tabType5;
    private TextView tabType6;
    private TextView tabType7;
    private TextView tabType8;
    private ImageView roamSwitch;
    private ImageView roamSwitch1;
    private QMUIRoundButton searchButton;
    /**
     * Page number sent to getRecList; starts at 1, goes up by one when a swipe removes the card at
     * index 4, and returns to 1 on refresh or a VIP search.
     */
    private int page = 1;
    /**
     * Filter value sent as girlType; "0" until a dialog tab stores "1" to "8". Choosing a tab only
     * stores it, and the server sees it on the next load.
     */
    private String girlType = "0";
    private PersonCoverAdapter adapter;

    /**
     * Static, so it is drawn once when the class loads and the same value goes with every request
     * from this activity in the process. Math.random() is in [0, 1), times 9 plus 1 is in [1, 10),
     * times 100000 and truncated gives 100000 to 999999; for example 0.5 gives 5.5 and so
     * "550000".
     */
    private static final String randomNum = "" + (int) ((Math.random() * 9.0 + 1.0) * 100000.0);

    /**
     * Cards now in the deck; the adapter is built with it, and each change made here is followed
     * by a notify call.
     */
    private List<PersonListInfo> personList;
    /**
     * Last page parsed from getRecList. A type "1" load keeps the next page here without touching
     * the deck, and it becomes the deck only when the card at index 0 is swiped.
     */
    private List<PersonListInfo> loadedList;
    private CardSwipeHelper swipeCallback;
    private VoicePlayer voicePlayer;
    /**
     * True while no voice is playing; playVoice flips it to choose start or stop, and a swipe sets
     * it back to true after stopping the player.
     */
    private boolean voiceIdle = true;
    /**
     * Card taken out by the latest swipe whose index was in range; an undo appends it back to
     * personList.
     */
    private PersonListInfo lastRemovedPerson;
    /**
     * Allows one undo per swipe: each swipe sets it true and a successful undo sets it false, so a
     * second tap on the back view shows the toast until the next swipe.
     */
    private boolean canUndo = true;
    /**
     * Shared by both roam switches, so a tap on either flips the same flag; each branch changes
     * only the image of the switch that was tapped.
     */
    private Boolean roamOn = true;
    /**
     * Icon of the card whose voice was last toggled; it spins while playing and playVoice clears
     * its animation when stopping.
     */
    private ImageView voiceIcon;
    /**
     * Greet view of the card last tapped; a successful greet disables it, and a swipe enables it
     * again with the hi_u drawable.
     */
    private ImageView greetIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eleventh_love_match);
        // Views are bound before initMatchData because the load callback ends in initAdapter,
        // which uses mRvHome.
        ButterKnife.bind(this);
        initMatchData();
    }

    /**
     * Creates the player, both lists and the swipe helper before the first request, since the
     * success callback clears loadedList, fills personList and passes swipeCallback to the touch
     * handler.
     */
    private void initMatchData() {
        voicePlayer = new VoicePlayer();
        personList = new ArrayList<>();
        loadedList = new ArrayList<>();
        swipeCallback = new CardSwipeHelper();
        // A type "2" load replaces the deck, so the first page becomes the opening cards.
        loadRecommendList("2");
    }

    /**
     * Requests page `page` with the current girlType and randomNum. The type argument is not sent,
     * because the request always carries "4"; the argument only decides on success whether the
     * deck is replaced ("2") or the page is only kept in loadedList for a later refill ("1").
     */
    private void loadRecommendList(String type) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "4");
        params.put("page", page + "");
        params.put("girlType", girlType);
        params.put("randomNum", randomNum);
        ApiClientLite.request(this, params, "/v1/ta/getRecList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // 预加载数据到缓存
                if (loadedList != null) loadedList.clear();
                loadedList = JsonListUtil.parseJsonList(data, PersonListInfo.class);
                // A null parse leaves loadedList null and skips the adapter update. A later swipe
                // of the card at index 0 then refills nothing, and the next load replaces it.
                if (loadedList == null) return;
                // Worked example: a page [A, B, C, D, E] becomes the deck [E, D, C, B, A], and
                // loadedList itself is reversed in place as well.
                if ("2".equals(type)) {
                    personList.clear();
                    Collections.reverse(loadedList); // 逆向展示 倒置
                    personList.addAll(loadedList);
                }
                // Runs after both load types; on a type "1" load personList is unchanged, so the
                // call only refreshes the existing adapter.
                initAdapter();
            }

            // A failed request changes nothing: the deck, page and both lists stay as they were.
            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    /**
     * The null check on adapter makes the listeners and the touch callback attach only on the
     * first call; later calls just notify.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new PersonCoverAdapter(this, R.layout.item_eleventh_love_match, personList);
            mRvHome.setLayoutManager(new OverLayCardLayoutManager(this));
            CardConfig.apply(this);
            CardConfig.style = 2;
            mRvHome.setAdapter(adapter);
            // 左右拖动滑动
            swipeCallback.setSwipeListener(new CardSwipeHelper.SwipeListener() {
                @Override
                public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio) {
                }

                // Receives the index reported by CardSwipeHelper, which this code uses as a
                // position in personList.
                @Override
                public void onSwiped(int index, int direction) {
                    // Each swipe makes the one-step undo available again.
                    canUndo = true;
                    PreferenceStore.put("flag", "1");

                    if (personList.size() > index) {
                        lastRemovedPerson = personList.get(index);
                    }
                    personList.remove(index);
                    // Stopping the player and resetting voiceIdle makes the next voice tap on any
                    // card start playback instead of stopping it.
                    if (voicePlayer != null) {
                        voicePlayer.stop();
                        voiceIdle = true;
                    }
                    // greetIcon still points at the view of the last greeted card; resetting it
                    // lets the next card's greet icon start enabled.
                    if (greetIcon != null) {
                        greetIcon.setEnabled(true);
                        greetIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_love_match_hi_u));
                    }
                    // Index 4 starts a prefetch: page rises by one and a type "1" load keeps that
                    // page in loadedList while the current cards stay. For example, with page 1,
                    // swiping the card at index 4 requests page 2.
                    if (index == 4) {
                        page++;
                        loadRecommendList("1");
                    } else if (index == 0) {
                        personList.clear();
                        if (loadedList != null) personList.addAll(loadedList);
                        Collections.reverse(personList); // 逆向展示 倒置
                        if (personList.size() == 0) {
                            mLlRefresh.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after every branch, so the index 4 case, which skips the notify calls
                    // above, still gets its view refreshed.
                    mRvHome.getAdapter().notifyDataSetChanged();
                }
            });
            // Attaches the drag handling to mRvHome so that swipes reach the listener set above.
            new CardTouchCallback(swipeCallback).attachTo(mRvHome);
            // 点击条目 跳转详情
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // ClickThrottle throttles repeated taps so that one tap opens the detail screen
                    // only once.
                    if (!ClickThrottle.isClickAllowed()) return;
                    openChat(position);
                }
            });
            // Handles taps inside a card by the id of the child view tapped.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.rl_icon) {
                        // 播放语音
                        playVoice(position);
                    } else if (view.getId() == R.id.img_user_icon) {
                        // 点击头像
                        if (!ClickThrottle.isClickAllowed()) return;
                        openChat(position);
                    } else if (view.getId() == R.id.iv_back) {
                        // 返回之前滑动过的卡片
                        if (canUndo) {
                            if (voicePlayer != null) {
                                voicePlayer.stop();
                            }
                            // With nothing swiped yet, lastRemovedPerson is null and the method
                            // returns before canUndo changes, so undo stays available.
                            if (lastRemovedPerson == null) return;
                            // The card is appended at the end of personList, not put back at the
                            // index it was removed from.
                            personList.add(lastRemovedPerson);
                            mRvHome.getAdapter().notifyDataSetChanged();
                            canUndo = false;
                        } else {
                            ToastUtils.show("不能返回更多了");
                        }
                    } else if (view.getId() == R.id.iv_greet) {
                        // 打招呼
                        greetIcon = (ImageView) EleventhLoveMatchActivity.this.adapter.getViewByPosition(mRvHome, position, R.id.iv_greet);
                        // greetIcon is set first because sendGreet's success updates that field;
                        // the greeted id comes from the card at the tapped position.
                        sendGreet(personList.get(position).getId(), null, position, null);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
    }

    /**
     * Sends the person's id to "/v1/ta/greet". On success the view held in greetIcon is disabled
     * and shows the hi_h drawable, so it can't be tapped again until a swipe resets it; a failure
     * leaves it unchanged.
     */
    private void sendGreet(int id, View view, int position, String source) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id + "");
        ApiClientLite.request(this, map, "/v1/ta/greet", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                greetIcon.setEnabled(false);
                greetIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_love_match_hi_h));
                ToastUtils.show(getString(R.string.say_hello));
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    @Override
    public void setup() {
        super.setup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only a card with dataType 0 and a non-null yunxinAccid opens the user detail screen; any
     * other card does nothing when tapped.
     */
    private void openChat(int position) {
        PersonListInfo chatInfo = personList.get(position);
        if (chatInfo.getDataType() == 0) {
            if (chatInfo.getYunxinAccid() == null) return;
            ProtocolOpener.navigateToUserDetail(chatInfo.getYunxinAccid());
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // One handler for the return, filter and refresh views and for the dialog controls that
        // showFilterDialog registers with this; it chooses the action by view id.
        int i = v.getId();
        if (i == R.id.img_return) {
            finish();
        } else if (i == R.id.img_select) {
            showFilterDialog();
        } else if (i == R.id.ll_refresh) {
            // This resets page to 1, reloads it and replaces the deck.
            page = 1;
            loadRecommendList("2");
        } else if (i == R.id.tv_type1) {
            tabType1.setTextColor(Color.parseColor("#FFFFFF"));
            tabType2.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType3.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType4.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType5.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType6.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType7.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType8.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType1.setBackground(getResources().getDrawable(R.drawable.shape_date_release_select));
            tabType2.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType3.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType4.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType5.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType6.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType7.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType8.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            girlType = "1";
        } else if (i == R.id.tv_type2) {
            tabType1.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType2.setTextColor(Color.parseColor("#FFFFFF"));
            tabType3.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType4.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType5.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType6.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType7.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType8.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType1.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType2.setBackground(getResources().getDrawable(R.drawable.shape_date_release_select));
            tabType3.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType4.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType5.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType6.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType7.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType8.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            girlType = "2";
        } else if (i == R.id.tv_type3) {
            tabType1.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType2.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType3.setTextColor(Color.parseColor("#FFFFFF"));
            tabType4.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType5.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType6.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType7.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType8.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType1.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType2.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType3.setBackground(getResources().getDrawable(R.drawable.shape_date_release_select));
            tabType4.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType5.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType6.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType7.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType8.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            girlType = "3";
        } else if (i == R.id.tv_type4) {
            tabType1.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType2.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType3.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType4.setTextColor(Color.parseColor("#FFFFFF"));
            tabType5.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType6.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType7.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType8.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType1.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType2.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType3.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType4.setBackground(getResources().getDrawable(R.drawable.shape_date_release_select));
            tabType5.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType6.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType7.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType8.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            girlType = "4";
        } else if (i == R.id.tv_type5) {
            tabType1.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType2.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType3.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType4.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType5.setTextColor(Color.parseColor("#FFFFFF"));
            tabType6.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType7.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType8.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType1.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType2.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType3.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType4.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType5.setBackground(getResources().getDrawable(R.drawable.shape_date_release_select));
            tabType6.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType7.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType8.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            girlType = "5";
        } else if (i == R.id.tv_type6) {
            tabType1.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType2.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType3.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType4.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType5.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType6.setTextColor(Color.parseColor("#FFFFFF"));
            tabType7.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType8.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType1.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType2.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType3.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType4.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType5.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType6.setBackground(getResources().getDrawable(R.drawable.shape_date_release_select));
            tabType7.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType8.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            girlType = "6";
        } else if (i == R.id.tv_type7) {
            tabType1.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType2.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType3.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType4.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType5.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType6.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType7.setTextColor(Color.parseColor("#FFFFFF"));
            tabType8.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType1.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType2.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType3.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType4.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType5.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType6.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType7.setBackground(getResources().getDrawable(R.drawable.shape_date_release_select));
            tabType8.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            girlType = "7";
        } else if (i == R.id.tv_type8) {
            tabType1.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType2.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType3.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType4.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType5.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType6.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType7.setTextColor(Color.parseColor("#ff2f2f32"));
            tabType8.setTextColor(Color.parseColor("#FFFFFF"));
            tabType1.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType2.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType3.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType4.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType5.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType6.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType7.setBackground(getResources().getDrawable(R.drawable.shape_date_release_unselect));
            tabType8.setBackground(getResources().getDrawable(R.drawable.shape_date_release_select));
            girlType = "8";
        } else if (i == R.id.img_roam_switch) {
            // Each tap inverts the shared roamOn. Because the img_roam_switch1 branch reads the
            // same flag, a tap there after one here acts on the flipped value even though that
            // switch's image did not change.
            if (roamOn) {
                roamSwitch.setImageResource(LibR.drawable.setting_switch_open);
                roamOn = false;
            } else {
                roamSwitch.setImageResource(LibR.drawable.setting_switch_close);
                roamOn = true;
            }
        } else if (i == R.id.img_roam_switch1) {
            if (roamOn) {
                roamSwitch1.setImageResource(LibR.drawable.setting_switch_open);
                roamOn = false;
            } else {
                roamSwitch1.setImageResource(LibR.drawable.setting_switch_close);
                roamOn = true;
            }
        }
    }

    /**
     * Toggles voice for the card at position: every tap first calls play with that card's URL,
     * then voiceIdle decides whether to start and spin its icon or to stop and clear the spin. The
     * toggle is shared across cards, so after starting one card, a tap on another card stops
     * playback.
     */
    private void playVoice(int position) {
        voicePlayer.play(personList.get(position).getVoiceDescInfo().getUrl());
        voiceIcon = (ImageView) adapter.getViewByPosition(mRvHome, position, R.id.img_icon);
        if (voiceIdle) {
            voiceIdle = false;
            voicePlayer.start();
            paly(voiceIcon);
        } else {
            voicePlayer.stop();
            voiceIcon.clearAnimation();
            voiceIdle = true;
        }
    }

    /**
     * Spins the given view about its centre, one full turn per 10000 ms (36 degrees per second)
     * with no end, until clearAnimation is called on it as playVoice does when stopping.
     */
    public void paly(View view) {
        // 步骤1：创建一个RotateAnimation对象，参数从上至下表示 ：开始旋转的角度、结束旋转的角度、确定x轴坐标的类型，x轴坐标、确定y轴坐标的类型，y轴坐标
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 步骤2：设置动画时间
        rotateAnimation.setDuration(10000);
        // 步骤3：保存动画执行动画完毕之后的状态
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillBefore(false);
        // 步骤4：设置匀速效果
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 步骤5：重复播放 -1代表无限循环
        rotateAnimation.setRepeatCount(-1);
        // 步骤6：执行动画
        view.startAnimation(rotateAnimation);
    }

    /**
     * Inflates a new filter layout on each call and points the tab, switch and search fields at
     * it, so that onClick styles the views of the dialog now on screen.
     */
    private void showFilterDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_eleventh_love_match_select, null);
        BottomPopupDialog dialog = new BottomPopupDialog(this, view, true, true);
        // The close view only dismisses the dialog; girlType keeps any tab picked before closing.
        TextView iv_out = view.findViewById(R.id.iv_out);
        iv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tabType1 = view.findViewById(R.id.tv_type1);
        tabType2 = view.findViewById(R.id.tv_type2);
        tabType3 = view.findViewById(R.id.tv_type3);
        tabType4 = view.findViewById(R.id.tv_type4);
        tabType5 = view.findViewById(R.id.tv_type5);
        tabType6 = view.findViewById(R.id.tv_type6);
        tabType7 = view.findViewById(R.id.tv_type7);
        tabType8 = view.findViewById(R.id.tv_type8);
        roamSwitch = view.findViewById(R.id.img_roam_switch);
        roamSwitch1 = view.findViewById(R.id.img_roam_switch1);
        searchButton = view.findViewById(R.id.tv_search);
        tabType1.setOnClickListener(this);
        tabType2.setOnClickListener(this);
        tabType3.setOnClickListener(this);
        tabType4.setOnClickListener(this);
        tabType5.setOnClickListener(this);
        tabType6.setOnClickListener(this);
        tabType7.setOnClickListener(this);
        tabType8.setOnClickListener(this);
        roamSwitch.setOnClickListener(this);
        roamSwitch1.setOnClickListener(this);
        // Search closes the dialog, then checks VIP status before any load.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 搜索 对应VIP接口
                checkVipThenSearch();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the user's base info; with isVip 1 it restarts at page 1 and replaces the deck using
     * the stored girlType, otherwise it shows the VIP banner dialog. A null parse does nothing,
     * and no failure callback is given.
     */
    private void checkVipThenSearch() {
        ApiClient.request(this, null, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                UserInfo userInfo = JsonUtil.parseObject(data, UserInfo.class);
                if (userInfo == null) return;
                if (userInfo.getIsVip() == 1) {
                    page = 1;
                    loadRecommendList("2");
                } else {
                    ProtocolOpener.showBannerDialog(EleventhLoveMatchActivity.this, "开通VIP才可以搜索更多信息呦", 1);
                }
            }
        });
    }
}

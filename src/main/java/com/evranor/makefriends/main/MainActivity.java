/*
 * Runs the app's main bottom-tab screen and connects it to the IM SDK, the event bus and the app's
 * HTTP client. onCreate registers IM observers for incoming messages, recent contacts, deleted
 * sessions, online status and custom notifications. It also starts a 25-second status sync timer
 * and fires one-off requests whose results go into AppPrefs; onDestroy unregisters each observer
 * with the same instance it registered. Unread counts flow from the SDK through refreshMessage
 * into setBadgeCount. switchTab indexes the fragments list that initFragments builds, so initViews
 * must have run before any tab switch. The @Subscribe methods route deep links, outgoing calls,
 * the call float window and locally saved custom messages.
 */
package com.evranor.makefriends.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.AlertViewInfo;
import com.sylavex.lib.bean.CallInfo;
import com.sylavex.lib.bean.GreetListInfo;
import com.sylavex.lib.bean.PhoneRuleInfo;
import com.sylavex.lib.bean.SignDataBean;
import com.sylavex.lib.bean.TokenInfo;
import com.sylavex.lib.dialogFragment.TenthSignInDialogFragment;
import com.sylavex.lib.view.NewMsgToastView;
import com.evranor.makefriends.nimConfig.extension.MessageTipAttachment;
import com.evranor.makefriends.nimConfig.extension.UserCardAttachment;
import com.evranor.makefriends.nimConfig.extension.UserLatelyActionAttachment;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.bridario.module_eleventh.dynamic.fragment.EleventhDynamicFragment;
import com.bridario.module_eleventh.dynamic.fragment.EleventhMyLikeDynamicFragment;
import com.bridario.module_eleventh.dynamic.fragment.EleventhShortVideoFragment;
import com.bridario.module_eleventh.home.fragment.EleventhHomeTabFragment;
import com.bridario.module_eleventh.home.fragment.EleventhNearbyFragment;
import com.bridario.module_eleventh.home.fragment.EleventhRecommendedFragment;
import com.bridario.module_eleventh.home.fragment.EleventhVoiceChatFragment;
import com.bridario.module_eleventh.message.fragment.EleventhMyLikeFragment;
import com.bridario.module_eleventh.mine.fragment.EleventhMineFragment;
import com.bridario.module_eleventh.topTab.EleventhTopTabFragment;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.Screen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import unnamed.PictureSelector;
import org.greenrobot.eventbus.Subscribe;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentTransaction;
import unnamed.AppPrefs;
import unnamed.ChannelGroupUtil;
import unnamed.CustomMsgEvent;
import unnamed.EmptyTag;
import unnamed.ExposureDialog;
import unnamed.LabelHolder;
import unnamed.MediaListHolder;
import unnamed.MessageHolder;
import unnamed.NoticeHolder;
import unnamed.OneKeyGreetDialog;
import unnamed.PathHolder;
import unnamed.PopupHelper;
import unnamed.RouteNavigator;
import unnamed.SessionState;
import unnamed.SignHolder;
import unnamed.SilenceVoiceChatDialog;
import unnamed.StopVoiceEvent;
import unnamed.SuccessCallback;
import unnamed.ApiClient;
import unnamed.AddressHolder;
import unnamed.ChatMsgEvent;
import unnamed.GsonHelper;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtil;
import unnamed.LogUtils;
import unnamed.TimeHolder;
import unnamed.TimeUtils;
import unnamed.TokenHolder;
import unnamed.UrlHolder;
import unnamed.VoiceCallEvent;
import unnamed.MessageFragment;
import unnamed.NoticeFragment;

/**
 * Registered under this router path; the activity is also the click listener for every view wired
 * in initListeners.
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * tabThird and tabThirdNew both switch to position 2; initFragments hides one of them
     * according to the channel group, so only one shows at a time.
     */
    private RelativeLayout tabFirst, tabSecond, tabThird,tabThirdNew,tabFour, tabFifth;
    /**
     * setBadgeCount writes the same count into all three badges but makes only one visible, chosen
     * by channel group.
     */
    private TextView messageNumFirst, messageNumSecond, messageNumThird;
    /**
     * Holds four pages, built in initFragments; the list index is the position passed to
     * switchTab, and page order is home, dynamics, messages, mine.
     */
    private List<Fragment> fragments;
    /**
     * Starts at 0, matching the first tab being selected in initViews.
     */
    private int currentTab;
    /**
     * Starts at 0, so the first back press always shows the toast, because the current time minus
     * 0 exceeds the 2000 ms window.
     */
    private long lastBackPressTime = 0;
    private int totalUnreadCount = 0;
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static MainActivity instance;
    private ImageView floatBallView,closeFloatBallView;
    /**
     * Sent as the status value on every sync; this class never reassigns it.
     */
    private int appStatus = 1;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance it registered.
     */
    private Utils.OnAppStatusChangedListener callback1;
    private NewMsgToastView newMsgToastView;
    /**
     * Created and started in StartSyncTimer; onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Bound only while a float window exists: showFloatWindow sets it and hideFloatWindow stops it
     * and clears it to null.
     */
    private Chronometer chronometer_audio_time;
    /**
     * Counts PWD_ERROR status events; only the first one triggers a token refresh, and the counter
     * is never reset in this class.
     */
    private int loginFailResendCount=0;
    /**
     * A default instance, so a click on the float banner has a value before popup data arrives;
     * getFloatWindowData later replaces it with the parsed response, which can be null.
     */
    private AlertViewInfo fullInfo = new AlertViewInfo();
    private RelativeLayout fullLayout;
    /**
     * The observer fields are kept so that onDestroy can pass the same instances with false to
     * unregister them.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;
    private Observer<List<RecentContact>> messageObserver;
    private Observer<StatusCode> onlineStatus;
    private Observer<CustomNotification> customNotification;
    private Observer<RecentContact> deleteSessionObserver;
    /**
     * Banner asking the user to turn on notifications; switchTab shows it on the message tab when
     * notifications are off.
     */
    private RelativeLayout messageNotification;
    private TextView cancelNotificationButton;
    /**
     * Shared by openNotificationSettings and onActivityResult, so the result of returning from the
     * settings screen can be recognised.
     */
    private int SYSTEM_REQUEST_CODE = 312;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tabs are built anew in initFragments, so the system does not restore the old ones,
        // which hold no pages, beside them.
        super.onCreate(null);
        instance = this;
        setContentView(R.layout.activity_main);
        // Runs before any observer is registered; it marks the IM login, finishes the other
        // activities and clears the voice chat silence flag.
        initImSdk();
        registerVoiceChatObserver();
        registerRecentContactObserver();
        registerOnlineObserver();
        initObserver();
        // The sync timer starts here, and onDestroy cancels it.
        StartSyncTimer();
        registerMessageObserver();
        registerAppStatusCallback();
        // Sets the service and notice flags from unread counts that already exist, since the
        // message observer only sees messages that arrive later.
        availableMessCount();
        // Writes to the badge views, so initViews must already have bound them before this call.
        refreshMessage();
        getBadWordStatus();
        getCurrentUserPhoneFeeRules();
        getOftenWord();
        // Bus registration. onDestroy unregisters only when EventBus reports this object as registered.
        EventBus.getDefault().register(this);
    }


    /**
     * Sets the new-message flags when the service or notice account already has unread P2P
     * messages; this method only ever sets the flags to true.
     */
    private void availableMessCount() {
        // Any exception ends the check silently; if the first query throws, the notice account is
        // never checked.
        try {
            if (NIMClient.getService(MsgService.class).queryRecentContact(AppPrefs.getYunxinServiceAccid(), SessionTypeEnum.P2P).getUnreadCount() > 0) {
                AppPrefs.setGetNewMsgService(true);
            }
            if (NIMClient.getService(MsgService.class).queryRecentContact(AppPrefs.getNoticeServiceAccid(), SessionTypeEnum.P2P).getUnreadCount() > 0) {
                AppPrefs.setGetNewMsgNotice(true);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Decodes each custom notification's JSON content as CallInfo and dispatches on its actionType
     * string.
     */
    private void initObserver() {
        customNotification = new Observer() {
            @Override
            public void onEvent(Object o) {
                CustomNotification customNotification = (CustomNotification) o;
                try {
                    // Null and empty content both return before parsing.
                    if (customNotification.getContent() == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(customNotification.getContent())) {
                        return;
                    }
                    LogUtils.logVerbose("CustomNotification:", customNotification.getContent());
                    // A parse failure, or a null actionType in the comparisons below, throws and
                    // is swallowed by the catch, so the notification is dropped.
                    CallInfo callInfo = GsonHelper.parseObject(customNotification.getContent(), CallInfo.class);
                    // The comparisons are exact and case-sensitive, and any other action type is
                    // ignored.
                    if (callInfo.getActionType().equals("voiceChat")) {
                        // The silence on voice chat match popups expires after 7,200,000 ms, which
                        // is two hours. In a debug build it expires after 300,000 ms, which is
                        // five minutes. A lastTime of 0 means no reference time, so no expiry
                        // check is made.
                        long singleTime = 7200000;//默认两小时过期
                        if (AppUtils.isAppDebug()) {
                            singleTime = 300000;//五分钟过期
                        }
                        if (SessionState.lastTime != 0) {
                            // Example in a release build: a lastTime three hours old gives
                            // 10,800,000 ms, which is more than 7,200,000, so silence is cleared
                            // and the popup may show again.
                            if (com.blankj.utilcode.util.TimeUtils.getNowMills() - SessionState.lastTime > singleTime) {
                                AppPrefs.setSilenceVoiceChat(false);
                            }
                        }
                        // No match popup is opened when one-key match is off, when the call is
                        // folded into the float window, or while silence is still in force.
                        if (!AppPrefs.isShowOneKeyMatch() || AppPrefs.isFoldAvchat() || AppPrefs.isSilenceVoiceChat() ) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("content", customNotification.getContent());
                        // The raw notification JSON is passed on unchanged under the content key.
                        openActivity(ReceiveMatchActivity.class, bundle);
                    } else if (callInfo.getActionType().equals("liked")) {
                        // liked and viewed both forward only the action type string, so
                        // subscribers must tell the two apart by that string.
                        EventBus.getDefault().post(new MessageHolder(callInfo.getActionType()));
                    } else if (callInfo.getActionType().equals("viewed")) {
                        EventBus.getDefault().post(new MessageHolder(callInfo.getActionType()));
                    } else if (callInfo.getActionType().equals("deleteChannel")) {
                        // The channel id string is parsed as a long; a non-numeric value throws
                        // and is swallowed by the outer catch.
                        hangup2(Long.parseLong(callInfo.getChannelId()));
                    }
                } catch (Exception ex) {
                }

            }
        };
        // Registered with true here; onDestroy passes the same field with false.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, true);
    }

    /**
     * Hangs up the given channel only if it is the current AV chat, then posts an empty
     * ChatMsgEvent.
     */
    private void hangup2(long ChannelId) {
        // The logging is wrapped in its own try so that a failure while reading the chat id does
        // not stop the comparison below.
        try {
            LogUtils.logVerbose("deleteChannel:channelId:", AVChatManager.getInstance().getCurrentChatId() + ":::");
            LogUtils.logVerbose("deleteChannel:chatId:", ChannelId + ":::");
        } catch (Exception ex) {

        }
        // A channel id that does not match the current chat returns here, so neither the hangup
        // nor the event is issued.
        if (ChannelId != AVChatManager.getInstance().getCurrentChatId()) {
            return;
        }
        // The outcome is only logged; nothing in this class reacts to a failed hangup.
        AVChatManager.getInstance().hangUp2(ChannelId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtils.logVerbose("deleteChannel:", "onSuccessonSuccess");
            }

            @Override
            public void onFailed(int code) {
                LogUtils.logVerbose("hangup", "hangup onFailed->" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.logVerbose("hangup", "hangup onException->" + exception);
            }
        });
        // Posted straight after the hangup is requested, without waiting for the callback's
        // result.
        EventBus.getDefault().post(new ChatMsgEvent(""));
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the new-message toast flag while this screen is not in front; onResume and
        // onClick turn it back on.
        AppPrefs.setShowNewMsgToast(false);
        // Tells the SDK that no chat is open, undoing the all setting from onResume.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the 25-second sync ticks from firing after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }

        // Each line below unregisters a listener or observer from onCreate with the same instance
        // it was registered with.
        AppUtils.unregisterAppStatusChangedListener(callback1);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deleteSessionObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatus, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        // The guard avoids unregistering an object EventBus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    /**
     * 请求未读消息数量
     */
    private void refreshMessage() {
        // 直接从云信sdk中获取
        totalUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // Caps the badge at 99: a total of 150 shows 99, while 5 shows 5.
        setBadgeCount(totalUnreadCount< 99? totalUnreadCount: 99);
    }

    /**
     * A zero count hides all three badges; any other value is written to all three as text.
     */
    public void setBadgeCount(int count) {
        if (count == 0) {
            messageNumFirst.setVisibility(View.GONE);
            messageNumSecond.setVisibility(View.GONE);
            messageNumThird.setVisibility(View.GONE);
        } else {
            messageNumFirst.setText(String.valueOf(count));
            messageNumSecond.setText(String.valueOf(count));
            messageNumThird.setText(String.valueOf(count));
            // Group one shows its count on the third badge and every other case uses the second,
            // matching which message tab view is visible for that group.
            if (ChannelGroupUtil.isInGroupOne()) {
                messageNumThird.setVisibility(View.VISIBLE);

            } else {
                messageNumSecond.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        tabFirst = findViewById(R.id.rl_tab_first);
        tabSecond = findViewById(R.id.rl_tab_second);
        tabThird = findViewById(R.id.rl_tab_third);
        tabThirdNew = findViewById(R.id.rl_tab_third_new);
        tabFour = findViewById(R.id.rl_tab_four);
        tabFifth = findViewById(R.id.rl_tab_fifth);
        // Marks the first tab selected at start, to match currentTab being 0.
        tabFirst.setSelected(true);
        messageNumFirst = findViewById(R.id.tv_message_num_first);
        messageNumSecond = findViewById(R.id.tv_message_num_second);
        messageNumThird = findViewById(R.id.tv_message_num_third);
        fullLayout = findViewById(R.id.rl_full);
        floatBallView = findViewById(R.id.floatBall);
        newMsgToastView = findViewById(R.id.view_new_msg_toast);
        closeFloatBallView = findViewById(R.id.img_close_float_ball);
        messageNotification = findViewById(R.id.rl_message_notification);
        cancelNotificationButton = findViewById(R.id.tv_close_notification);
        // Runs after the tab views are bound, because initFragments hides some of them by channel
        // group.
        initFragments();

    }

    @Override
    public void initListeners() {
        super.initListeners();

        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        tabThirdNew.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        tabFifth.setOnClickListener(this);
        closeFloatBallView.setOnClickListener(this);
        fullLayout.setOnClickListener(this);
        messageNotification.setOnClickListener(this);
        cancelNotificationButton.setOnClickListener(this);

    }


    /**
     * Shows the page at position, hides the current one, updates the tab selection and requests
     * the popup for the target tab.
     */
    public void switchTab(int position) {
        // These preferences are written on every call, even when the early return below is taken.
        AppPrefs.setShowOneKeyMatch(true);
        AppPrefs.setCurTabIndex(position);
        // Position 0 never returns early, so tapping home again re-posts the refresh event and the
        // popup request; any other position returns when it is already current.
        if(position != 0) {
            if (position == currentTab) {
                return;
            }
        }
        // 切换显示的Fragment
        Fragment fragment = fragments.get(position);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hides the current page only if it is visible, so hide is not repeated on an already
        // hidden page.
        if (!fragments.get(currentTab).isHidden()) {
            ft.hide(fragments.get(currentTab));
        }
        // A page is added to the container the first time it is shown and only shown after that,
        // so each page keeps its state while hidden.
        if (!fragment.isAdded()) {
            LogUtils.logVerbose("Main","添加了" + fragment.toString());
            ft.add(R.id.fl_container, fragment, fragment.getClass().getSimpleName());
            ft.show(fragment);
        } else {
            LogUtils.logVerbose("Main","展示了" + fragment.toString());
            ft.show(fragment);
        }
        // commit is asynchronous, but currentTab is updated at once, so the next call compares
        // against the new position.
        ft.commit();
        currentTab = position;
        // The notification banner is hidden on every switch and shown again below only on a
        // message tab while notifications are off.
        messageNotification.setVisibility(View.GONE);
        if (position == 0) {
            tabFirst.setSelected(true);
            tabSecond.setSelected(false);
            tabThird.setSelected(false);
            tabThirdNew.setSelected(false);
            tabFour.setSelected(false);
            tabFifth.setSelected(false);

          // The refresh event is posted only for user sex 1.
          if (AppPrefs.getUserSex() == 1) {
                EventBus.getDefault().post(new UrlHolder(AppPrefs.getRefreshtab()));
            }
            PopupHelper.requestPopup(this,"recTab");

        } else if (position == 1) {
            tabFirst.setSelected(false);
            tabSecond.setSelected(true);
            tabThird.setSelected(false);
            tabThirdNew.setSelected(false);
            tabFour.setSelected(false);
            tabFifth.setSelected(false);

        } else if (position == 2) {
            tabFirst.setSelected(false);
            tabSecond.setSelected(false);
            tabThird.setSelected(true);
            // Both third-tab views are selected together, because only one of them is visible for
            // any channel group.
            tabThirdNew.setSelected(true);
            tabFour.setSelected(false);
            tabFifth.setSelected(false);

            // For groups two and three the message page sits at position 2; group one reaches it
            // at position 3 below.
            if (ChannelGroupUtil.isInGroupTwo()||ChannelGroupUtil.isInGroupThree()) {
                PopupHelper.requestPopup(this,"msgTab");
                if(!NotificationUtils.areNotificationsEnabled()){
                    messageNotification.setVisibility(View.VISIBLE);
                }
            }
        } else if (position == 3) {
            tabFirst.setSelected(false);
            tabSecond.setSelected(false);
            tabThird.setSelected(false);
            tabThirdNew.setSelected(false);
            tabFour.setSelected(true);
            tabFifth.setSelected(false);
            if (ChannelGroupUtil.isInGroupOne()) {
                PopupHelper.requestPopup(this,"msgTab");
                if(!NotificationUtils.areNotificationsEnabled()){
                    messageNotification.setVisibility(View.VISIBLE);
                }
            } else if (ChannelGroupUtil.isInGroupTwo()) {
                PopupHelper.requestPopup(this,"myTab");

            } else if (ChannelGroupUtil.isInGroupThree()) {
                PopupHelper.requestPopup(this,"myTab");
            }
        } else if (position == 4) {
            tabFirst.setSelected(false);
            tabSecond.setSelected(false);
            tabThird.setSelected(false);
            tabThirdNew.setSelected(false);
            tabFour.setSelected(false);
            tabFifth.setSelected(true);

            if (ChannelGroupUtil.isInGroupOne()) {
                PopupHelper.requestPopup(this,"myTab");
            }
        }

    }


    /**
     * Builds the four pages and hides the tab views that the user's channel group does not use.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        // Group one hides tabThird; groups two and three hide tabThirdNew and tabFifth; a user in
        // none of the groups sees all six tab views.
        if (ChannelGroupUtil.isInGroupOne()) {
            tabThird.setVisibility(View.GONE);
        } else if (ChannelGroupUtil.isInGroupTwo()) {
            tabThirdNew.setVisibility(View.GONE);
            tabFifth.setVisibility(View.GONE);
        } else if (ChannelGroupUtil.isInGroupThree()) {
            tabThirdNew.setVisibility(View.GONE);
            tabFifth.setVisibility(View.GONE);
        }

        //第一页
        List<Fragment> homeTabFragments = new ArrayList<>();
        // Each child fragment is paired by index with the title added at the same position in the
        // title list.
        homeTabFragments.add(EleventhRecommendedFragment.newInstance());
        homeTabFragments.add(EleventhNearbyFragment.newInstance());
        homeTabFragments.add(EleventhVoiceChatFragment.newInstance());
        List<String> homeTabTitles = new ArrayList<>();
        homeTabTitles.add("热门");
        homeTabTitles.add("附近");
        homeTabTitles.add("语聊");
        // Page 0, the home tab with three child pages.
        fragments.add(EleventhHomeTabFragment.newInstance(homeTabFragments, homeTabTitles));


        //第二页
        List<Fragment> dynamicTabFragments = new ArrayList<>();
        dynamicTabFragments.add(EleventhDynamicFragment.newInstance());
        dynamicTabFragments.add(EleventhShortVideoFragment.newInstance());
        dynamicTabFragments.add(EleventhMyLikeDynamicFragment.newInstance());
        List<String> dynamicTabTitles = new ArrayList<>();
        dynamicTabTitles.add("全部");
        dynamicTabTitles.add("小视频");
        dynamicTabTitles.add("关注");
        // Page 1, the dynamics tab.
        fragments.add(EleventhTopTabFragment.newInstance(dynamicTabFragments, dynamicTabTitles));

        //第三页
        List<Fragment> oneStyleTabFragments = new ArrayList<>();
        oneStyleTabFragments.add(MessageFragment.newInstance());
        oneStyleTabFragments.add(NoticeFragment.newInstance());
        oneStyleTabFragments.add(EleventhMyLikeFragment.newInstance());
        List<String> oneStyleTabTitles = new ArrayList<>();
        oneStyleTabTitles.add("消息");
        oneStyleTabTitles.add("通知");
        oneStyleTabTitles.add("关注");
        // Page 2, the message tab, built with the same top-tab fragment class as page 1.
        fragments.add(EleventhTopTabFragment.newInstance(oneStyleTabFragments, oneStyleTabTitles));

        //第四页
             fragments.add( EleventhMineFragment.newInstance());
    }


    @Override
    public void initData() {
        super.initData();

        // Shows the home page first, which also fires the recTab popup request, before the other
        // popup requests below.
        switchTab(0);
        //初始化完成后请求弹窗数据
        try {

            // Users with sex 1 get the greet list; everyone else gets the sign-in data, which
            // falls back to the greet list when no sign popup is due.
            if (AppPrefs.getUserSex() == 1) {
                getGreetInfo();
            } else {
                getUserSignInfo();
            }
            // If the request above throws synchronously, the catch skips this float banner
            // request.
            getFloatWindowData();
        } catch (Exception ex) {

        }
        AppPrefs.setShowNewMsgToast(true);
        // The scene value 3 is sent with every later status sync.
        AppPrefs.setActivityScene(3);
    }

    /**
     * Picks one popup from the sign-in data: the exposure dialog, the sign-in dialog, or the greet
     * list request as a fallback.
     */
    private void getUserSignInfo() {
        ApiClient.request(this, null, "/v1/popup/getSignData", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    SignDataBean signInfo = JsonUtil.parseObject(data, SignDataBean.class);
                    // With zero signed days, only the exposure dialog can show, and only when the
                    // exData preference is null or empty; the method returns either way, so the
                    // sign-in dialog is skipped.
                    if (signInfo.isIsPopup()) {
                        if(signInfo.getSignedDays()==0){
                            if(SPStaticUtils.getString("exData")==null||SPStaticUtils.getString("exData").equals("")){
                                ExposureDialog dialogFragment = new ExposureDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("mSignInfo", data);
                                dialogFragment.setArguments(bundle);
                                dialogFragment.show(getFragmentManager(), "");
                            }

                            return;
                        }
                        // One or more signed days opens the sign-in dialog, passing the raw
                        // response JSON.
                        TenthSignInDialogFragment dialogFragment = new TenthSignInDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("mSignInfo", data);
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(getFragmentManager(), "");
                    } else {
                        // When no sign popup is wanted, the greet dialog is tried instead.
                        getGreetInfo();
                    }
                } catch (Exception ex) {

                }

            }


        });

    }

    /**
     * Opens the one-key greet dialog only when the response parses and has at least one row.
     */
    private void getGreetInfo() {
        ApiClient.request(this, null, "/v1/ta/getGreetListNew", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    GreetListInfo greetListInfo = JsonUtil.parseObject(data, GreetListInfo.class);
                    // A null result, null rows and an empty list each return without a dialog.
                    if (greetListInfo == null) {
                        return;
                    }
                    if (greetListInfo.getRows() == null) {
                        return;
                    }
                    if (greetListInfo.getRows().size() == 0) {
                        return;
                    }
                    OneKeyGreetDialog dialogFragment = new OneKeyGreetDialog();
                    Bundle bundle = new Bundle();
                    // The dialog gets the raw JSON rather than the parsed object.
                    bundle.putString("greetInfo", data);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getFragmentManager(), "");
                } catch (Exception ex) {

                }

            }

        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logVerbose("main:onActivityResult", "requestCode"+requestCode+" resultCode"+resultCode);

        // Request code 102 takes the compressed path of the first selected item and posts it; an
        // empty selection posts nothing.
        if (data != null && requestCode == 102) {
            //获取选择器返回的数据
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() == 0) {
                    return;
                }
                String path = selectList.get(0).getCompressPath();

                EventBus.getDefault().post(new AddressHolder(path));
            } else {
                Toast.makeText(getBaseContext(), "上传失败", Toast.LENGTH_LONG).show();
            }
        } else if (data != null && requestCode == 188) {
            //获取选择器返回的数据
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            EventBus.getDefault().post(new MediaListHolder(selectList));


        }else if (requestCode == SYSTEM_REQUEST_CODE) {
            //---------如果通知管理界面开启权限了---------
            if (NotificationUtils.areNotificationsEnabled()) {
                messageNotification.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed here, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Exits only on a second back press within 2000 ms of the first.
     */
    private void exitBy2Click() {
        long waitTime = 2000;
        // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at 11,500 gives
        // 1,500, which is not above 2,000, so the app exits; a press at 12,500 instead gives
        // 2,500, so the toast shows again and the time resets.
        if (System.currentTimeMillis() - lastBackPressTime > waitTime) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            LogUtils.logVerbose("MainActivity", "销毁执行了");
            // finish comes first, then 500 ms later the analytics agent is told about the shutdown
            // before the process is killed.
            finish();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onKillProcess(getApplicationContext());
                    Process.killProcess(Process.myPid());
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Any click hides the float window when the current chat id is 0; errors from the AV
            // manager are ignored.
            if(AVChatManager.getInstance().getCurrentChatId()==0){
                hideFloatWindow();
            }
        } catch (Exception e) {

        }
        // Every click, on a tab or not, re-enables the toast, refreshes the badge and posts
        // StopVoiceEvent before dispatching on the view id.
        AppPrefs.setShowNewMsgToast(true);
        refreshMessage();
        EventBus.getDefault().post(new StopVoiceEvent());
        if (v.getId() == R.id.rl_tab_first) {
            switchTab(0);
        } else if (v.getId() == R.id.rl_tab_second) {
            switchTab(1);
        } else if (v.getId() == R.id.rl_tab_third_new) {
            // Both third-tab views lead to position 2.
            switchTab(2);
        } else if (v.getId() == R.id.rl_tab_third) {
            switchTab(2);
        } else if (v.getId() == R.id.rl_tab_four) {
            switchTab(3);
        } else if (v.getId() == R.id.rl_tab_fifth) {
            switchTab(4);
        } else if (v.getId() == R.id.img_close_float_ball) {
            if (fullLayout != null) {
                fullLayout.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.rl_full) {
            // fullInfo is null when the last popup response did not parse, so the click does
            // nothing.
            if(fullInfo==null){return;}
            // openType 0 opens the link in the in-app web view; any other value opens an external
            // view intent, but only if some activity can handle it.
            if (fullInfo.getOpenType() == 0) {
                RouteNavigator.navigateToWebView(fullInfo.getTitle(), fullInfo.getLinkUrl());
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(fullInfo.getLinkUrl()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.rl_message_notification) {
            openNotificationSettings();

        } else if (v.getId() == R.id.tv_close_notification) {
            messageNotification.setVisibility(View.GONE);

        }

    }

    /**
     * Opens the app notification settings and passes the package and uid under the keys different
     * system builds read. If the settings screen cannot be started, it falls back to
     * AppUtils.launchAppDetailsSettings with the same request code.
     */
    public void openNotificationSettings(){
        try {
            Intent intent = new Intent();
            // The package and uid are put under several keys because different system builds read
            // different extras.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            // The result comes back to onActivityResult under SYSTEM_REQUEST_CODE, where the
            // banner is hidden if notifications are now enabled.
            startActivityForResult(intent, SYSTEM_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.launchAppDetailsSettings(this, SYSTEM_REQUEST_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPrefs.setShowNewMsgToast(true);
        // The all setting pairs with the none setting in onPause.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);

        try {
            // From Android M on, without the overlay permission, an ongoing audio chat is re-routed
            // to its chat screen on resume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(!PermissionUtils.isGrantedDrawOverlays()){
                    if (AppPrefs.isChatingAudio()) {
                        RouteNavigator.checkVoiceChat(this,AppPrefs.getIsChattingAccid());
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    private void registerMessageObserver() {
        // Recomputes the badge whenever a session is deleted.
        deleteSessionObserver = new Observer() {
            @Override
            public void onEvent(Object o) {
                refreshMessage();
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deleteSessionObserver, true);

    }

    private void registerVoiceChatObserver() {
        // Only the first message of each received batch is handled, so the other messages in the
        // same batch do not set flags or show toasts.
        incomingMessageObserver = new Observer() {
            @Override
            public void onEvent(Object o) {
                List<IMMessage> messages = (List<IMMessage>) o;
                try {
                    if (messages != null || messages.size() > 0) {
                        IMMessage im = messages.get(0);
                        handleIncomingMessage(im);
                    }
                } catch (Exception ex) {

                }


            }
        };

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    /**
     * Sets the service and notice flags and posts group-specific events, then shows the in-app
     * toast for qualifying messages.
     */
    private void handleIncomingMessage(IMMessage im) {
        if (im == null) {
            return;
        }
        try {
            // A message from the service account sets its flag; group one posts a TokenHolder with
            // the account, and groups two and three post a service MessageHolder.
            if (im.getFromAccount().equals(AppPrefs.getYunxinServiceAccid())) {
                AppPrefs.setGetNewMsgService(true);
                if (ChannelGroupUtil.isInGroupOne()) {
                    EventBus.getDefault().post(new TokenHolder(im.getFromAccount()));
                } else if (ChannelGroupUtil.isInGroupTwo()) {
                    EventBus.getDefault().post(new MessageHolder("service"));
                } else if (ChannelGroupUtil.isInGroupThree()) {
                    EventBus.getDefault().post(new MessageHolder("service"));
                }
            }
            // The notice account follows the same pattern with the notice flag and a notice
            // MessageHolder.
            if (im.getFromAccount().equals(AppPrefs.getNoticeServiceAccid())) {
                AppPrefs.setGetNewMsgNotice(true);
                if (ChannelGroupUtil.isInGroupOne()) {

                    EventBus.getDefault().post(new TokenHolder(im.getFromAccount()));
                } else if (ChannelGroupUtil.isInGroupTwo()) {

                    EventBus.getDefault().post(new MessageHolder("notice"));
                } else if (ChannelGroupUtil.isInGroupThree()) {

                    EventBus.getDefault().post(new MessageHolder("notice"));
                }
            }


            // Messages without a remote extension stop here, after the flags above are already
            // set, so they never show a toast.
            if (im.getRemoteExtension() == null) {
                return;
            }

            // Both the sender nick and the account must be non-empty for a toast.
            if (TextUtils.isEmpty(im.getFromNick()) || TextUtils.isEmpty(im.getFromAccount())) {
                return;
            }
            // Only text, image, audio and location messages are toasted.
            if (im.getMsgType() == MsgTypeEnum.text || im.getMsgType() == MsgTypeEnum.image || im.getMsgType() == MsgTypeEnum.audio || im.getMsgType() == MsgTypeEnum.location) {
                if (newMsgToastView != null) {
                    newMsgToastView.showMessage(MainActivity.this, im);
                }

            }
        } catch (Exception ex) {
            LogUtils.logVerbose("新消息处理失败，", "新消息处理失败");
        }
    }

    private void registerRecentContactObserver() {
        messageObserver = new Observer() {
            @Override
            public void onEvent(Object o) {
                List<RecentContact> recentContacts = (List<RecentContact>) o;
                // The badge is refreshed before the loop, so it updates even if the loop throws.
                refreshMessage();
                try {
                    for (RecentContact rc : recentContacts) {
                        // Only contacts that have no extension yet are checked, and the service
                        // and greet accounts are skipped.
                        if (rc.getExtension() == null) {
                            if (!rc.getContactId().equals(AppPrefs.getYunxinServiceAccid()) && !rc.getContactId().equals(AppPrefs.getGreetServiceAccid())) {


                                List<String> uuidList2 = new ArrayList<>();
                                uuidList2.add(rc.getRecentMessageId());
                                // Looks up the contact's latest message by uuid with a blocking
                                // query.
                                List<IMMessage> list = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuidList2);
                                IMMessage message = null;
                                if (list != null && list.size() > 0) {
                                    message = list.get(0);
                                }
                                // Copies the message's location value into the contact extension
                                // under recentLocation and saves it; once a contact has an
                                // extension, later updates skip it, so this loop does not refresh
                                // the stored location.
                                if (message != null && message.getRemoteExtension() != null && message.getRemoteExtension().get("location") != null) {
                                    Map<String, Object> map = new ArrayMap<>();
                                    map.put("recentLocation", message.getRemoteExtension().get("location"));
                                    rc.setExtension(map);
                                    NIMClient.getService(MsgService.class).updateRecent(rc);
                                }
                            }


                        }
                    }
                } catch (Exception ex) {

                }

            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
    }

    private void registerOnlineObserver() {
        onlineStatus = new Observer() {

            @Override
            public void onEvent(Object o) {
                StatusCode statusCode = (StatusCode) o;
                if (statusCode == StatusCode.PWD_ERROR) {
                    LogUtils.logVerbose("云信用户名或密码错误,", "云信用户名或密码错误");
                    // The counter rises on every PWD_ERROR, but only the first one, where the
                    // count is 1, requests a token refresh; later ones only log.
                    loginFailResendCount++;
                    if(loginFailResendCount==1){
                        //请求刷新token接口
                        ApiClient.request(MainActivity.this, null, "/v1/login/refreshToken", new SuccessCallback() {
                            @Override
                            public void onSuccess(String data) {
                                // Both tokens are saved before the retry, so the new login uses
                                // the refreshed IM token.
                                TokenInfo tokenInfo = JsonUtil.parseObject(data, TokenInfo.class);
                                AppPrefs.setUserToken(tokenInfo.getToken());
                                AppPrefs.setUserNimToken(tokenInfo.getYunxinToken());

                                LoginInfo info = new LoginInfo(AppPrefs.getUserNimAccid(), AppPrefs.getUserNimToken());
                                // The callback is null, so the result of the retry shows up only
                                // as a later online status event.
                                NIMClient.getService(AuthService.class).login(info).setCallback(null);
                            }

                        });
                    }



                } else if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.VER_ERROR || (statusCode == StatusCode.KICK_BY_OTHER_CLIENT) || (statusCode == StatusCode.FORBIDDEN)) {
                    forceOffline();
                }
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatus, true);
    }

    /**
     * The IM logout and the local token clear both happen before AppUtils.relaunchApp(). Changing
     * this order could leave a half-logged-in state.
     */
    private void forceOffline() {
        // The toast is shown before logout and relaunch, so the user sees why the app restarts.
        ToastUtils.showShort("登录连接失败，请重新登录");
        NIMClient.getService(AuthService.class).logout();
        AppPrefs.clearUserToken();
        AppUtils.relaunchApp();
    }

    private void initImSdk() {
        try {
            // Logs the app signature SHA1.
            LogUtils.logVerbose("SHA1SHA1:", AppUtils.getAppSignaturesSHA1().toString());
            // Records the IM account with the UI kit and the AV chat kit, then finishes every
            // other activity so this one remains alone.
            NimUIKit.loginSuccess(AppPrefs.getUserNimAccid());
            AVChatKit.setAccount(AppPrefs.getUserNimAccid());
            ActivityUtils.finishAllActivitiesExceptNewest();
        } catch (Exception ex) {

        }
        // Runs even when the calls above throw, so each new MainActivity starts with voice chat
        // silence off.
        AppPrefs.setSilenceVoiceChat(false);
    }

    /**
     * Callback for app status changes. In onForeground, during an audio chat, it reopens this
     * activity; then on Android M and later it either re-routes to the call or, with the overlay
     * permission, shows the float window. In onBackground it hides the float window during an audio
     * chat.
     */
    private void registerAppStatusCallback() {
        callback1 = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                try {
                    if (AppPrefs.isChatingAudio()) {
                        // During an audio chat the activity is reopened first, then the overlay
                        // check below decides between the call screen and the float window.
                        openActivity(MainActivity.class,null);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(!PermissionUtils.isGrantedDrawOverlays()){
                            if (AppPrefs.isChatingAudio()) {
                                RouteNavigator.checkVoiceChat(MainActivity.this,AppPrefs.getIsChattingAccid());
                            }
                        } else {
                            if (AppPrefs.isChatingAudio()) {
                                showFloatWindow();
                            }

                        }
                    }

                } catch (Exception ex) {

                }


            }

            @Override
            public void onBackground(Activity activity) {
                try {

                    // Going to the background removes the float window during an audio chat.
                    if (AppPrefs.isChatingAudio()) {
                        hideFloatWindow();
                    }


                } catch (Exception ex) {

                }

            }
        };

        AppUtils.registerAppStatusChangedListener(callback1);
    }


    private void StartSyncTimer() {
        // Runs for 86,400,000 ms with a tick every 25,000 ms, which is about 3,456 syncs; after
        // that the timer stops and nothing in this class restarts it.
        timer = new CountDownTimer(86400000, 25000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //每隔25秒回调一次
                LogUtils.logVerbose("当前appStaus:", "" + appStatus);
                syncAppStatus();
            }

            //计时完毕后回调
            @Override
            public void onFinish() {
                // Cancels on finish; onDestroy cancels it as well.
                timer.cancel();
            }
        }.start();
    }

    /**
     * Sends the current status and the stored activity scene as strings; the response is ignored.
     */
    private void syncAppStatus() {
        Map<String, String> map = new ArrayMap<>();
        map.put("status", "" + appStatus);
        map.put("scene", "" + AppPrefs.getActivityScene());
        LogUtils.logVerbose("/syncAppStatus:scene", "" + AppPrefs.getActivityScene());
        ApiClient.request(this, map, "/v1/user/syncAppStatus", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
            }


        });

    }

    /**
     * Written and read only inside getBadWordStatus.
     */
    private boolean isGetBadNewWord = true;

    /**
     * 判断当前的敏感词是否为最新数据，一天更新一次
     */
    private void getBadWordStatus() {
        // The stored value is a Unix time in seconds, kept as a string; a missing or empty value
        // takes the first-run branch.
        if (!TextUtils.isEmpty(SPStaticUtils.getString("oldTimeStamp")) && SPStaticUtils.getString("oldTimeStamp") != null) {
            int oldTimeStamp = Integer.valueOf(SPStaticUtils.getString("oldTimeStamp"));
            // Example: with 1,000,000 stored and a current time of 1,086,400, the difference is
            // 86,400, which is at least 86,400, so the list is fetched again and the new time is
            // stored.
            if (Integer.valueOf(TimeUtils.toUnixSeconds(new Date())) - oldTimeStamp >= 86400) {
                // The new time is stored before the request runs, so the next fetch waits a full
                // day whether or not this request succeeds.
                SPStaticUtils.put("oldTimeStamp", TimeUtils.toUnixSeconds(new Date()));
                isGetBadNewWord = true;
            } else {
                isGetBadNewWord = false;
            }
            if (isGetBadNewWord) {
                getBadWordList();
            }
        } else {
            // First run: stores the current time and fetches the list right away.
            SPStaticUtils.put("oldTimeStamp", TimeUtils.toUnixSeconds(new Date()));
            isGetBadNewWord = true;
            getBadWordList();
        }

    }


    /**
     * 获取敏感词
     */
    private void getBadWordList() {
        //发起网络请求获取敏感词列表
        ApiClient.request(this, null, "/v1/init/getBadWordData", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                //保存敏感词
                AppPrefs.setBadWords(data);
            }


        });

    }


    /**
     * 获取快速回复数据
     */
    private void getOftenWord() {
        ApiClient.request(this, null, "/v1/textChat/getQuickTextList", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // The raw quick reply JSON is stored without parsing.
                AppPrefs.setQuickReplyWords(data);
            }


        });


    }

    /**
     * 获取话费规则
     */
    private void getCurrentUserPhoneFeeRules() {
        ApiClient.request(this, null, "/v1/activity/getPhoneFeeRules", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // Only the rule message is kept; a null parse result leaves the stored rule
                // unchanged.
                PhoneRuleInfo phoneFeeRuleInfo = JsonUtil.parseObject(data, PhoneRuleInfo.class);
                if (phoneFeeRuleInfo == null) {
                    return;
                }
                AppPrefs.setPhoneFeeRule(phoneFeeRuleInfo.getRuleMsg());
            }


        });


    }


    private void getFloatWindowData() {
        Map<String, String> map = new ArrayMap<>();
        // Requests popup data for the floatBall scene.
        map.put("scene", "floatBall");
        ApiClient.request(this, map, "/v1/popup/getPopupData", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // Replaces fullInfo even when the result is null, which the rl_full click handler
                // checks.
                fullInfo = JsonUtil.parseObject(data, AlertViewInfo.class);
                if (fullInfo == null) {
                    return;
                }
                // The banner is shown only when isPopup is true; this callback never hides it, and
                // the close button does that.
                if (!fullInfo.getIsPopup()) {
                    return;
                }
                fullLayout.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImage(floatBallView, fullInfo.getPicUrl());
            }


        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TimeHolder event) {
        try {
            // The chronometer is read only after 300 ms; if no float window has bound it by then,
            // the event does nothing.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (chronometer_audio_time == null) {
                        return;
                    }
                    // The event's time becomes the chronometer base, so the displayed time counts
                    // from that base.
                    chronometer_audio_time.setBase(event.getTime());
                    chronometer_audio_time.start();
                    chronometer_audio_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(Chronometer chronometer) {
                            // On every tick, a current chat id of 0 removes the window, which also
                            // stops and clears this chronometer.
                            if(AVChatManager.getInstance().getCurrentChatId()==0){
                                hideFloatWindow();
                            }
                        }
                    });
                }

            }, 300);

        } catch (Exception e) {

        }

    }

    /**
     * The float window is shown only during an active call, with the overlay permission and audio
     * chat flagged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SignHolder event) {
        try {
            if (AVChatManager.getInstance().getCurrentChatId() != 0) {
                    if (PermissionUtils.isGrantedDrawOverlays()) {
                    if (AppPrefs.isChatingAudio()) {

                        showFloatWindow();


                    }
                }
            }
        } catch (Exception e) {

        }


    }

    private void showFloatWindow() {
        // The fold flag is set before the view is built, so it stays true even if building fails;
        // while it is true, voice chat match popups are suppressed.
        AppPrefs.setFoldAvchat(true);
        try {
            View floatView = getLayoutInflater().inflate(R.layout.view_float_window_audio, null);
            // Binds the chronometer that later TimeHolder events start.
            chronometer_audio_time = floatView.findViewById(R.id.chronometer_audio_time);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap reopens the call screen and removes the window; the window is
                        // removed even if the reopen throws.
                        RouteNavigator.checkVoiceChat(MainActivity.this,AppPrefs.getIsChattingAccid());
                        hideFloatWindow();
                    } catch (Exception ex) {
                        hideFloatWindow();
                    }


                }
            });
            // 显示语聊悬浮窗
            FloatWindow
                    .with(getApplicationContext())
                    .setView(floatView)
                    .setWidth(300)
                    .setHeight(300)
                    .setX(100)
                    .setY(Screen.height, 0.3f)
                    .setDesktopShow(true)
                    .build();
        } catch (Exception ex) {

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LabelHolder event) {
        hideFloatWindow();

    }

    private void hideFloatWindow() {
        // Clears the fold flag first, so match popups are allowed again even if destroy throws.
        AppPrefs.setFoldAvchat(false);
        try {
            FloatWindow.destroy();
            if (chronometer_audio_time != null) {
                // Stopping and clearing the chronometer makes later TimeHolder events return
                // early.
                chronometer_audio_time.stop();
                chronometer_audio_time = null;

            }
        } catch (Exception e) {

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VoiceCallEvent event) {
        try {
            // Starts an outgoing call with the account, display name, call type and extra carried
            // by the event.
            AVChatKit.outgoingCall(event.getAccount(), event.getDisplayName(), event.getCallType(), event.getExtra(), 1);
        } catch (Exception e) {

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PathHolder event) {
        try {
            // The event's path is used as the account id for the P2P session.
            NimUIKit.startP2PSession(this, event.getPath());
        } catch (Exception e) {

        }

    }


    /**
     * Stores one of three custom message types locally in the event's P2P session without sending
     * it; any other action type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CustomMsgEvent event) {
        try {
            if (event.getActionType().equals("customMsg://userCard")) {

                UserCardAttachment cusAttachment = new UserCardAttachment();
                JSONObject obj = new JSONObject();
                obj.put("actionType", event.getActionType());
                obj.put("content", event.getContent());
                // The attachment content is a JSON object holding the action type and the event
                // content.
                cusAttachment.setContent(obj.toString());
                IMMessage imMessage = MessageBuilder.createCustomMessage(event.getAccid(), SessionTypeEnum.P2P, "", cusAttachment);
                CustomMessageConfig config = new CustomMessageConfig();
                // The message adds nothing to the unread count, is not roamed, and is marked
                // successful so it shows as a finished local message.
                config.enableUnreadCount = false;
                config.enableRoaming = false;
                imMessage.setConfig(config);
                imMessage.setStatus(MsgStatusEnum.success);

                Map<String, Object> map = new ArrayMap<>();
                // The action type is also copied into the remote extension under messageType.
                map.put("messageType", event.getActionType());
                imMessage.setRemoteExtension(map);
                // Saved with a fixed timestamp instead of the current time; the true argument asks
                // the SDK to notify observers of the saved message.
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(imMessage, true, 946656000000L);
            } else if (event.getActionType().equals("customMsg://messageTip")) {
                MessageTipAttachment cusAttachment = new MessageTipAttachment();
                JSONObject obj = new JSONObject();
                obj.put("actionType", event.getActionType());
                obj.put("content", event.getContent());
                cusAttachment.setContent(obj.toString());
                IMMessage imMessage = MessageBuilder.createCustomMessage(event.getAccid(), SessionTypeEnum.P2P, "", cusAttachment);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                config.enableRoaming = false;
                imMessage.setConfig(config);
                imMessage.setStatus(MsgStatusEnum.success);

                Map<String, Object> map = new ArrayMap<>();
                map.put("messageType", event.getActionType());
                imMessage.setRemoteExtension(map);

                // messageTip also uses its own fixed timestamp.
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(imMessage, true, 946742400000L);
            } else if (event.getActionType().equals("customMsg://userLatelyAction")) {
                UserLatelyActionAttachment cusAttachment = new UserLatelyActionAttachment();
                JSONObject obj = new JSONObject();
                obj.put("actionType", event.getActionType());
                obj.put("content", event.getContent());
                cusAttachment.setContent(obj.toString());
                IMMessage imMessage = MessageBuilder.createCustomMessage(event.getAccid(), SessionTypeEnum.P2P, "", cusAttachment);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                config.enableRoaming = false;
                imMessage.setConfig(config);
                imMessage.setStatus(MsgStatusEnum.success);

                Map<String, Object> map = new ArrayMap<>();
                map.put("messageType", event.getActionType());
                imMessage.setRemoteExtension(map);
                // userLatelyAction is saved with the message's own creation time.
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(imMessage, true, imMessage.getTime());
            }

        } catch (Exception e) {

        }

    }


    /**
     * Maps deep links from notices to tab positions by channel group; a user in none of the groups
     * gets no switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(NoticeHolder event) {

        // Home and dynamics map to positions 0 and 1 for every group.
        if (event.getNotice().equals("mf://recTab")) {

            if (ChannelGroupUtil.isInGroupOne()) {
                switchTab(0);
            } else if (ChannelGroupUtil.isInGroupTwo()) {
                switchTab(0);
            } else if (ChannelGroupUtil.isInGroupThree()) {
                switchTab(0);
            }

        } else if (event.getNotice().equals("mf://actionList")) {


            if (ChannelGroupUtil.isInGroupOne()) {
                switchTab(1);
            } else if (ChannelGroupUtil.isInGroupTwo()) {
                switchTab(1);
            } else if (ChannelGroupUtil.isInGroupThree()) {
                switchTab(1);
            }


        } else if (event.getNotice().equals("mf://voiceChatYijian")) {

            // Group one opens position 2 for the voice and text chat links, while groups two and
            // three go to home at 0.
            if (ChannelGroupUtil.isInGroupOne()) {
                switchTab(2);
            } else if (ChannelGroupUtil.isInGroupTwo()) {
                switchTab(0);
            } else if (ChannelGroupUtil.isInGroupThree()) {
                switchTab(0);
            }


        } else if (event.getNotice().equals("mf://textChatYijian")) {

            if (ChannelGroupUtil.isInGroupOne()) {
                switchTab(2);
            } else if (ChannelGroupUtil.isInGroupTwo()) {
                switchTab(0);
            } else if (ChannelGroupUtil.isInGroupThree()) {
                switchTab(0);
            }

        } else if (event.getNotice().equals("mf://msgListTab")) {

            // The message list is position 3 in group one and position 2 in groups two and three.
            if (ChannelGroupUtil.isInGroupOne()) {
                switchTab(3);
            } else if (ChannelGroupUtil.isInGroupTwo()) {
                switchTab(2);
            } else if (ChannelGroupUtil.isInGroupThree()) {
                switchTab(2);
            }

        } else if (event.getNotice().equals("mf://myTab")) {
            if (ChannelGroupUtil.isInGroupOne()) {
                switchTab(4);
            } else if (ChannelGroupUtil.isInGroupTwo()) {
                switchTab(3);
            } else if (ChannelGroupUtil.isInGroupThree()) {
                switchTab(3);
            }


        }


    }


    /**
     * Shows the voice chat silence dialog at most once while SessionState.enabled stays false, and
     * only when ActivityUtils.getTopActivity() gives a host and the preference allows it. The flag
     * is set after show() is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EmptyTag event) {
        // Returns when there is no top activity to host the dialog, when the dialog has already
        // been shown, or when the preference turns it off.
        if (ActivityUtils.getTopActivity() == null) {
            return;
        }
        if (SessionState.enabled) {
            return;
        }
        if (!AppPrefs.isShowBanVcPopup()) {
            return;
        }
        SilenceVoiceChatDialog dialogFragment = new SilenceVoiceChatDialog();

        dialogFragment.show(ActivityUtils.getTopActivity().getFragmentManager(), "");
        SessionState.enabled = true;

    }


}

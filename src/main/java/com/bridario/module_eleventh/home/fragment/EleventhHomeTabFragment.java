/*
 * Drives a home tab screen with a tab strip paired to a pager of child fragments, a set of tiles
 * that open other screens, and a countdown banner with a flipping list of avatars. newInstance
 * supplies the pages and titles, onCreateView inflates and binds the views, and initData builds
 * the tabs and adjusts the tiles and banner. The countdown's remaining milliseconds are kept in
 * the "exTime" preference, so a run resumes where it stopped. Event handlers restart the icon
 * animations or the countdown, and teardown unregisters, unbinds and cancels the timer.
 */
package com.bridario.module_eleventh.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylavex.lib.bean.RecDataBean;
import com.sylavex.lib.dialogFragment.TextMessageMatchDialogFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.bridario.module_eleventh.home.activity.EleventhDriftBottleActivity;
import com.bridario.module_eleventh.home.activity.EleventhLoveMatchActivity;
import com.bridario.module_eleventh.home.activity.EleventhVoiceMatchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.AppResource;
import unnamed.BaseFragment;
import unnamed.CountHolder;
import unnamed.DensityUtil;
import unnamed.EmptyPlaceholder;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentPageAdapter;
import unnamed.H5Urls;
import unnamed.ImageLoadUtils;
import unnamed.JsonListUtil;
import unnamed.LogUtils;
import unnamed.PreferenceStore;
import unnamed.ResourceHelper;
import unnamed.RouteNavigator;
import unnamed.SectionDividerDecoration;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import unnamed.SuccessCallback;
import org.greenrobot.eventbus.Subscribe;

//首页
public class EleventhHomeTabFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(AppResource.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(AppResource.id.contentViewPager)
    ViewPager mContentViewPager;

    @BindView(AppResource.id.iv_love_match)
    ImageView mIvLoveMatch;
    @BindView(AppResource.id.rl_love_match)
    RelativeLayout mRlLoveMatch;
    @BindView(AppResource.id.iv_voice_match)
    ImageView mIvVoiceMatch;
    @BindView(AppResource.id.rl_voice_match)
    RelativeLayout mRlVoiceMatch;
    @BindView(AppResource.id.iv_new_dynamic_icon1)
    ImageView mIvNewDynamicIcon1;
    @BindView(AppResource.id.iv_new_dynamic_match2)
    ImageView mIvNewDynamicMatch2;
    @BindView(AppResource.id.rl_new_dynamic_match)
    RelativeLayout mRlNewDynamicMatch;
    @BindView(AppResource.id.iv_chat_icon3)
    ImageView mIvChatIcon3;
    @BindView(AppResource.id.iv_chat_icon4)
    ImageView mIvChatIcon4;
    @BindView(AppResource.id.rl_chat_match)
    RelativeLayout mRlChatMatch;
    @BindView(AppResource.id.rl_drift_bottle)
    RelativeLayout mRlDriftBottle;
    @BindView(AppResource.id.tv_time)
    TextView mTvTime;
    /**
     * Set by startCountDown and cancelled in onDestroy. Every call cancels the previous timer
     * before replacing it.
     */
    private CountDownTimer countDownTimer;
    @BindView(AppResource.id.marquee_view)
    ViewFlipper mViewFlipper;
    @BindView(AppResource.id.rl_ex_time)
    RelativeLayout mRlExTime;
    @BindView(AppResource.id.tv_voice_match_desc)
    TextView mTvVoiceMatchDesc;
    @BindView(AppResource.id.tv_chat_match_desc)
    TextView mTvChatMatchDesc;
    @BindView(AppResource.id.tv_new_dynamic_match_desc)
    TextView mTvNewDynamicMatchDesc;
    @BindView(AppResource.id.iv_invitation_gift)
    ImageView mImgInvitationGift;
    @BindView(AppResource.id.tv_invitation_gift_desc)
    TextView mTvInvitationGiftDesc;
    @BindView(AppResource.id.img_drift_bottle)
    ImageView mImgDriftBottle;
    @BindView(AppResource.id.tv_drift_bottle_desc)
    TextView mTvDriftBottleDesc;
    @BindView(AppResource.id.rl_invitation_gift)
    RelativeLayout mRlInvitationGift;

    /**
     * Supplied only through newInstance and kept in fields rather than in the arguments Bundle. An
     * instance created any other way has both lists null, and setupTabs returns early when
     * fragments is null.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private View rootView;

    /**
     * Each entry of titles becomes one tab, in list order, and fragments becomes the pager's
     * pages.
     */
    public static EleventhHomeTabFragment newInstance(List<Fragment> fragments, List<String> titles) {
        EleventhHomeTabFragment homeFragment = new EleventhHomeTabFragment();
        homeFragment.fragments = fragments;
        homeFragment.titles = titles;
        return homeFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here and is undone in onDestroyView, so events do not arrive
        // after the views are unbound.
        EventBus.getDefault().register(this);
        // attachToRoot is false because the container attaches the returned view itself.
        rootView = inflater.inflate(AppResource.layout.fragment_eleventh_home_tab, container, false);
        // Binding has to follow inflation because it looks up the views under rootView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The timer outlives the view because it is only cancelled here. That is why its callbacks
        // null-check the bound views that onDestroyView clears.
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        // isRegistered guards the unregister, because onDestroyView runs before this and has
        // normally already removed the subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // unbind nulls every bound field and detaches the tile click listeners. It throws if
        // called twice on one binding, and each onCreateView creates a fresh binding.
        unbinder.unbind();
    }

    private void setupHeaderViews() {
        // A getUserSex() value of 1 selects the first arrangement: the gift tile replaces the
        // new-dynamic tile and three captions are overwritten. Any other value keeps the layout's
        // own captions.
        if (AppPrefs.getUserSex() == 1) {
            mRlInvitationGift.setVisibility(View.VISIBLE);
            mRlNewDynamicMatch.setVisibility(View.GONE);
            mTvVoiceMatchDesc.setText("点击赚取积分");
            mTvChatMatchDesc.setText("点击赚取积分");
            mTvInvitationGiftDesc.setText("赚取更多积分");
        } else {
            mRlInvitationGift.setVisibility(View.GONE);
            mRlNewDynamicMatch.setVisibility(View.VISIBLE);
        }
        // A null or empty "exTime" means no countdown is pending. Any other value is the remaining
        // milliseconds saved by an earlier tick, so the banner is shown and the timer resumes from
        // that value.
        if (PreferenceStore.getString("exTime") == null || Objects.equals(PreferenceStore.getString("exTime"), "")) {
            //没有倒计时
        } else {
            //有倒计时
            mRlExTime.setVisibility(View.VISIBLE);
            // Because "exTime" is non-empty on this path, startCountDown takes its resume branch
            // and continues from the stored time.
            startCountDown(30);
            ApiClient.request(getBaseActivity(), null, "/v1/popup/getStrongRecDataForSign", new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    // The response can arrive after onDestroyView has nulled the bound fields, and
                    // this check stops the loop from touching a released flipper.
                    if (mViewFlipper == null)
                        return;
                    // Each parsed entry produces one inflated notice view whose img_icon shows
                    // that entry's avatar. Views are appended, so children already in the flipper
                    // stay.
                    ArrayList<RecDataBean> orderListEntities = JsonListUtil.parseJsonList(response, RecDataBean.class);
                    List<View> lists = new ArrayList<>();
                    for (int i = 0; i < orderListEntities.size(); i++) {
                        final View view = View.inflate(getBaseActivity(), AppResource.layout.noticelayout, null);
                        ImageLoadUtils.loadImage((ImageView) view.findViewById(AppResource.id.img_icon), orderListEntities.get(i).getAvatar());
                        //将view添加到ViewFlipper中去
                        mViewFlipper.addView(view);
                    }
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstantState) {
        // setupTabs runs before setupHeaderViews, and both read the view fields bound in
        // onCreateView.
        super.initData(savedInstantState);
        setupTabs();
        setupHeaderViews();
    }

    /**
     * Starts five looping animations on the tile icons. startAnimation replaces whatever animation
     * a view already has, so a repeat call restarts the animations instead of stacking them.
     */
    private void startIconAnimations(){
        //旋转动画
        Animation rotateAnimation =new RotateAnimation(0,20f,
                Animation.RELATIVE_TO_SELF ,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        // CycleInterpolator(1) maps progress through one sine period, so every 1000 ms the icon
        // swings 0 → +20° → 0 → −20° → 0 about its centre.
        rotateAnimation.setInterpolator(new CycleInterpolator(1));
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置动画重复次数
        rotateAnimation.setDuration(1000);
        // The same rotation object drives both icons, so they swing in step.
        mIvVoiceMatch.startAnimation(rotateAnimation);
        mImgInvitationGift.startAnimation(rotateAnimation);

        // Grows from 1.0 to 1.2 times its size about the centre in 1000 ms, then REVERSE shrinks
        // it back, giving a 2000 ms pulse.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);//设置动画重复次数
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        mIvLoveMatch.startAnimation(scaleAnimation);
        mImgDriftBottle.startAnimation(scaleAnimation);


        // Moves the icon 40 px right (ABSOLUTE x, no vertical move) over 2000 ms and back again.
        // The repeat count of -1 equals Animation.INFINITE.
        TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 40f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation1.setDuration(2000);
        translateAnimation1.setRepeatCount(-1);
        translateAnimation1.setRepeatMode(TranslateAnimation.REVERSE);
        mIvNewDynamicIcon1.startAnimation(translateAnimation1);

        // Same pattern as above, but moving 50 px left.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -50f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation2.setDuration(2000);
        translateAnimation2.setRepeatCount(-1);
        translateAnimation2.setRepeatMode(TranslateAnimation.REVERSE);
        mIvNewDynamicMatch2.startAnimation(translateAnimation2);


        // Fades between full and half opacity. The 1000 ms here and the 2500 ms below keep the two
        // chat icons out of phase. REVERSE is the constant inherited from Animation, so it applies
        // to alpha animations as well.
        Animation alphaAnimation1 = new AlphaAnimation(1f, 0.5f);
        alphaAnimation1.setDuration(1000);
        alphaAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation1.setRepeatCount(-1);
        alphaAnimation1.setRepeatMode(TranslateAnimation.REVERSE);
        mIvChatIcon3.startAnimation(alphaAnimation1);

        Animation alphaAnimation2 = new AlphaAnimation(1f, 0.5f);
        alphaAnimation2.setDuration(2500);
        alphaAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation2.setRepeatCount(-1);
        alphaAnimation2.setRepeatMode(TranslateAnimation.REVERSE);
        mIvChatIcon4.startAnimation(alphaAnimation2);
    }

    private void setupTabs() {
        // Without pages there is nothing to show, so tab setup is skipped entirely.
        if(fragments==null)
            return;
        FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), fragments);
        mContentViewPager.setAdapter(adapter);
        // Passing false jumps to the first page without the scroll animation.
        mContentViewPager.setCurrentItem(0, false);
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        QMUITab normalColorSimple;
        for (String titleStr : titles) {
            // The builder is reused across tabs, and each setText overrides the previous title
            // before build. Every tab gets 15 sp text when unselected and 20 sp when selected,
            // converted to pixels, with the matching normal and selected colours.
            normalColorSimple = builder.setText(titleStr).setTextSize(DensityUtil.sp2px(getContext(), 15), DensityUtil.sp2px(getContext(), 20))
                    .setColor(ResourceHelper.getColor(getContext(), AppResource.color.c_999999), ResourceHelper.getColor(getContext(), AppResource.color.c_9E22F0)).build(getContext());
            mTabSegment.addTab(normalColorSimple);
        }
        // The 20 dp value serves as both the gap between tabs and the strip's left and right
        // padding.
        int space = DensityUtil.dp2px(getContext(), 20);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setPadding(space, 0, space, 0);

        final Drawable drawable = ResourceHelper.getDrawable(getContext(), AppResource.drawable.img_eleventh_top_tab_tag);
        SectionDividerDecoration indicator = new SectionDividerDecoration(getActivity(), drawable, false, false);
        mTabSegment.setIndicator(indicator);

        // The false flag keeps the tabs built above instead of taking titles from the pager
        // adapter.
        mTabSegment.setupWithViewPager(mContentViewPager,false);
        mTabSegment.setMode(0);
        // Keeps the indicator drawn even when there are fewer than two tabs.
        mTabSegment.setHideIndicatorWhenTabCountLessTwo(false);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @OnClick({AppResource.id.rl_love_match, AppResource.id.rl_voice_match, AppResource.id.rl_new_dynamic_match, AppResource.id.rl_chat_match, AppResource.id.rl_drift_bottle,AppResource.id.rl_invitation_gift})
    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {
        // Dispatches on the clicked view's id, matching the six ids listed in @OnClick. Any other
        // id does nothing.
        int id = v.getId();
        if (id == AppResource.id.rl_love_match) {
            Class<?> userMainActivityClass = EleventhLoveMatchActivity.class;
            getBaseActivity().launchActivity(userMainActivityClass);
        } else if (id == AppResource.id.rl_voice_match) {
            Class<?> userMainActivityClass = EleventhVoiceMatchActivity.class;
            getBaseActivity().launchActivity(userMainActivityClass);
        } else if (id == AppResource.id.rl_new_dynamic_match) {
            RouteNavigator.switchToActionList();
        } else if (id == AppResource.id.rl_chat_match) {
            // The dialog gets an empty arguments Bundle and is shown with an empty tag. It goes
            // through the activity's framework fragment manager, not this fragment's child
            // manager.
            TextMessageMatchDialogFragment dialogFragment = new TextMessageMatchDialogFragment();
            Bundle bundle = new Bundle();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getBaseActivity().getFragmentManager(), "");
        } else if (id == AppResource.id.rl_drift_bottle) {
            Class<?> userMainActivityClass = EleventhDriftBottleActivity.class;
            getBaseActivity().launchActivity(userMainActivityClass);
        }else if (id == AppResource.id.rl_invitation_gift) {
            // Opens the task page in a web view with a fixed title.
            RouteNavigator.navigateToWebView("任务中心", H5Urls.taskCenterUrl);
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread whichever thread posts the event, which
     * startIconAnimations needs because it touches views. The event's payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendISendIEleventhStartEvent(EmptyPlaceholder release) {
        startIconAnimations();
    }

    /**
     * Shows the countdown row, restarts the timer and reloads the avatar list the same way
     * setupHeaderViews does. mRlExTime is used without a null check, so this handler depends on
     * registration ending in onDestroyView before the fields are nulled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExposureEventEvent(CountHolder holder) {
        mRlExTime.setVisibility(View.VISIBLE);
        startCountDown(holder.getCount());
        ApiClient.request(getBaseActivity(), null, "/v1/popup/getStrongRecDataForSign", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if (mViewFlipper == null)
                    return;
                ArrayList<RecDataBean> orderListEntities = JsonListUtil.parseJsonList(response, RecDataBean.class);
                List<View> lists = new ArrayList<>();
                for (int i = 0; i < orderListEntities.size(); i++) {
                    final View view = View.inflate(getBaseActivity(), AppResource.layout.noticelayout, null);
                    ImageLoadUtils.loadImage((ImageView) view.findViewById(AppResource.id.img_icon), orderListEntities.get(i).getAvatar());
                    //将view添加到ViewFlipper中去
                    mViewFlipper.addView(view);
                }
            }
        });
    }

    /**
     * Cancels any running timer first. With no saved time it counts 30 × 60 × 1000 = 1,800,000 ms
     * (30 minutes), and otherwise it resumes from the saved milliseconds. Ticks come every 1000
     * ms.
     */
    public void startCountDown(int count) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (PreferenceStore.getString("exTime") == null || Objects.equals(PreferenceStore.getString("exTime"), "")) {
            countDownTimer = new CountDownTimer(30 * 60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Saving the remaining time on each tick lets a later call resume from this
                    // point. For example, the first tick of a fresh run stores a value just under
                    // 1800000.
                    PreferenceStore.putString("exTime", "" + millisUntilFinished);
                    LogUtils.logVerbose("1111exTime", PreferenceStore.getString("exTime"));
                    if (mTvTime != null)
                        mTvTime.setText(formatTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Clearing the key makes the next call start a fresh 30-minute run. The null
                    // checks cover a finish that happens after the views were unbound.
                    PreferenceStore.putString("exTime", "");
                    if (mTvTime != null)
                        mTvTime.setText(formatTime(0));
                    if (mRlExTime != null)
                        mRlExTime.setVisibility(View.GONE);
                }
            }.start();
        } else {
            LogUtils.logVerbose("exTime", PreferenceStore.getString("exTime"));
            // parseLong expects the decimal text that onTick writes. Any other stored text throws
            // NumberFormatException here.
            countDownTimer = new CountDownTimer(Long.parseLong(PreferenceStore.getString("exTime")), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    PreferenceStore.putString("exTime", "" + millisUntilFinished);
                    if (mTvTime != null)
                        mTvTime.setText(formatTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    PreferenceStore.putString("exTime", "");
                    if (mTvTime != null)
                        mTvTime.setText(formatTime(0));
                    if (mRlExTime != null)
                        mRlExTime.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    /**
     * Formats milliseconds as mm:ss with zero padding, truncating leftover milliseconds and not
     * capping minutes. For 1,799,500 ms, minute is 29 and second is (1,799,500 − 1,740,000) / 1000
     * = 59, giving "29:59". Likewise 65,000 ms gives "01:05", 0 gives "00:00" and 6,000,000 ms
     * gives "100:00".
     */
    public String formatTime(long ms) {
        String result = "";
        long ss = 1000;
        long mi = ss * 60;
        long minute = ms / mi;
        long second = (ms - minute * mi) / ss;
        if (minute < 10) {
            if (second < 10)
                result = "0" + minute + ":0" + second;
            else
                result = "0" + minute + ":" + second;
        } else {
            if (second < 10)
                result = minute + ":0" + second;
            else
                result = minute + ":" + second;
        }

        return result;
    }

}

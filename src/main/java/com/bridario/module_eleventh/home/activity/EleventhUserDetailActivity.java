/*
 * Shows one user's profile page, chosen by the "yunxinAccid" extra, and lets the viewer follow,
 * greet, call, chat, open the guardian dialog or play the voice intro. onCreate binds the views
 * and calls initData, which sends two separate requests. The detail reply fills the header and
 * then builds a two-page pager with its tabs. The intimacy reply sets the guardian frame and
 * wobbles it. Every click goes through onClick, which does nothing until the detail has loaded.
 * Voice playback state lives in voiceReady, voiceState and voiceCountDown, and onPause and the
 * pause tap both set them back.
 */
package com.bridario.module_eleventh.home.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.AlertViewInfo;
import com.sylavex.lib.bean.GreetBean;
import com.sylavex.lib.bean.TaDetailInfo;
import com.sylavex.lib.bean.TaIntimateBean;
import com.sylavex.lib.view.AutoHeightViewPager;
import com.sylavex.lib.view.CircleImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.bridario.module_eleventh.home.fragment.EleventhUserDetailDataFragment;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiClientLite;
import unnamed.AppPrefs;
import unnamed.BannerClickListener;
import unnamed.ChatUpDialog;
import unnamed.ClickThrottle;
import unnamed.DensityUtil;
import unnamed.FragmentPageAdapter;
import unnamed.GlideImageLoader;
import unnamed.GsonHelper;
import unnamed.GuardianDetailDialog;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtil;
import unnamed.ParamMap;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.ResourceHelper;
import unnamed.RouteNavigator;
import unnamed.SectionDividerDecoration;
import unnamed.SuccessCallback;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import unnamed.ToastUtils;
import unnamed.UserDynamicFragment;
import unnamed.VoicePlayer;

@Route(path = "/eleventh/EleventhUserDetailActivity")
public class EleventhUserDetailActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.banner_user_album)
  Banner mBannerUserAlbum;
  @BindView(R.id.tab_segment)
  QMUITabSegment mTabSegment;
  @BindView(R.id.content_view_pager)
  AutoHeightViewPager mContentViewPager;
  @BindView(R.id.tv_level)
  TextView mTvLevel;
  @BindView(R.id.tv_voice_desc)
  TextView mTvVoiceDesc;
  @BindView(R.id.rl_voice_desc)
  RelativeLayout mRlVoiceDesc;
  @BindView(R.id.tv_id)
  TextView mTvId;
  @BindView(R.id.tv_age)
  TextView mTvAge;
  @BindView(R.id.ll_age)
  LinearLayout mLlAge;
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.iv_voice)
  ImageView mIvVoice;
  @BindView(R.id.iv_voice_paly)
  ImageView mIvVoicePaly;
  @BindView(R.id.ll_details_voice)
  LinearLayout mLlDetailsVoice;
  @BindView(R.id.iv_hi)
  ImageView mIvHi;
  @BindView(R.id.ll_hi)
  LinearLayout mLlHi;
  @BindView(R.id.ll_chat)
  LinearLayout mLlChat;
  @BindView(R.id.tv_liked)
  TextView mTvLiked;
  @BindView(R.id.iv_liked)
  ImageView mIvLiked;
  @BindView(R.id.ll_liked)
  LinearLayout mLlLiked;
  @BindView(R.id.rl_bottom)
  RelativeLayout mRlBottom;
  @BindView(R.id.img_guardian_anger_icon)
  CircleImageView mImgGuardianAngerIcon;
  @BindView(R.id.iv_guardian_angerl)
  ImageView mIvGuardianAngerl;
  @BindView(R.id.rl_guardian)
  RelativeLayout mRlGuardian;
  @BindView(R.id.iv_return)
  ImageView mIvReturn;
  @BindView(R.id.ll_return)
  LinearLayout mLlReturn;
  @BindView(R.id.ll_no_real)
  QMUIRelativeLayout mLlNoReal;
  @BindView(R.id.ll_real)
  QMUIRelativeLayout mLlReal;
  @BindView(R.id.ll_edit)
  LinearLayout mLlEdit;
  @BindView(R.id.iv_user_vip)
  ImageView mIvUserVip;
  @BindView(R.id.rl_voice_desc_me)
  RelativeLayout mRlVoiceDescMe;
  /**
   * Built together with tabTitles in setupPagers and kept in the same order, so tab i shows page
   * i.
   */
  private List<Fragment> fragments;
  private List<String> tabTitles;
  private AlertViewInfo alertViewInfo = new AlertViewInfo();
  /**
   * Stays null until a detail reply parses, and onClick returns at once while it is null.
   */
  private TaDetailInfo taDetailInfo;
  /**
   * Sent in both requests and compared with the current user's account to choose the own-profile
   * layout.
   */
  private String taAccid;
  private VoicePlayer voicePlayer;
  /**
   * True when nothing is playing (not yet started, paused or finished). A tap on the voice row
   * plays when this is true and pauses when it is false.
   */
  private Boolean voiceReady = true;
  /**
   * "1" until the first play, then "2". With "1" a tap loads the URL and creates a new countdown.
   * With "2" it resumes the player and restarts the existing countdown.
   */
  private String voiceState = "1";
  /**
   * Created on the first play in startVoiceCountdown and reused after that.
   */
  private CountDownTimer voiceCountDown;
  private TaIntimateBean intimateInfo;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The pages are built anew on each detail load, so the system restores neither the old ones,
    // which need the pager, nor the pager's state (its layout does not save it).
    super.onCreate(null);
    setContentView(R.layout.activity_eleventh_user_detail);
    // Views must be bound before initData, because both reply callbacks write to them.
    ButterKnife.bind(this);
    // Only API 21 and up have setStatusBarColor. The layout flag lets the content draw under the
    // now transparent status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    initData();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void initData() {
    // Created before any request, so the voice row can use it as soon as the detail arrives.
    voicePlayer = new VoicePlayer();
    Bundle bundle = getIntent().getExtras();
    // Without extras no detail request is sent, so taDetailInfo stays null and every click is
    // ignored.
    if (bundle != null) {
      taAccid = bundle.getString("yunxinAccid");
      loadTaDetail(taAccid);
    }
    // Neither request waits for the other. The guardian clicks need both replies, because they
    // read taDetailInfo and intimateInfo.
    loadIntimateData(taAccid);
  }

  private void setupTabs() {
    // Returns while the pages are not built yet. setupPagers fills both lists first and then calls
    // this method.
    if (fragments == null) {
      return;
    }
    FragmentPageAdapter fragmentPagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
    mContentViewPager.setAdapter(fragmentPagerAdapter);
    mContentViewPager.setCurrentItem(0, false);
    QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
    for (String title : tabTitles) {
      // In each pair the first value is for an unselected tab and the second for the selected one:
      // 15sp gray text grows to 20sp dark text on selection.
      QMUITab tabItem = tabBuilder.setText(title)
          .setTextSize(DensityUtil.sp2px(this, 15), DensityUtil.sp2px(this, 20))
          .setColor(ResourceHelper.getColor(this, R.color.c_999999), ResourceHelper.getColor(this, R.color.c_333333))
          .build(this);
      mTabSegment.addTab(tabItem);
    }
    // The same 20dp is used as the gap between tabs and as the segment's left and right padding.
    int space = DensityUtil.dp2px(this, 20);
    mTabSegment.setItemSpaceInScrollMode(space);
    mTabSegment.setPadding(space, 0, space, 0);
    Drawable sectionDivider = ResourceHelper.getDrawable(this, R.drawable.img_eleventh_top_tab_tag);
    SectionDividerDecoration sectionDividerDecoration =
        new SectionDividerDecoration(this, sectionDivider, false, false);
    mTabSegment.setIndicator(sectionDividerDecoration);
    // false tells the segment to keep the tabs added above rather than take titles from the
    // adapter.
    mTabSegment.setupWithViewPager(mContentViewPager, false);
    mTabSegment.setMode(0);
    mTabSegment.setHideIndicatorWhenTabCountLessTwo(false);
    mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {

      @Override
      public void onTabSelected(int index) {
        // Only selection is forwarded. The selected index goes to the pager's setCurrentPosition.
        mContentViewPager.setCurrentPosition(index);
      }

      @Override
      public void onTabReselected(int index) {
      }

      @Override
      public void onTabUnselected(int index) {
      }

      @Override
      public void onDoubleTap(int index) {
      }
    });
  }

  private void loadIntimateData(String taYunxinAccid) {
    Map<String, String> map = new ParamMap<>();
    map.put("taYunxinAccid", taYunxinAccid);
    ApiClient.request(this, map, "/v1/ta/getIntimateData", new SuccessCallback() {
      @Override
      public void onSuccess(String result) {
        intimateInfo = GsonHelper.parseObject(result, TaIntimateBean.class);
        // A reply that doesn't parse leaves the guardian views as the layout set them.
        if (intimateInfo == null) {
          return;
        }
        // For a guarded profile the frame changes and the guardian's avatar loads into the icon.
        // Otherwise only the plain frame is set and the icon keeps its current image.
        if (intimateInfo.isIsGuard()) {
          mIvGuardianAngerl.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_guardian_angerl_vatar));
          ImageLoadUtils.loadImage(mImgGuardianAngerIcon, intimateInfo.getAvatar());
        } else {
          mIvGuardianAngerl.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_guardian_angerl));
        }
        // Rotates from 0 toward 20 degrees about the view's centre.
        Animation rotateAnimation = new RotateAnimation(
            0,
            20,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f);
        // CycleInterpolator(1) runs one sine cycle per run, so the frame swings to +20, back
        // through 0 to -20 and back to 0. With one repeat at 500 ms per run the wobble lasts about
        // a second.
        rotateAnimation.setInterpolator(new CycleInterpolator(1));
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setDuration(500);
        mIvGuardianAngerl.startAnimation(rotateAnimation);
      }
    });
  }

  private void loadTaDetail(final String yunxinAccid) {
    Map<String, String> map = new ParamMap<>();
    map.put("yunxinAccid", yunxinAccid);
    ApiClientLite.request(
        this,
        map,
        "/v1/ta/detail",
        hashCode(),
        new ApiCallback() {
          @Override
          public void onSuccess(String result) {
            taDetailInfo = GsonHelper.parseObject(result, TaDetailInfo.class);
            // If the reply doesn't parse, the header stays empty, no pager is built and clicks
            // stay inert.
            if (taDetailInfo == null) {
              return;
            }
            bindDetailInfo(taDetailInfo);
            // The raw reply is stored under "userDetailInfo" before setupPagers creates the
            // fragments. Each load replaces the stored value.
            PreferenceStore.put("userDetailInfo", result);
            setupPagers();
          }

          @Override
          public void onFail(String code, String msg) {
          }
        });
  }

  private void setupPagers() {
    // Makes new page and title lists on every detail load. Both fragments get the pager so they
    // can work with it.
    fragments = new ArrayList<>();
    EleventhUserDetailDataFragment dataFragment = new EleventhUserDetailDataFragment(mContentViewPager);
    UserDynamicFragment dynamicFragment = new UserDynamicFragment(mContentViewPager);
    fragments.add(dataFragment);
    fragments.add(dynamicFragment);
    tabTitles = new ArrayList<>();
    tabTitles.add("资料");
    tabTitles.add("动态");
    setupTabs();
  }

  private void bindDetailInfo(TaDetailInfo data) {
    setupBanner(data);
    mTvName.setText(data.getName());
    mTvId.setText("ID:" + data.getId());
    mTvAge.setText("" + data.getAge());
    // The VIP badge shows only when getIsVip is exactly 1.
    if (data.getIsVip() == 1) {
      mIvUserVip.setVisibility(View.VISIBLE);
    } else {
      mIvUserVip.setVisibility(View.GONE);
    }
    // Sex 1 gets the female age background. Any other value gets the male one.
    mTvAge.setBackgroundResource(
        data.getSex() == 1 ? R.drawable.img_eleventh_mine_female_age : R.drawable.img_eleventh_mine_male_age);
    // Sex 2 uses the male tier bands 1, 2–6, 7–10, 11–20, 21–30 and over 30. Any other sex uses
    // 1–5, 6–10, 11–15, 16–20, 21–30 and over 30. Single-digit levels get a leading space and 10
    // or more do not: male level 8 shows " 8" on the third male badge, female level 8 shows " 8"
    // on the second female badge. A level of 0 or below matches no band and leaves the badge as it
    // was.
    if (data.getSex() == 2) {
      if (data.getLevel() == 1) {
        mTvLevel.setText(" " + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_1_male));
      } else if (data.getLevel() >= 2 && data.getLevel() <= 6) {
        mTvLevel.setText(" " + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_2_male));
      } else if (data.getLevel() >= 7 && data.getLevel() <= 10) {
        if (data.getLevel() == 10) {
          mTvLevel.setText("" + data.getLevel());
        } else {
          mTvLevel.setText(" " + data.getLevel());
        }
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_3_male));
      } else if (data.getLevel() >= 11 && data.getLevel() <= 20) {
        mTvLevel.setText("" + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_4_male));
      } else if (data.getLevel() >= 21 && data.getLevel() <= 30) {
        mTvLevel.setText("" + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_5_male));
      } else if (data.getLevel() > 30) {
        mTvLevel.setText("" + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_5_male));
      }
    } else {
      if (data.getLevel() >= 1 && data.getLevel() <= 5) {
        mTvLevel.setText(" " + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_1_female));
      } else if (data.getLevel() >= 6 && data.getLevel() <= 10) {
        if (data.getLevel() == 10) {
          mTvLevel.setText("" + data.getLevel());
        } else {
          mTvLevel.setText(" " + data.getLevel());
        }
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_2_female));
      } else if (data.getLevel() >= 11 && data.getLevel() <= 15) {
        mTvLevel.setText("" + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_3_female));
      } else if (data.getLevel() >= 16 && data.getLevel() <= 20) {
        mTvLevel.setText("" + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_4_female));
      } else if (data.getLevel() >= 21 && data.getLevel() <= 30) {
        mTvLevel.setText("" + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_5_female));
      } else if (data.getLevel() > 30) {
        mTvLevel.setText("" + data.getLevel());
        mTvLevel.setBackground(getResources().getDrawable(R.drawable.img_level_5_male));
      }
    }
    // With no voice info or no duration the row is hidden. Otherwise the duration is shown with a
    // ” mark, e.g. "15”".
    if (data.getVoiceDescInfo() == null || data.getVoiceDescInfo().getDur() == null) {
      mRlVoiceDesc.setVisibility(View.GONE);
    } else {
      mTvVoiceDesc.setText(data.getVoiceDescInfo().getDur() + "”");
      mRlVoiceDesc.setVisibility(View.VISIBLE);
    }
    if (data.isIsLike()) {
      mTvLiked.setText("已关注");
      mIvLiked.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_like));
    } else {
      mTvLiked.setText("关注");
      mIvLiked.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_unlike));
    }
    // This is set from the photo check here and then set again below for the viewer's own profile.
    if (data.getSelfPhotoAuth() == 1) {
      mLlReal.setVisibility(View.VISIBLE);
    } else {
      mLlReal.setVisibility(View.GONE);
    }
    // On the viewer's own profile the bottom bar, guardian area and voice row are hidden and the
    // edit and record entries are shown. The no-real entry ends up visible on both branches below.
    // The real badge comes back only when the photo check is 1.
    if (taAccid.equals(AppPrefs.getUserNimAccid())) {
      mRlBottom.setVisibility(View.GONE);
      mRlGuardian.setVisibility(View.GONE);
      mLlNoReal.setVisibility(View.VISIBLE);
      mRlVoiceDescMe.setVisibility(View.VISIBLE);
      mLlEdit.setVisibility(View.VISIBLE);
      mLlReal.setVisibility(View.GONE);
      mRlVoiceDesc.setVisibility(View.GONE);
      if (data.getSelfPhotoAuth() == 1) {
        mLlReal.setVisibility(View.VISIBLE);
      } else {
        mLlNoReal.setVisibility(View.VISIBLE);
      }
    } else {
      // On another user's profile the follow, voice-call, chat and guardian controls are shown.
      // The edit and own-profile entries keep their layout visibility.
      mLlLiked.setVisibility(View.VISIBLE);
      mLlDetailsVoice.setVisibility(View.VISIBLE);
      mLlChat.setVisibility(View.VISIBLE);
      mRlGuardian.setVisibility(View.VISIBLE);
    }
  }

  private void setupBanner(TaDetailInfo taDetailInfo) {
    // With no detail or a null photo list the banner is never set up or started.
    if (taDetailInfo == null) {
      return;
    }
    if (taDetailInfo.getPhotos() == null) {
      return;
    }
    // An empty list gets the cover picture added so the banner has one image. This changes the
    // bean's own list, which showPhotoPreview reads later.
    if (taDetailInfo.getPhotos().size() == 0) {
      taDetailInfo.getPhotos().add(taDetailInfo.getCoverPic());
    }
    mBannerUserAlbum.setImageLoader(new GlideImageLoader());
    mBannerUserAlbum.setImages(taDetailInfo.getPhotos());
    // Switches slides every 5000 ms while auto-play is on.
    mBannerUserAlbum.setDelayTime(5000);
    mBannerUserAlbum.setBannerStyle(2);
    mBannerUserAlbum.setIndicatorGravity(53);
    mBannerUserAlbum.isAutoPlay(true);
    mBannerUserAlbum.setOnBannerListener(new BannerClickListener() {

      @Override
      public void onBannerClick(int position) {
        // The banner position is the index into the photo list, and the preview opens at that same
        // index.
        showPhotoPreview(position);
      }
    });
    mBannerUserAlbum.start();
  }

  @OnClick
  @Override
  public void onClick(View v) {
    // Every click, even back, is ignored until the detail has loaded.
    if (taDetailInfo == null) {
      return;
    }

    int id = v.getId();
    if (id == R.id.rl_voice_desc) {
      // Two cases play. A first play sets the URL and starts a new countdown. A resume plays again
      // and restarts the existing timer. Each case sets voiceState to "2" and voiceReady to false,
      // so the next tap pauses.
      if (voiceReady) {
        if (voiceState.equals("1")) {
          mIvVoicePaly.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_voice_desc_pause));
          voicePlayer.setDataSource(taDetailInfo.getVoiceDescInfo().getUrl());
          voiceReady = false;
          voicePlayer.play();
          voiceState = "2";
          startVoiceCountdown();
        } else {
          mIvVoicePaly.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_voice_desc_pause));
          voiceCountDown.start();
          voiceReady = false;
          voicePlayer.play();
          voiceState = "2";
        }
      } else {
        // Pausing puts the full duration text back, stops the timer and sets voiceReady to true.
        // voiceState stays "2", so the next tap resumes rather than reloading.
        voicePlayer.pause();
        mIvVoicePaly.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_voice_desc_play));
        mTvVoiceDesc.setText(taDetailInfo.getVoiceDescInfo().getDur() + "”");
        voiceCountDown.cancel();
        voiceReady = true;
      }
    } else if (id == R.id.img_guardian_anger_icon) {
      if (intimateInfo == null) {
        return;
      }
      // The guardian icon and the guardian area open the same dialog with the same arguments, all
      // passed as strings.
      GuardianDetailDialog guardianDetailDialog = new GuardianDetailDialog();
      Bundle bundle = new Bundle();
      bundle.putString("avatar", taDetailInfo.getAvatar());
      bundle.putString("myavatar", intimateInfo.getAvatar());
      bundle.putString("yunxinAccid", taAccid);
      bundle.putString("intimate", "" + intimateInfo.getIntimate());
      bundle.putString("guardmin", "" + intimateInfo.getGuardMin());
      guardianDetailDialog.setArguments(bundle);
      // Uses the platform fragment manager, not the support one the pager uses.
      guardianDetailDialog.show(getFragmentManager(), "");
    } else if (id == R.id.rl_guardian) {
      if (intimateInfo == null) {
        return;
      }
      GuardianDetailDialog guardianDetailDialog = new GuardianDetailDialog();
      Bundle bundle = new Bundle();
      bundle.putString("avatar", taDetailInfo.getAvatar());
      bundle.putString("myavatar", intimateInfo.getAvatar());
      bundle.putString("yunxinAccid", taAccid);
      bundle.putString("intimate", "" + intimateInfo.getIntimate());
      bundle.putString("guardmin", "" + intimateInfo.getGuardMin());
      guardianDetailDialog.setArguments(bundle);
      guardianDetailDialog.show(getFragmentManager(), "");
    } else if (id == R.id.ll_liked) {
      // The icon, label and local flag change before the request is sent. updateLike's callbacks
      // leave them alone, so the page shows the toggled state whatever the reply.
      if (taDetailInfo.isIsLike()) {
        mIvLiked.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_unlike));
        mTvLiked.setText("关注");
        taDetailInfo.setIsLike(false);
        updateLike("2");
      } else {
        mTvLiked.setText("已关注");
        mIvLiked.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_like));
        taDetailInfo.setIsLike(true);
        updateLike("1");
      }
    } else if (id == R.id.ll_details_voice) {
      // Voice call and chat both go through ClickThrottle, which drops taps that come too close
      // together.
      if (!ClickThrottle.isClickAllowed()) {
        return;
      }
      RouteNavigator.checkVoiceChatScene(this, taAccid, 1);
    } else if (id == R.id.ll_chat) {
      if (!ClickThrottle.isClickAllowed()) {
        return;
      }
      NimUIKit.startP2PSession(this, taAccid);
    } else if (id == R.id.ll_hi) {
      // The greeting is keyed by the numeric profile id, not the account string.
      sendGreet(taDetailInfo.getId());
    } else if (id == R.id.ll_return) {
      finish();
    } else if (id == R.id.ll_edit) {
      // The edit, record and take-photo entries each navigate away and then finish this page.
      RouteNavigator.navigateToPersonInfo();
      finish();
    } else if (id == R.id.rl_voice_desc_me) {
      RouteNavigator.navigateToVoiceRecord();
      finish();
    } else if (id == R.id.ll_no_real) {
      RouteNavigator.navigateToTakePhoto();
      finish();
    }
  }

  private void sendGreet(int taId) {
    Map<String, String> map = new ParamMap<>();
    map.put("id", "" + taId);
    ApiClientLite.request(this,
        map,
        "/v1/ta/greet",
        hashCode(),
        new ApiCallback() {
          @Override
          public void onSuccess(String result) {
            // On success the hi icon is swapped and its row disabled, so greeting again needs a
            // fresh visit.
            mIvHi.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_unhi));
            mLlHi.setEnabled(false);
            ToastUtils.show("搭讪成功");
            GreetBean greetBean = JsonUtil.parseObject(result, GreetBean.class);

            // A nonzero giveGreetNum adds a second toast and a dialog that gets the count as a
            // string.
            if (greetBean.getGiveGreetNum() != 0) {
              ToastUtils.show(getString(R.string.say_hello));
              ChatUpDialog chatUpDialog = new ChatUpDialog();
              Bundle bundle = new Bundle();
              bundle.putString("giveGreetNum", "" + greetBean.getGiveGreetNum());
              chatUpDialog.setArguments(bundle);
              chatUpDialog.show(getFragmentManager(), "");
            }
          }

          @Override
          public void onFail(String code, String msg) {
            // On failure the server message is shown and the hi row stays enabled.
            ToastUtils.show(msg);
          }
        });
  }

  private void startVoiceCountdown() {
    // Appending "000" turns the seconds string into milliseconds: "15" becomes 15000 ms. A value
    // that isn't a whole number makes parseLong throw. The timer ticks every 1000 ms.
    voiceCountDown = new CountDownTimer(Long.parseLong(taDetailInfo.getVoiceDescInfo().getDur() + "000"), 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division shows whole seconds left, e.g. 14999 ms shows "14”".
        mTvVoiceDesc.setText((millisUntilFinished / 1000) + "”");
      }

      @Override
      public void onFinish() {
        // When the timer finishes it puts back the play icon and the full duration and sets
        // voiceReady to true. voiceState stays "2", so the next tap resumes through the existing
        // timer.
        mIvVoicePaly.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_voice_desc_play));
        mTvVoiceDesc.setText(taDetailInfo.getVoiceDescInfo().getDur() + "”");
        voiceReady = true;
      }
    }.start();
  }

  // 1：关注  2：取消关注
  private void updateLike(String status) {
    Map<String, String> map = new ParamMap<>();
    // The numeric profile id and the status are both sent as strings.
    map.put("id", "" + taDetailInfo.getId());
    map.put("status", status);
    ApiClientLite.request(this,
        map,
        "/v1/ta/like",
        hashCode(),
        new ApiCallback() {
          @Override
          public void onSuccess(String result) {
          }

          @Override
          public void onFail(String code, String msg) {
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the player if initData created it.
    if (voicePlayer != null) {
      voicePlayer.release();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only runs once something has played. It then does what a pause tap does, so the page shows
    // the play icon and full duration on return.
    if (voiceState.equals("2")) {
      // These checks return before touching the player when there is no detail, no duration or no
      // player.
      if (taDetailInfo == null) {
        return;
      }
      if (taDetailInfo.getVoiceDescInfo().getDur() == null) {
        return;
      }
      if (voicePlayer == null) {
        return;
      }
      voicePlayer.pause();
      mIvVoicePaly.setImageDrawable(getResources().getDrawable(R.drawable.img_eleventh_details_voice_desc_play));
      mTvVoiceDesc.setText(taDetailInfo.getVoiceDescInfo().getDur() + "”");
      voiceCountDown.cancel();
      voiceReady = true;
    }
  }

  private void showPhotoPreview(int position) {
    // A new list is built on each tap, so earlier previews never leak into this one.
    ArrayList<String> urls = new ArrayList<>();
    urls.clear();
    if (taDetailInfo == null) {
      return;
    }
    if (taDetailInfo.getPhotos() == null) {
      return;
    }
    // Uses the same cover fallback as setupBanner, in case the list is empty here.
    if (taDetailInfo.getPhotos().size() == 0) {
      taDetailInfo.getPhotos().add(taDetailInfo.getCoverPic());
    }
    if (taDetailInfo != null && taDetailInfo.getPhotos().size() != 0) {
      urls.addAll(taDetailInfo.getPhotos());
    }
    // The same URLs serve as large and small images, saving is off, and the preview starts at the
    // tapped position.
    new PhotoPagerConfig.Builder(this)
        .setBigImageUrls(urls)
        .setSmallImageUrls(urls)
        .setSavaImage(false)
        .setPosition(position)
        .setOpenDownAnimate(true)
        .build();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // This runs after super has begun finishing the page. Because it resets voiceState, the pause
    // step in onPause is skipped on this path.
    voiceState = "1";
  }

  /**
   * Empty, with no view ids. Real click handling lives in onClick(View).
   */
  @OnClick
  public void onClick() {
  }
}

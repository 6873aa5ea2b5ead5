/*
 * Shows the signed-in user's own profile tab. When the view is created it starts the banner
 * request and builds a four-column function grid from the male or female name and icon lists. Each
 * time the tab is resumed as tab 3, or un-hidden, it fetches the user's base info and binds it to
 * the labels, badges and level tag. The fields userInfo and loadCount are shared between that bind
 * and the click handlers: clicks that need the user are ignored until the first response, and some
 * grid and animation changes run only on the first bind. A HeadChangeEvent opens the image picker,
 * and an AddressHolder event uploads the chosen file and then submits its URL as the new avatar.
 */
package com.bridario.module_eleventh.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylavex.lib.activity.BindingPhoneActivity;
import com.sylavex.lib.activity.DetailsDynamicListActivity;
import com.sylavex.lib.activity.MyGuardListActivity;
import com.sylavex.lib.activity.SettingActivity;
import com.sylavex.lib.bean.BannerListInfo;
import com.sylavex.lib.bean.ImgHeadBean;
import com.sylavex.lib.bean.UserInfo;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.PermissionRequest;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.BaseQuickAdapter;
import unnamed.AppPrefs;
import unnamed.BaseFragment;
import unnamed.ImageUploadCallback;
import unnamed.ChangeHeadDialog;
import unnamed.AddressHolder;
import unnamed.HeadChangeEvent;
import unnamed.H5Urls;
import unnamed.JsonUtil;
import unnamed.GsonHelper;
import unnamed.ApiClient;
import unnamed.SuccessCallback;
import unnamed.RouteNavigator;
import unnamed.JsonListUtil;
import unnamed.GlideImageLoader;
import unnamed.ImageLoadUtils;
import unnamed.Flip3DAnimation;
import unnamed.UpaiyunUploader;
import unnamed.ClickThrottle;
import unnamed.ConfirmDialog2;
import unnamed.PictureSelector;
import unnamed.PictureMimeType;
import unnamed.DensityUtil;
import unnamed.AppResource;
import unnamed.LuckHelperAdapter;
import unnamed.LuckHelperItem;
import unnamed.BannerClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ParamMap;
import unnamed.ResourceHelper;

/**
 * 个人主页Fragment
 */

public class EleventhMineFragment extends BaseFragment {
    @BindView(AppResource.id.ll_age)
    QMUILinearLayout mLlAge;

    @BindView(AppResource.id.img_mine_sex)
    ImageView mImgMineSex;

    @BindView(AppResource.id.btn_edit_info)
    QMUIButton mBtnEditInfo;    //编辑资料

    @BindView(AppResource.id.tv_level)
    TextView mTvLevel;      // 用户等级

    @BindView(AppResource.id.img_head)
    QMUIRadiusImageView2 mImgHead;

    @BindView(AppResource.id.tv_name)
    TextView mTvName;

    @BindView(AppResource.id.tv_id)
    TextView mTvId;

    @BindView(AppResource.id.tv_desc)
    TextView mTvDesc;

    @BindView(AppResource.id.tv_age)
    TextView mTvAge;

    @BindView(AppResource.id.tv_like_me_num)
    TextView mTvLikeMeNum;   //喜欢我的人数

    @BindView(AppResource.id.tv_my_like_num)
    TextView mTvMyLikeNum;   //我喜欢的人数

    @BindView(AppResource.id.tv_my_visitor_num)
    TextView mTvMyVisitorNum;  //我的访客人数

    @BindView(AppResource.id.tv_like_each_ohter_num)
    TextView mTvLikeEachOhterNum;  //我浏览的人数

    @BindView(AppResource.id.tv_diamond_num)
    TextView mTvDiamondNum;  //钻石数

    @BindView(AppResource.id.tv_vip_status)
    TextView mTvVipStatus;  //会员状态

    @BindView(AppResource.id.tv_vip_content)
    TextView mTvVipContent;  //会员内容

    @BindView(AppResource.id.tv_point_num)
    TextView mTvPointNum;  //我的积分 女生
    //  钻石、会员、积分 布局
    @BindView(AppResource.id.ll_diamond)
    LinearLayout mLlDiamond;  //我的钻石
    @BindView(AppResource.id.ll_vip)
    LinearLayout mLlVip;        //我的会员 男生
    @BindView(AppResource.id.ll_point)
    LinearLayout mLlPoint;       //我的积分 女生
    @BindView(AppResource.id.img_mine_vip_tag1)
    ImageView mImgMineVipTag1;  // 会员标签
    @BindView(AppResource.id.img_mine_vip_tag2)
    ImageView mImgMineVipTag2;  // 会员标签
    @BindView(AppResource.id.img_mine_userVip)
    ImageView mImgMineUserVip;  // 会员用户标签

    @BindView(AppResource.id.ll_vip_tag)
    LinearLayout mLlVipTag;     // 会员图标

    @BindView(AppResource.id.btn_audio)
    QMUIRoundButton mBtnAudio; //音频 去录制

    @BindView(AppResource.id.iv_audio)
    ImageView mIvAudio; //音频

    @BindView(AppResource.id.ll_like_me)
    LinearLayout mLlLikeMe;  //喜欢我的人
    @BindView(AppResource.id.ll_my_like)
    LinearLayout mLlMyLike; //我喜欢的人
    @BindView(AppResource.id.ll_my_visitor)
    LinearLayout mLlMyVisitor;  //我的访客
    @BindView(AppResource.id.ll_like_each_ohter)
    LinearLayout mLlLikeEachOhter; //我浏览的

    @BindView(AppResource.id.rv_mine_function)
    RecyclerView mRvMineFunction; //RecyclerView

    @BindView(AppResource.id.banner_mine)
    Banner mBannerMine;  //Banner轮播

    /**
     * Built over functionItems in setupViews; the item-click listener is attached to it there.
     */
    private LuckHelperAdapter functionAdapter;
    private Unbinder unbinder;
    /**
     * Read from AppPrefs in setupViews. Value 1 selects the female lists and hides the VIP row;
     * any other value selects the male lists and hides the points row.
     */
    private int userType = 0;           // 用户性别，1是女性用户
    /**
     * Replaced by every user-info response and stays null until the first one arrives. Both click
     * handlers return early while it is null, because they read ids, VIP state and the phone flag
     * from it.
     */
    private UserInfo userInfo;          // 账户信息
    /**
     * Kept after the request so that a banner click at index i reads the same entry whose cover
     * image was placed at index i.
     */
    private ArrayList<BannerListInfo> bannerInfos;      //Banner轮播
    /**
     * Counts only the binds that got past the null and view checks, so loadCount == 1 marks the
     * first real bind.
     */
    private int loadCount = 0;

    //  男性功能
    private List<String> maleFunctionNames = new ArrayList<>(Arrays.asList(
            "领取话费", "邀请有奖", "我的守护", "实名认证", "真人认证", "我的动态", "我的收益", "我的相册", "帮助与反馈", "缘分助手", "设置"));
    /**
     * Parallel to maleFunctionNames: the icon at index i belongs to the name at index i. Both
     * lists hold 11 entries, and the build loop in setupViews reads icons by the name index, so
     * the two lists must stay the same length.
     */
    private List<Integer> maleFunctionIcons = new ArrayList<>(Arrays.asList(
            AppResource.drawable.img_eleventh_mine_phone_fee_h, AppResource.drawable.img_eleventh_mine_invite_friends,
            AppResource.drawable.img_eleventh_mine_my_guard, AppResource.drawable.img_eleventh_mine_real_authentication_n,
            AppResource.drawable.img_eleventh_mine_myself_authentication_n, AppResource.drawable.img_eleventh_mine_my_dynamic_n,
            AppResource.drawable.img_eleventh_mine_my_income_n, AppResource.drawable.img_eleventh_mine_my_album_n,
            AppResource.drawable.img_eleventh_mine_help_and_suggest_n, AppResource.drawable.img_eleventh_mine_fate_helper_n,
            AppResource.drawable.img_eleventh_mine_my_setting_n));
    //  女性功能
    private List<String> femaleFunctionNames = new ArrayList<>(Arrays.asList(
            "缘分助手", "邀请有奖", "我的相册", "我的动态", "我的守护", "真人认证", "实名认证", "会员中心", "领取话费", "帮助与反馈", "设置"));
    /**
     * Parallel to femaleFunctionNames by index, 11 entries each, with the same length rule as the
     * male lists.
     */
    private List<Integer> femaleFunctionIcons = new ArrayList<>(Arrays.asList(
            AppResource.drawable.img_eleventh_mine_fate_helper, AppResource.drawable.img_eleventh_mine_invite_friends,
            AppResource.drawable.img_eleventh_mine_my_album_n, AppResource.drawable.img_eleventh_mine_my_dynamic_n,
            AppResource.drawable.img_eleventh_mine_my_guard_n, AppResource.drawable.img_eleventh_mine_myself_authentication_n,
            AppResource.drawable.img_eleventh_mine_real_authentication_n, AppResource.drawable.img_eleventh_mine_my_vip_n,
            AppResource.drawable.img_eleventh_mine_phone_fee_n, AppResource.drawable.img_eleventh_mine_help_and_suggest_n,
            AppResource.drawable.img_eleventh_mine_my_setting_n));

    /**
     * Copy of the chosen gender's names. The grid's real contents live in functionItems, which can
     * also gain a task-center item that never appears in functionNames.
     */
    private List<String> functionNames = new ArrayList<>();
    private List<Integer> functionIcons = new ArrayList<>();
    private List<LuckHelperItem> functionItems = new ArrayList<>();

    /**
     * Uses no arguments; every setting comes from AppPrefs and the network once the view exists.
     */
    public static EleventhMineFragment newInstance() {
        return new EleventhMineFragment();
    }

    /**
     * Registers for EventBus before inflating, so the avatar events are delivered from the moment
     * the view is built until onDestroy unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册EventBus
        EventBus.getDefault().register(this);
        View view = inflater.inflate(AppResource.layout.fragment_eleventh_mine, container, false);
        // Must run before setupViews, because setupViews writes to the bound views and the
        // RecyclerView.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound views are no longer valid, while pending requests can still
        // complete; their callbacks test getView() first.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消注册事件
        if (EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check avoids calling unregister on a fragment that was never
            // registered, for example when no view was ever created.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Starts the asynchronous banner request, styles the age chip and hides one of the VIP or
     * points rows by gender, then builds the function grid and its click listener.
     */
    private void setupViews() {
        // banner图
        loadBanners();
        // 获取用户类型，  性别 ，1是女性，2是男性
        userType = AppPrefs.getUserSex();
        // Example: sex 1 gives a pink age chip, the female icon, a hidden VIP row and the 11
        // female functions; sex 2 or any other value gives the blue chip, the male icon and a
        // hidden points row.
        if (userType == 1) {
            //  女性用户
            mLlAge.setBackgroundColor(ResourceHelper.getColor(getActivity(), AppResource.color.c_FD4C84));
            mLlAge.setRadius(DensityUtil.dp2px(getActivity(), 6));
            mImgMineSex.setImageDrawable(ResourceHelper.getDrawable(getActivity(), AppResource.drawable.img_eleventh_mine_female));

            //  视图设置
            mLlVip.setVisibility(View.GONE);

            //  功能图标设置
            functionNames.addAll(femaleFunctionNames);
            functionIcons.addAll(femaleFunctionIcons);

        } else {
            //  男性用户
            mLlAge.setBackgroundColor(ResourceHelper.getColor(getActivity(), AppResource.color.c_4DC1F7));
            mLlAge.setRadius(DensityUtil.dp2px(getActivity(), 6));
            mImgMineSex.setImageDrawable(ResourceHelper.getDrawable(getActivity(), AppResource.drawable.img_eleventh_mine_male));

            //  视图设置
            mLlPoint.setVisibility(View.GONE);

            //  功能图标设置
            functionNames.addAll(maleFunctionNames);
            functionIcons.addAll(maleFunctionIcons);
        }

        // Builds one LuckHelperItem per name, taking the icon at the same index from
        // functionIcons.
        for (int i = 0; i < functionNames.size(); i++) {
            LuckHelperItem luckHelperItem = new LuckHelperItem();
            luckHelperItem.setName(functionNames.get(i));
            luckHelperItem.setIconRes(functionIcons.get(i));
            functionItems.add(luckHelperItem);
        }

        // 根据导航的数据设置RecyclerView的图标和文字
        functionAdapter = new LuckHelperAdapter(getActivity(), AppResource.layout.item_eleventh_mine_function, functionItems);

        // 设置每行4个图标
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // With four columns, 11 items fill rows of 4, 4 and 3; after the task center is inserted,
        // 12 items fill three full rows.
        mRvMineFunction.setLayoutManager(gridLayoutManager);
        mRvMineFunction.setAdapter(functionAdapter);

        // 功能点击事件监听
        setFunctionClickListener();
    }

    //  功能点击事件
    private void setFunctionClickListener() {
        // Ignores taps until the user info has loaded, while the name list is empty, or when the
        // click throttle refuses. It then dispatches on the item's display name, so each branch
        // string must match the list entries exactly.
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (userInfo == null) {
                    return;
                }
                if (functionNames.size() == 0) {
                    return;
                }
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                // The name is read from functionItems, not functionNames, because inserting the
                // task center shifts positions. Example: in the female grid after the insert,
                // position 2 is 任务中心 and 我的相册 moves to position 3.
                String functionName = functionItems.get(position).getName();
                if (functionName.equals("领取话费")) {
                    // 跳转签到领话费
                    RouteNavigator.navigateToWebView("签到领话费", H5Urls.signUrl);
                } else if (functionName.equals("邀请有奖")) {
                    // 跳转到邀请有奖页面
                    RouteNavigator.navigateToWebView("邀请有奖", H5Urls.inviteUrl);
                } else if (functionName.equals("实名认证")) {
                    // 跳转实名认证
                    if (userInfo.getRealTaAuth() == 1) {
                        // Status 1 and status 2 only show a toast; any other value opens the
                        // real-name flow.
                        ToastUtils.show("实名认证已成功");
                    } else if (userInfo.getRealTaAuth() == 2) {
                        ToastUtils.show("实名认证审核中...");
                    } else {
                        RouteNavigator.navigateToRealCertification();
                    }
                } else if (functionName.equals("真人认证")) {
                    // 跳转真人认证界面
                    if (userInfo.getSelfPhotoAuth() == 1) {
                        // Uses the same status scheme as real-name auth: 1 and 2 only toast, and
                        // any other value opens the photo-taking page.
                        ToastUtils.show("真人认证已成功");
                    } else if (userInfo.getSelfPhotoAuth() == 2) {
                        ToastUtils.show("真人认证审核中...");
                    } else {
                        RouteNavigator.navigateToTakePhoto();
                    }
                } else if (functionName.equals("我的动态")) {
                    // 跳转到我的动态页面
                    PreferenceStore.put("personListInfos", "");
                    // The cached value "personListInfos" is cleared to an empty string first, and
                    // the user id is passed as a string under the key "id".
                    Bundle bundle = new Bundle();
                    bundle.putString("id", userInfo.getId() + "");
                    getBaseActivity().startActivity(DetailsDynamicListActivity.class, bundle);
                } else if (functionName.equals("我的收益")) {
                    // 我的收益
                    RouteNavigator.navigateToGrades();
                } else if (functionName.equals("我的相册")) {
                    // 我的相册
                    RouteNavigator.navigateToAlbum();
                } else if (functionName.equals("我的守护")) {
                    // 我的守护
                    getBaseActivity().startActivity(MyGuardListActivity.class);
                } else if (functionName.equals("帮助与反馈")) {
                    //  帮助与反馈
                    RouteNavigator.navigateToWebView("帮助与反馈", H5Urls.helpAndFeedbackUrl);
                } else if (functionName.equals("缘分助手")) {
                    // 缘分助手
                    RouteNavigator.navigateToLuckHelper();
                } else if (functionName.equals("设置")) {
                    //  设置
                    Bundle bundle = new Bundle();
                    // Passes the phone-auth value from the latest user info to the settings page
                    // under the key "phoneAuth".
                    bundle.putInt("phoneAuth", userInfo.getPhoneAuth());
                    getBaseActivity().startActivity(SettingActivity.class, bundle);
                } else if (functionName.equals("会员中心")) {
                    // 会员中心
                    RouteNavigator.navigateToVipPage();
                } else if (functionName.equals("任务中心")) {
                    // 任务中心
                    RouteNavigator.navigateToWebView("任务中心", H5Urls.taskCenterUrl);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only tab index 3 triggers a reload on resume, so a resume while another tab is showing
        // makes no request. The value 1 passed here never opens the bind-phone page.
        if (AppPrefs.getCurTabIndex() == 3) {
            loadUserInfo(1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Un-hiding loads with from = 2, which is the only caller that lets a bind-phone prompt
        // open.
        if (!hidden) {
            loadUserInfo(2);
        }
    }

    /**
     * Posts scene=myTab to the base-info endpoint. The from value is carried into bindUserInfo: 1
     * for resume, 2 for un-hide.
     */
    private void loadUserInfo(final int from) {
        Map<String, String> paramMap = new ParamMap<String, String>();
        paramMap.put("scene", "myTab");

        ApiClient.request(getActivity(), paramMap, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // userInfo is stored even when the view is gone, so click handlers created later
                // still see the latest data.
                userInfo = JsonUtil.parseObject(response, UserInfo.class);
                bindUserInfo(userInfo, from);
            }
        });
    }

    private void bindUserInfo(UserInfo userInfo, int from) {
        // A response that arrives after the view is gone has nothing to show on.
        if (userInfo == null || getView() == null) {
            return;
        }
        // Incremented before any view work, so it equals 1 only during the first bind that reached
        // the views.
        loadCount++;
        // The general VIP tag and the VIP-user badge are always set to opposite visibilities:
        // isVip 1 shows the badge, and any other value shows the tag.
        mLlVipTag.setVisibility(userInfo.getIsVip() == 1 ? View.GONE : View.VISIBLE);
        mImgMineUserVip.setVisibility(userInfo.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        // 用户头像
        ImageLoadUtils.loadImage(mImgHead, userInfo.getAvatar());
        // 用户昵称
        mTvName.setText(userInfo.getName());
        // 用户ID
        mTvId.setText("ID:" + userInfo.getId());
        // 个性签名
        mTvDesc.setText(TextUtils.isEmpty(userInfo.getShortDesc()) ? "你还没有编辑个性签名哟~" : userInfo.getShortDesc());
        // 年龄
        mTvAge.setText(userInfo.getAge() + "");

        // 喜欢我的人数
        mTvLikeMeNum.setText(userInfo.getLikeMeNum() + "");

        // 我喜欢的人数
        mTvMyLikeNum.setText(userInfo.getMyLikeNum() + "");

        // 我的访客人数
        mTvMyVisitorNum.setText(userInfo.getViewMeNum() + "");

        // 我浏览的人数(缘分列表)
        mTvLikeEachOhterNum.setText(userInfo.getMyViewNum() + "");

        // 保存用户头像地址
        PreferenceStore.put("avatar", userInfo.getAvatar());

        // Numbers are turned into text with + "", because setText(int) would treat the value as a
        // resource id.
        mTvDiamondNum.setText(userInfo.getDiamondNum() + "");    // 钻石数
        mTvVipStatus.setText(userInfo.getIsVip() == 1 ? "已开通" : "未开通");
        // Example: a VIP user shows 已开通 with "到期:" followed by the limit time; everyone else shows
        // 未开通 and 会员中心.
        mTvVipContent.setText(userInfo.getIsVip() == 1 ? "到期:" + userInfo.getVipLimitTime() : "会员中心");
        // If getMoney returns a floating value, the int cast drops the fraction, so a money value
        // of 12.9 shows as 12.
        mTvPointNum.setText(userInfo.getPoint() + "积分 ≈ " + (int) userInfo.getMoney() + "元");    // 积分 女

        if (userInfo.getIsGuideToBindPhone() == 1) {
            // The bind-phone page opens only when the server asks for it and the load came from
            // un-hiding, not from onResume.
            if (from == 2) {
                // 绑定手机号
                getBaseActivity().startActivity(BindingPhoneActivity.class);
            }
        }

        //  录制音频引导提示
        if (userInfo.getVoiceDescInfo() == null || userInfo.getVoiceDescInfo().getDur() == null) {
            // The record prompt and its icon show whenever there is no voice info or it has no
            // duration; otherwise both are hidden.
            mBtnAudio.setVisibility(View.VISIBLE);
            mIvAudio.setVisibility(View.VISIBLE);
        } else {
            mBtnAudio.setVisibility(View.GONE);
            mIvAudio.setVisibility(View.GONE);
        }

        // 男性用户等级 用户等级
        if (userInfo.getSex() == 2) {
            // Tiers follow the server's sex field, not userType. For male users: level 1, 2–6,
            // 7–10, 11–20, and 21 and above, where 21–30 and above 30 share one background. Levels
            // of 0 or below match no branch, so the text and background stay as they were.
            if (userInfo.getLevel() == 1) {
                // 男等级1
                mTvLevel.setText(" " + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_1_male));

            } else if (userInfo.getLevel() >= 2 && userInfo.getLevel() <= 6) {
                // 男等级2
                mTvLevel.setText(" " + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_2_male));

            } else if (userInfo.getLevel() >= 7 && userInfo.getLevel() <= 10) {
                // 男等级3
                if (userInfo.getLevel() == 10) {
                    mTvLevel.setText(userInfo.getLevel() + "");
                } else {
                    mTvLevel.setText(" " + userInfo.getLevel());
                }
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_3_male));

            } else if (userInfo.getLevel() >= 11 && userInfo.getLevel() <= 20) {
                // 男等级4
                mTvLevel.setText(userInfo.getLevel() + "");
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_4_male));

            } else if (userInfo.getLevel() >= 21 && userInfo.getLevel() <= 30) {
                // 男等级5
                mTvLevel.setText(userInfo.getLevel() + "");
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_5_male));

            } else if (userInfo.getLevel() > 30) {
                // 男等级5
                mTvLevel.setText(userInfo.getLevel() + "");
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_5_male));

            }
        } else {
            // 女性用户等级
            if (userInfo.getLevel() >= 1 && userInfo.getLevel() <= 5) {
                // 女等级1
                mTvLevel.setText(" " + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_1_female));

            } else if (userInfo.getLevel() >= 6 && userInfo.getLevel() <= 10) {
                // 女等级2
                if (userInfo.getLevel() == 10) {
                    mTvLevel.setText(userInfo.getLevel() + "");
                } else {
                    mTvLevel.setText(" " + userInfo.getLevel());
                }
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_2_female));

            } else if (userInfo.getLevel() >= 11 && userInfo.getLevel() <= 15) {
                // 女等级3
                mTvLevel.setText(userInfo.getLevel() + "");
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_3_female));

            } else if (userInfo.getLevel() >= 16 && userInfo.getLevel() <= 20) {
                // 女等级4
                mTvLevel.setText(userInfo.getLevel() + "");
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_4_female));

            } else if (userInfo.getLevel() >= 21 && userInfo.getLevel() <= 30) {
                // 女等级5
                mTvLevel.setText(userInfo.getLevel() + "");
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_5_female));

            } else if (userInfo.getLevel() > 30) {
                // 女等级5
                mTvLevel.setText(userInfo.getLevel() + "");
                mTvLevel.setBackground(getResources().getDrawable(AppResource.drawable.img_level_5_female));

            }
        }

        // The insert happens only on the first bind. If that first response does not ask for the
        // task center, later responses never add it, and repeated binds never add a second copy.
        if (userInfo.isShowTaskCenter() && loadCount == 1) {
            LuckHelperItem luckHelperItem = new LuckHelperItem();
            luckHelperItem.setName("任务中心");
            luckHelperItem.setIconRes(AppResource.drawable.img_eleventh_mine_task_center);
            // The item goes in at index 2, so every later item moves one position. The click
            // handler stays correct only because it reads names from functionItems.
            functionItems.add(2, luckHelperItem);
            functionAdapter.notifyDataSetChanged();
        }

        // 会员3d动画效果
        try {
            // Only a non-VIP user on the first bind starts the endless flip on the second VIP tag;
            // a later change to VIP does not stop it. Any exception from the animation is
            // swallowed.
            if (userInfo.getIsVip() == 0 && loadCount == 1) {
                final Flip3DAnimation rotation = new Flip3DAnimation();
                rotation.setRepeatCount(Animation.INFINITE);
                mImgMineVipTag2.startAnimation(rotation);
            }
        } catch (Exception e) {
            // 忽略动画异常
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Adds nothing to the base class; the data loading is driven by onResume and
        // onHiddenChanged.
        super.initData(savedInstanceState);
    }

    /**
     * Delivered on the main thread; passes the picked image's address on to the upload flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveImgPathEvent(AddressHolder message) {
        handleSelectedImage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(HeadChangeEvent event) {
        // Asks for storage and camera together. If both are granted the picker opens; otherwise a
        // dialog offers the app-settings page.
        String[] permissions = {"STORAGE", "CAMERA"};
        PermissionRequest.permission(permissions).callback(new PermissionRequest.PermissionCallback() {
            // Opens the gallery for a single image with a camera option and direct return on pick,
            // without crop or compression, under request code 102.
            @Override
            public void onGranted() {
                //调用图片相框选择图片
                PictureSelector.create(getBaseActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .theme(AppResource.style.picture_default_style)
                        .maxSelectNum(1)
                        .isCamera(true)
                        .enablePreview(false)
                        .enableCrop(false)
                        .aspectRatio(1, 1)
                        .freeStyleCrop(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .compress(false)
                        .openClickSound(true)
                        .isDragFrame(true)
                        .isSingleDirectReturn(true)
                        .forResult(102);
            }

            // The dialog only points the user to the system app-details settings; nothing is
            // retried afterwards.
            @Override
            public void onDenied() {
                //提示用户去应用设置开启权限
                ConfirmDialog2.create(
                        getBaseActivity(),
                        "提示",
                        "App需要访问相机和存储权限才能正常使用",
                        "去设置",
                        "取消",
                        true,
                        new ConfirmDialog2.ConfirmDialogListener() {
                            @Override
                            public void doOkAction() {
                                // 去设置
                                PermissionRequest.launchAppDetailsSettings();
                            }

                            // Cancelling does no further work.
                            @Override
                            public void doCancelAction() {

                            }
                        }).show();
            }
        }).request();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // The four relation rows and the edit-info button read fields of userInfo, so they are
        // ignored until the first response. Every other view still works without it.
        int viewId = view.getId();
        // The rows and the edit-info button below need the user info of the first response.
        if (userInfo == null && (viewId == AppResource.id.ll_like_me || viewId == AppResource.id.ll_my_like
                || viewId == AppResource.id.ll_my_visitor || viewId == AppResource.id.ll_like_each_ohter
                || viewId == AppResource.id.btn_edit_info)) return;
        // The throttle is checked after the null guard, so a tap that the guard ignores does not
        // use up the throttle.
        if (!ClickThrottle.isClickAllowed()) return;
        if (viewId == AppResource.id.btn_audio) {
            //  去录音
            RouteNavigator.navigateToVoiceRecord();
        } else if (viewId == AppResource.id.tv_level) {
            //  我的等级webview
            RouteNavigator.navigateToWebView("我的等级", H5Urls.myLevelUrl);
        } else if (viewId == AppResource.id.ll_like_me) {
            //  喜欢我的人
            Bundle bundle = new Bundle();
            // Each relation row opens the same list page with its own type code: 2 for likes-me, 1
            // for my-likes, 4 for visitors and 3 for viewed. Each also sends the title and the VIP
            // flag as strings.
            bundle.putString("topTitle", "谁喜欢我");
            bundle.putString("type", "2");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            RouteNavigator.navigateToRelatedUser(bundle);
        } else if (viewId == AppResource.id.ll_my_like) {
            //  我喜欢的人
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "我喜欢谁");
            bundle.putString("type", "1");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            RouteNavigator.navigateToRelatedUser(bundle);
        } else if (viewId == AppResource.id.ll_my_visitor) {
            //  我的访客
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "我的访客");
            bundle.putString("type", "4");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            RouteNavigator.navigateToRelatedUser(bundle);
        } else if (viewId == AppResource.id.ll_like_each_ohter) {
            //  我浏览的
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "我浏览的");
            bundle.putString("type", "3");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            RouteNavigator.navigateToRelatedUser(bundle);
        } else if (viewId == AppResource.id.img_mine_vip_tag1) {
            //  会员中心
            RouteNavigator.navigateToVipPage();
        } else if (viewId == AppResource.id.img_mine_vip_tag2) {
            //  会员中心
            RouteNavigator.navigateToVipPage();
        } else if (viewId == AppResource.id.img_head) {
            //  修改用户头像
            new ChangeHeadDialog().show(getActivity().getFragmentManager(), "");
        } else if (viewId == AppResource.id.btn_edit_info) {
            //  编辑资料
            RouteNavigator.navigateToUserDetail(userInfo.getYunxinAccid());
        } else if (viewId == AppResource.id.ll_diamond) {
            //  钻石
            RouteNavigator.navigateToDiamondPage();
        } else if (viewId == AppResource.id.ll_vip) {
            //  我的vip
            RouteNavigator.navigateToVipPage();
        } else if (viewId == AppResource.id.ll_point) {
            //  我的积分
            RouteNavigator.navigateToGrades();
        }
    }

    /**
     * Uploads the local file first, then sends the returned URL to the server as the new avatar.
     */
    private void handleSelectedImage(AddressHolder selectedImagePath) {
        UpaiyunUploader.uploadImage(getActivity(), selectedImagePath.getAddress(), new ImageUploadCallback() {
            @Override
            public void onUploaded(String imageUrl) {

                // The URL from the upload callback is passed unchanged to the change-avatar
                // request.
                uploadAvatar(imageUrl);
            }
        });
    }

    private void uploadAvatar(String avatarUrl) {
        Map<String, String> paramMap = new ParamMap<String, String>();
        paramMap.put("avatarUrl", avatarUrl);

        ApiClient.request(getBaseActivity(), paramMap, "/v1/user/changeAvatar", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The toast is shown before the view check, so the user sees it even when the view
                // has been destroyed.
                ToastUtils.show("上传成功,正在审核请耐心等待!");
                if (getView() == null) return;
                // The head image is reloaded from the avatar in the server's response, not from
                // the local file.
                ImgHeadBean imgHeadBean = GsonHelper.parseObject(response, ImgHeadBean.class);
                ImageLoadUtils.loadImage(mImgHead, imgHeadBean.getAvatar());
            }
        });
    }

    // 获取banner轮播数据
    public void loadBanners() {
        // Returns without a request when the banner view is not bound, for example after
        // onDestroyView.
        if (mBannerMine == null) {
            return;
        }
        Map<String, String> paramMap = new ParamMap<String, String>();
        paramMap.put("scene", "myTab");
        ApiClient.request(getBaseActivity(), paramMap, "/v1/banner/getBannerList", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The view check comes before the parse, so a late response leaves bannerInfos
                // untouched.
                if (getView() == null) return;
                bannerInfos = JsonListUtil.parseJsonList(response, BannerListInfo.class);
                // A null or empty list hides the banner, and the carousel is never started.
                if (bannerInfos == null || bannerInfos.size() == 0) {
                    mBannerMine.setVisibility(View.GONE);
                    return;
                }
                // Cover URLs are collected in list order, so the image index matches the index
                // into bannerInfos.
                List images = new ArrayList<>();
                for (BannerListInfo bannerInfo : bannerInfos) {
                    images.add(bannerInfo.getCoverPic());
                }
                mBannerMine.setVisibility(View.VISIBLE);
                showBanners(images);
            }
        });
    }

    /**
     * Sets the loader, the images, a 5000 ms page delay and the click listener before start, which
     * comes last.
     */
    private void showBanners(List<String> images) {
        mBannerMine.setImageLoader(new GlideImageLoader());
        mBannerMine.setImages(images);
        mBannerMine.setDelayTime(5000);
        mBannerMine.setOnBannerListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int i) {
                // Uses the index reported by the banner to look up the same position in
                // bannerInfos. Entries with an empty URL do nothing.
                BannerListInfo bannerInfo = bannerInfos.get(i);
                if (TextUtils.isEmpty(bannerInfo.getUrl())) {
                    return;
                }
                // Open type 0 shows the URL in the in-app web view; any other value hands it to
                // the system with ACTION_VIEW.
                if (bannerInfo.getOpenType() == 0) {
                    RouteNavigator.navigateToWebView(bannerInfo.getTitle(), bannerInfo.getUrl());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(bannerInfo.getUrl()));
                    // The intent starts only when some installed activity can handle it, so an
                    // unhandled URL does nothing instead of throwing ActivityNotFoundException.
                    if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        });
        mBannerMine.start();
    }
}

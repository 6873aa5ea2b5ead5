/*
 * Header block for a message list with three rows: a customer-service row with a red unread dot, a
 * visitor row showing a count and the latest visitor's avatar, and a row that opens the want-chat
 * screen. Text comes from AppPrefs when the view is built, and visitor data comes from a type 4
 * request that is repeated whenever an EventBus MessageHolder carrying "viewed" arrives. EventBus
 * registration follows window attach and detach. All taps pass through ClickThrottle, and the
 * visitor row fetches base info first so that VIP status can travel with the navigation.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavex.lib.bean.NewRelatedUserInfo;
import com.sylavex.lib.bean.RelatedUserInfo;
import com.sylavex.lib.bean.UserInfo;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.ApiClient;
import unnamed.ClickThrottle;
import org.greenrobot.eventbus.Subscribe;
import unnamed.GsonHelper;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtil;
import unnamed.MessageHolder;
import unnamed.ParamMap;
import unnamed.RouteNavigator;
import unnamed.SuccessCallback;

public class EleventhMessageTopView extends LinearLayout implements View.OnClickListener {

    /**
     * Replaced by each successful visitor-list response.
     */
    private NewRelatedUserInfo relatedUserInfo;

    private Context context;
    private View rootView;
    private RelativeLayout serviceLayout;//客服布局
    private QMUIRelativeLayout serviceTag;//红点
    private TextView serviceContent;//客服
    private QMUIRadiusImageView seeMeImage;//看过icon
    private TextView seeMeNum;//条数
    private TextView seeMeContent;//提示
    private RelativeLayout seeMeLayout;
    private RelativeLayout wantChatLayout;//想聊布局
    private TextView wantChatText;//文字


    public EleventhMessageTopView(Context context) {
        super(context);
        this.context = context;
        // Registration happens here; the view unregisters when detached from its window and
        // registers again when reattached.
        EventBus.getDefault().register(this);
        // With this view as the root, the layout's children attach to this LinearLayout and the
        // returned rootView is this view itself.
        rootView = inflate(context, AppResources.layout.view_eleventh_message_top, this);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, and EventBus throws on a second register of the
        // same subscriber, so the check is needed on the first attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initView() {
        //客服
        serviceLayout = rootView.findViewById(AppResources.id.rl_service);
        serviceLayout.setOnClickListener(this);
        serviceTag = rootView.findViewById(AppResources.id.view_service_tag);
        serviceContent = rootView.findViewById(AppResources.id.tv_message_service_content);
        //正在看我的
        seeMeImage = rootView.findViewById(AppResources.id.img_see_me);
        seeMeNum = rootView.findViewById(AppResources.id.tv_see_me_num);
        seeMeContent = rootView.findViewById(AppResources.id.tv_see_me_content);
        seeMeLayout = rootView.findViewById(AppResources.id.rl_see_me);
        seeMeLayout.setOnClickListener(this);
        //心动
        wantChatLayout = rootView.findViewById(AppResources.id.rl_want_chat);
        wantChatLayout.setOnClickListener(this);
        // Works the same as rootView.findViewById, since rootView is this view.
        wantChatText = findViewById(AppResources.id.tv_want_chat);
        updateViews();
    }

    /**
     * 更新视图
     */
    private void updateViews() {
        // A sex value of 1 picks the first wording; any other value picks the second.
        wantChatText.setText(AppPrefs.getUserSex() == 1 ? "邂逅心动的小哥哥" : "邂逅心动的小姐姐");
        serviceContent.setText(AppPrefs.getServiceDesc());
        getDataList();
        //获取本地红点状态
        if (AppPrefs.isGetNewMsgService()) {
            // The dot is only ever switched on here; a stored false leaves the current visibility
            // unchanged.
            serviceTag.setVisibility(VISIBLE);//显示红点
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so views can be changed directly. Only
     * "service" and "viewed" messages act; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageHolder holder) {
        if (holder.getMessage().equals("service")) {
            serviceTag.setVisibility(VISIBLE);//显示红点
        } else if (holder.getMessage().equals("viewed")) {
            getDataList();
        }
    }

    private void getDataList() {
        Map<String, String> map = new ParamMap<String, String>();
        // Only page 1 is requested: the count comes from totalNum and the avatar from the first
        // row.
        map.put("type", "4");//看过我的
        map.put("page", "1");
        ApiClient.request(context, map, "/v1/user/getRelatedUserListNew", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                relatedUserInfo = JsonUtil.parseObject(json, NewRelatedUserInfo.class);
                seeMeNum.setText(relatedUserInfo.getTotalNum() + "");
                seeMeContent.setText("刚刚有" + relatedUserInfo.getTotalNum() + "个人访问了你");
                List<RelatedUserInfo> list = relatedUserInfo.getRows();
                //头像
                if (list != null && list.size() != 0) {
                    // When rows are missing or empty, the whole row is hidden, count included,
                    // even if totalNum is above zero.
                    ImageLoadUtils.loadImage(seeMeImage, list.get(0).getAvatar());
                    seeMeLayout.setVisibility(VISIBLE);
                } else {
                    seeMeLayout.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getBaseInfo() {
        // No parameters are sent; the response only supplies the VIP flag for navigation.
        ApiClient.request(context, null, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                //数据
                UserInfo userInfo = GsonHelper.parseObject(json, UserInfo.class);
                // If parsing fails, nothing is shown and no navigation happens.
                if (userInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topTitle", "我的访客");
                bundle.putString("type", "4");
                bundle.putString("isVip", userInfo.getIsVip() + "");
                RouteNavigator.navigateToRelatedUser(bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps rejected by the throttle are dropped before any branch runs.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (v == serviceLayout) {
            // After opening the service chat, the dot is cleared both on screen and in the stored
            // flag, so updateViews will not turn it back on.
            RouteNavigator.postActionEvent(AppPrefs.getYunxinServiceAccid());
            serviceTag.setVisibility(GONE);//隐藏
            AppPrefs.setGetNewMsgService(false);
        } else if (v == seeMeLayout) {
            // Navigation to the visitor list happens only when the base-info response arrives.
            getBaseInfo();
        } else if (v == wantChatLayout) {
            RouteNavigator.navigateToWantChat();
        }
    }
}

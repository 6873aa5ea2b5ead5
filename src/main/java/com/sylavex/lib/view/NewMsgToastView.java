/*
 * Banner for an incoming IM message: it fills in avatar, nickname, a summary chosen by message
 * type and an optional age and gender badge, then slides in from the top. It slides out after 3
 * seconds, or at once on a tap, which also opens a chat with the sender. A stored AppPrefs flag
 * acts as a single-slot lock: showMessage clears it, and it is restored either by the delayed task
 * after a tap or when the slide-out ends, so messages arriving while a banner is up are dropped,
 * not queued. The clicked field tells the delayed task whether a tap already hid the banner.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavex.lib.bean.TipInfo;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import unnamed.AnimDirection;
import unnamed.AnimUtils;
import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtil;
import unnamed.ResourceHelper;
import unnamed.RouteNavigator;

public class NewMsgToastView extends RelativeLayout {

    private View rootView;
    private RelativeLayout toastLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private TextView ageView;
    private ImageView genderView;
    private LinearLayout ageLayout;
    private boolean clicked = false;

    public NewMsgToastView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds the child views; the one-argument
     * constructor leaves them unset.
     */
    public NewMsgToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = inflate(context, AppResources.layout.view_new_msg_toast, this);
        toastLayout = rootView.findViewById(AppResources.id.rl_new_msg);
        avatarView = rootView.findViewById(AppResources.id.img_icon);
        nameView = rootView.findViewById(AppResources.id.tv_name);
        contentView = rootView.findViewById(AppResources.id.tv_content);
        ageView = rootView.findViewById(AppResources.id.tv_age);
        genderView = rootView.findViewById(AppResources.id.img_sex);
        ageLayout = rootView.findViewById(AppResources.id.ll_age);
        // Stays hidden until showMessage animates it in.
        rootView.setVisibility(View.GONE);
    }


    public void showMessage(Context context, final IMMessage message) {
        if (!AppPrefs.isShowNewMsgToast()) {
            //正在播放，不处理
            return;
        }
        // Cleared before anything else, so a second call made while this banner is up returns
        // early.
        AppPrefs.setShowNewMsgToast(false);
        // Reset because the view is reused; a tap on an earlier banner must not affect this one's
        // timer.
        clicked = false;
        // The remote extension map is turned into JSON with Gson so JsonUtil can bind it to
        // TipInfo; a null result keeps whatever avatar was shown before.
        TipInfo tipInfo = JsonUtil.parseObject(new Gson().toJson(message.getRemoteExtension()), TipInfo.class);
        if (tipInfo != null) {
            ImageLoadUtils.loadImage(avatarView, tipInfo.getUserAvatar());
        }
        nameView.setText(message.getFromNick());

        if (message.getMsgType() == MsgTypeEnum.text) {
            if (message.getContent().contains("mf://")) {
                contentView.setText("对方给你发来一条新消息");
            } else {
                contentView.setText(message.getContent());
            }
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            // An image whose extension has messageType "gift" is summarised with the gift name;
            // any other image gets the photo line.
            if (message.getRemoteExtension() != null && message.getRemoteExtension().get("messageType") != null
                    && message.getRemoteExtension().get("messageType").equals("gift")) {
                contentView.setText("对方送给你一个" + message.getRemoteExtension().get("giftName"));
            } else {
                contentView.setText("对方给你发来一张照片");
            }
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            contentView.setText("对方给你发来一条语音消息");
        } else if (message.getMsgType() == MsgTypeEnum.location) {
            // Types not listed here leave the previous banner's summary text in place.
            contentView.setText("对方给你发来一条位置消息");
        }

        // The listener is replaced on each call so that it captures the current message's sender.
        toastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMsgToastView.this.clicked = true;
                AnimUtils.animateOut(rootView, 500, null, true, AnimDirection.BOTTOM_TO_TOP);
                RouteNavigator.postActionEvent(message.getFromAccount());
            }
        });
        // The badge needs both an age in TipInfo and a user record from the SDK's UserService;
        // otherwise the badge is hidden.
        if (tipInfo != null && tipInfo.getUserAge() != null) {
            ageView.setText(tipInfo.getUserAge() + "");
            //年龄，性别信息
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount());
            if (userInfo != null) {
                ageLayout.setVisibility(VISIBLE);
                // Any gender other than MALE, including unknown, uses the female drawables.
                if (userInfo.getGenderEnum() == GenderEnum.MALE) {
                    genderView.setImageDrawable(ResourceHelper.getDrawable(context, AppResources.drawable.img_new_msg_male));
                    ageLayout.setBackground(ResourceHelper.getDrawable(context, AppResources.drawable.shape_new_msg_male_age));
                } else {
                    genderView.setImageDrawable(ResourceHelper.getDrawable(context, AppResources.drawable.img_new_msg_female));
                    ageLayout.setBackground(ResourceHelper.getDrawable(context, AppResources.drawable.shape_new_msg_female_age));
                }
            } else {
                ageLayout.setVisibility(GONE);
            }
        } else {
            ageLayout.setVisibility(GONE);
        }
        //显示动画
        AnimUtils.animateIn(rootView, 500, null, true, AnimDirection.TOP_TO_BOTTOM);

        //消失
        new Handler().postDelayed(new Runnable() {
            // Runs 3000 ms after posting, on the looper of the thread that called showMessage,
            // because new Handler() binds to that thread's looper.
            @Override
            public void run() {
                // After a tap the banner is already hidden, so only the flag is restored here.
                if (clicked) {
                    //点击过，直接返回
                    AppPrefs.setShowNewMsgToast(true);
                    return;
                }
                // The flag is restored only in onAnimationEnd, so a new banner cannot start until
                // the 500 ms slide-out finishes.
                AnimUtils.animateOut(rootView, 500, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        AppPrefs.setShowNewMsgToast(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }, true, AnimDirection.BOTTOM_TO_TOP);
            }
        }, 3000);
    }

}

package com.evranor.makefriends.main;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.CallInfo;
import com.sylavex.lib.view.CustomVideoView;
import com.netease.nim.uikit.R;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfig;
import com.blankj.utilcode.util.ScreenUtils;
import unnamed.Clock;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.AppPrefs;
import unnamed.SessionState;
import unnamed.ChatMsgEvent;
import unnamed.BodyHolder;
import unnamed.EmptyTag;
import unnamed.GsonHelper;
import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.RouteNavigator;
import unnamed.ImageLoadUtils;
import unnamed.LogUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ParamMap;

/**
 * 接收匹配来电界面
 */
public class ReceiveMatchActivity extends BaseActivity {
    /**
     * Set on each onCreate, so it refers to the most recently created incoming-match screen.
     */
    public static ReceiveMatchActivity instance;

    private CallInfo callInfo; //匹配到的对方信息
    private TextView nameText; //昵称
    private TextView uidText; //chat uid
    private TextView locationText;

    private TextView ageText;
    private TextView restTimeText; //剩余时间
    private TextView costText; //语音价格
    private ImageView iconImage; //头像
    private ImageView receiveImage;//接受按钮
    private LinearLayout refuseLayout; //拒绝
    private LinearLayout receiveLayout; //接受

    private ImageView vipIcon; //是否是vip用户
    private ImageView bgImage, likeButton;
    private CustomVideoView videoView;

    //来电铃声
    private MediaPlayer mediaPlayer;
    private CountDownTimer timer;

    private boolean isReFused = false;  //是否拒绝了
    private boolean finishedOnPause = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ScreenUtils.setFullScreen(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String content = bundle.getString("content");
            // callInfo stays null when the intent has no extras.
            callInfo = GsonHelper.parseObject(content, CallInfo.class);
        }
        setContentView(R.layout.activity_receive_match);
        //45秒后如果没有拒绝，自动关闭此Activity
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isReFused) {
                    finish();
                    stopMedia();
                }
            }
        }, 45 * 1000);

        // Unregistered in onDestroy; the two Event handlers close this screen.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // While this screen is in front, the one-key match is flagged as not shown.
        AppPrefs.setShowOneKeyMatch(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Media stops on pause only when finishedOnPause is true; otherwise it keeps playing until
        // onDestroy or another close path.
        if (!finishedOnPause) {
            return;
        }

        stopMedia();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers every way out, including the system destroying the activity; stopMedia tolerates
        // repeated calls.
        stopMedia();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        //开始播放铃声
        mediaPlayer = MediaPlayer.create(ReceiveMatchActivity.this, R.raw.avchat_ring);
        // The ring loops until stopMedia is called.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        // The video background is set up only when a video URL exists; otherwise bgImage and
        // videoView stay null.
        if (callInfo.getVideoInfo() != null && !TextUtils.isEmpty(callInfo.getVideoInfo().getUrl())) {
            bgImage = findViewById(R.id.img_bg_receive_phone);
            videoView = findViewById(R.id.vv_receive_phone);

            try {
                RequestOptions options = new RequestOptions()
                        .centerCrop() //中心剪切下
                        .placeholder(R.drawable.avchat_call_bg);//占位背景
                //显示封面图片
                Glide.with(this).load(callInfo.getVideoInfo().getFirstFrameUrl()).apply(options).into(bgImage);
            } catch (Exception e) {
            }

            videoView.setVideoPath(callInfo.getVideoInfo().getUrl());
            videoView.seekTo(0);//播放起始位置
            videoView.requestFocus();
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                            // Only the render-start event mutes the player, but every info event
                            // sets looping and hides the cover image.
                            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//开始渲染
                                //静音
                                mediaPlayer.setVolume(0, 0);
                            }
                            //设置播放循环
                            mediaPlayer.setLooping(true);
                            //隐藏封面背景
                            bgImage.setVisibility(View.GONE);
                            return true;
                        }
                    });
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                            //计算视频播放控件的新宽度
                            int videoViewWidth = (int) (((float) i / i1) * ScreenUtils.getScreenHeight());
                            //设置视频播放控件的宽高
                            videoView.setVideoSize(videoViewWidth, ScreenUtils.getScreenWidth());
                            //更改播放控件的宽高后，必须调用来刷新显示
                            videoView.requestLayout();
                        }
                    });
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // 当出错时，停止播放并隐藏播放控件
                    videoView.stopPlayback();
                    // Hiding the view leaves the cover image, if loaded, as the background.
                    videoView.setVisibility(View.GONE);
                    return true;
                }
            });
        }
        iconImage = findViewById(R.id.img_icon);
        ImageLoadUtils.loadImage(iconImage, callInfo.getFromUserAvatar());
        receiveImage = findViewById(R.id.iv_receive);

        vipIcon = findViewById(R.id.img_is_vip);
        locationText = findViewById(com.netease.nim.avchatkit.R.id.tv_location);
        likeButton = findViewById(R.id.iv_like);
        ageText = findViewById(R.id.tv_age);
        uidText = findViewById(R.id.tv_chat_uid);
        nameText = findViewById(R.id.tv_name);

        if (callInfo.getIsVip() == 1) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        if (callInfo.getLocation().equals("")) {
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(callInfo.getLocation());
        }
        ageText.setText(callInfo.getAge() + "");
        nameText.setText(callInfo.getFromUserName());
        uidText.setText("UID：" + callInfo.getFromUid());
        // Pulsing draws attention to the accept button.
        Scale(receiveImage);

        refuseLayout = findViewById(R.id.refuse);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLike("1");
                likeButton.setImageDrawable(getResources().getDrawable(R.drawable.img_foot_print_have_like));
            }
        });
        //拒绝
        refuseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                isReFused = true;
                stopMedia();
                // isReFused is set after finish() but before the 45-second runnable can run, so
                // that runnable does nothing.
                recordRefuse();
            }
        });
        //接听语音
        receiveLayout = findViewById(R.id.receive);
        receiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteNavigator.checkVoiceChat(ReceiveMatchActivity.this, callInfo.getFromYunxinAccid());
                // Accepting resets the refusal count, so recordRefuse only counts refusals in a
                // row.
                SessionState.count = 0;
            }
        });
        restTimeText = findViewById(R.id.tv_rest_time);
        //倒计时显示剩余时间
        timer = new CountDownTimer(46000, 1000) {
            @Override
            public void onTick(long l) {
                int time = (int) l / 1000;
                restTimeText.setText(time + "秒后未接听将自动挂断...");
            }

            @Override
            public void onFinish() {

            }
        }.start();

        costText = findViewById(R.id.avchat_cost_diamond);
        // A zero cost hides the price label.
        if (callInfo.getVoiceChatCost() == 0) {
            costText.setVisibility(View.GONE);
        } else {
            costText.setVisibility(View.VISIBLE);
            costText.setText(callInfo.getVoiceChatCost() + "钻石/分钟");
        }

    }

    @Override
    public void e_() {
        super.e_();
    }

    /**
     * Each part is null-checked because bgImage, videoView and timer are only set on some paths;
     * the ring player is stopped, not released.
     */
    private void stopMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    //闪动效果
    public void Scale(View view) {
        // Scales 1.0 to 1.2 about the centre, 500 ms each way, reversing forever.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画持续时间
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        receiveImage.startAnimation(scaleAnimation);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChatMsgEvent chatMsgEvent) {
        // Any chat message event closes the incoming-match screen.
        finish();
        stopMedia();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BodyHolder bodyHolder) {
        // A BodyHolder event closes this screen the same way.
        finish();
        stopMedia();
    }


    //点喜欢
    private void sendLike(String status) {
        Map<String, String> params = new ParamMap<>();
        params.put("id", callInfo.getFromUid() + "");
        params.put("status", status);
        // The activity hash code is the request tag; the result is ignored and the heart icon
        // changes whatever the response.
        ApiClientLite.request(this, params, "/v1/ta/like", this.hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String message, String code) {

            }
        });
    }


    /*统计拒绝次数，第三次与第一次拒绝间隔过短时发送事件*/
    private void recordRefuse() {
        // The count is shared across screens through SessionState and only reset on accept, so
        // refusals after the third do not trigger again.
        SessionState.count++;
        if (SessionState.count == 1) {
            SessionState.startTime = Clock.now();
            LogUtils.logVerbose("RefuseVoiceChatCount", "第一次拒接：" + SessionState.startTime);
        }
        if (SessionState.count == 3) {

            SessionState.endTime = Clock.now();
            LogUtils.logVerbose("RefuseVoiceChatCount", "第三次拒接：" + SessionState.endTime);
            LogUtils.logVerbose("RefuseVoiceChatCount", "第三次和第一次相差：" + (SessionState.endTime - SessionState.startTime) / 1000 + "秒");

            // Window: 60 s in debug mode, 600 s otherwise. E.g. a first refusal at 0 s and a third
            // at 300 s posts the event in release mode but not in debug mode.
            long exp = AppConfig.isDebugMode()?60 * 1000 : 60 * 10 * 1000;

            if (SessionState.endTime - SessionState.startTime < exp) {
                EventBus.getDefault().post(new EmptyTag());
            }
        }
    }


}

/*
 * Shows a voice-matching screen whose button checks microphone permission, submits a match request
 * to the server, then runs a countdown whose length comes from the reply. While the countdown
 * runs, the button is disabled and shows the remaining seconds. A stored auto-answer flag is
 * turned on at the first tick and off once the time left drops below a threshold. The flag is also
 * forced off when the countdown finishes, on back press, on the return button and on destroy, and
 * the timer is cancelled on destroy.
 */
package com.bridario.module_eleventh.home.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.OneKeyVoiceChatInfo;
import com.sylavex.lib.view.AutoSwitchImageView;
import com.sylavex.lib.view.WaveView;

import unnamed.AppPrefs;
import unnamed.AppResource;
import unnamed.ApiClient;
import unnamed.ClickThrottle;
import unnamed.ConfirmDialog2;
import unnamed.JsonUtil;
import unnamed.PermissionRequest;
import unnamed.SuccessCallback;

/**
 * 开启配对
 */
public class EleventhVoiceMatchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(AppResource.id.img_return)
    ImageView mImgReturn;
    @BindView(AppResource.id.tv_match_num)
    TextView mTvMatchNum;
    @BindView(AppResource.id.wave)
    WaveView mWave;
    @BindView(AppResource.id.iv_banner)
    AutoSwitchImageView mIvBanner;
    @BindView(AppResource.id.tv_match)
    TextView mTvMatch;

    /**
     * Created anew by each successful match request; onDestroy cancels it so no tick touches the
     * views after the screen is gone.
     */
    private CountDownTimer timer;
    /**
     * Counts ticks of the current countdown so only the first tick turns auto-answer on; reset to
     * 0 in onFinish.
     */
    private int tickCount=0;
    /**
     * Drawables cycled in looping mode by the banner view during the countdown.
     */
    private int[] bannerImages={AppResource.drawable.img_flash_chat_banner1, AppResource.drawable.img_flash_chat_banner2};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.activity_eleventh_voice_match);
        ButterKnife.bind(this);

        showMatchNum();
    }


    /**
     * 显示匹配人数
     */
    private void showMatchNum(){
        // Concatenating with an empty string turns the stored count into text for setText.
        mTvMatchNum.setText(AppPrefs.getTotalYijianCount()+"");
    }

    @Override
    public void initData(Bundle bundle){
        super.initData(bundle);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears auto-answer so the flag does not outlive this screen, then stops any running
        // countdown.
        AppPrefs.setAutoAnswerPhone(false);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press clears auto-answer before finishing and returns true to mark the key as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了返回按钮
            AppPrefs.setAutoAnswerPhone(false);
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @OnClick({AppResource.id.img_return,AppResource.id.tv_match})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResource.id.img_return) {
            finish();
            AppPrefs.setAutoAnswerPhone(false);

        } else if (id == AppResource.id.tv_match) {
            // ClickThrottle decides whether this tap may proceed; taps it rejects do nothing.
            if(ClickThrottle.isClickAllowed()){
                PermissionRequest.permission(new String[] {"MICROPHONE"})
                        .callback(new PermissionRequest.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                startMatch();
                            }
                            @Override
                            public void onDenied() {
                                // On denial a dialog offers to open the app's system settings
                                // page; cancelling just closes it.
                                ConfirmDialog2.showDialog(EleventhVoiceMatchActivity.this, "提示", "App需要访问麦克风权限才能正常使用", "去设置", "取消", true, new ConfirmDialog2.ConfirmDialogListener() {
                                    @Override
                                    public void doOkAction() {
                                        PermissionRequest.launchAppDetailsSettings();
                                    }

                                    @Override
                                    public void doCancelAction() {

                                    }
                                }).show();
                            }
                        })
                        .request();
            }
        }
    }

    /**
     * 开始配对
     */
    public void startMatch() {
        ApiClient.request(EleventhVoiceMatchActivity.this, null, "/v1/voiceChat/submitYijian", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                OneKeyVoiceChatInfo oneKeyVoiceChatInfo = JsonUtil.parseObject(response, OneKeyVoiceChatInfo.class);
                // max is the time left, in milliseconds, below which auto-answer goes off: the
                // full duration less 45 seconds. Example: spaceTime 60 gives a 60000 ms timer and
                // max 15000, so the flag is on for about the first 45 seconds. With spaceTime 45
                // or less, max is at most 0 and the flag stays on until onFinish.
                int max=oneKeyVoiceChatInfo.getSpaceTime() * 1000 -45 * 1000;
                // getSpaceTime is read as seconds: it is scaled to milliseconds for the total, and
                // ticks come every 1000 ms.
                timer = new CountDownTimer(oneKeyVoiceChatInfo.getSpaceTime() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mWave.setVisibility(View.VISIBLE);
                        mIvBanner.setImageIds(bannerImages).setLoop(true).start();
                        // Remaining seconds are floored by integer division, e.g. 59400 ms shows
                        // 59s.
                        mTvMatch.setText("开启配对 "+millisUntilFinished/1000+"s");
                        mTvMatch.setTextColor(getResources().getColor(AppResource.color.white));
                        // Disabling the button stops a second match from starting while this
                        // countdown runs.
                        mTvMatch.setClickable(false);
                        tickCount++;

                        // On the first tick the time left is near the full duration, above max, so
                        // the second branch turns auto-answer on; later ticks change nothing until
                        // the time left drops below a positive max.
                        if (millisUntilFinished < max&&max>0){
                            AppPrefs.setAutoAnswerPhone(false);

                        }else if (tickCount==1){
                            AppPrefs.setAutoAnswerPhone(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Restores the idle button and resets tickCount so the next countdown
                        // again turns auto-answer on at its first tick.
                        mTvMatch.setClickable(true);
                        mTvMatch.setText("开启配对");
                        mTvMatch.setTextColor(getResources().getColor(AppResource.color.white));
                        AppPrefs.setAutoAnswerPhone(false);
                        tickCount=0;
                        if (timer!=null)timer.cancel();
                    }
                };
                timer.start();
            }
        });
    }

}

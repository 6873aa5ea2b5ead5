/*
 * Records a short voice clip, lets the user replay it, and then either uploads it to the profile
 * or hands it back to the calling screen. onCreate binds the views, then initReturnIcon reads the
 * intent extras, restores a clip the caller passed in, and creates the recorder, whose finish
 * callback checks the clip length. The iv_voice button is driven by two fields: recordState 1
 * means a tap records or stops a running recording, 2 means a tap plays the stored clip, and
 * isIdle tells whether a recording is running. A separate request fills a list of sample texts
 * that tv_refresh steps through.
 */
package com.sylavex.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.view.FloatingVolume;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.ApiClient;
import unnamed.AppResources;
import unnamed.AudioRecorder2;
import unnamed.ChannelGroupUtil;
import unnamed.ImageUploadCallback;
import unnamed.SuccessCallback;
import unnamed.UpaiyunUploader;
import unnamed.PermissionRequest;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.PictureSelector;
import androidx.core.content.ContextCompat;

@Route(path = "/common/VoiceRecordActivity")
public class VoiceRecordActivity extends BaseActivity {

    /**
     * Created in initReturnIcon; its finish listener is where a recording is checked and stored.
     */
    public AudioRecorder2 recorder;

    /**
     * Local path of the current clip, taken from the "voicePath" extra or from the recorder;
     * iv_voice plays it and ll_save uploads or returns it.
     */
    private String voicePath = "";
    /**
     * Clip length in whole seconds, as text; comes from the "voiceDur" extra or is set after a
     * valid recording.
     */
    private String voiceDuration = "";
    /**
     * Comes from the "type" extra. When null, ll_save uploads the clip; any other value makes
     * ll_save return the clip to the caller instead.
     */
    private String recordType = "";
    private List<String> voiceDescList;
    /**
     * 1 means there is no usable clip yet, so iv_voice records; 2 means a clip is ready, so
     * iv_voice plays it.
     */
    private int recordState = 1;
    /**
     * False while the recorder runs; startRecording uses it to decide between starting and
     * stopping.
     */
    private Boolean isIdle = true;
    /**
     * Index in voiceDescList that tv_refresh last showed; it starts at 0 and is incremented before
     * each use.
     */
    private int refreshIndex = 0;
    private int recordSeconds;

    @BindView(AppResources.Id.img_return)         ImageView mImgReturn;
    @BindView(AppResources.Id.tv_title)           TextView mTvTitle;
    @BindView(AppResources.Id.mic_view)           FloatingVolume mMicView;
    @BindView(AppResources.Id.timer)              Chronometer mTimer;
    @BindView(AppResources.Id.show_area)          LinearLayout mLlShowArea;
    @BindView(AppResources.Id.tv_voice)           TextView mTvVoice;
    @BindView(AppResources.Id.iv_again)           ImageView mIvAgain;
    @BindView(AppResources.Id.ll_again)           LinearLayout mLlAgain;
    @BindView(AppResources.Id.tv_voice_time)      TextView mTvVoiceTime;
    @BindView(AppResources.Id.iv_voice)           ImageView mIvVoice;
    @BindView(AppResources.Id.iv_save)            ImageView mIvSave;
    @BindView(AppResources.Id.ll_save)            LinearLayout mLlSave;
    @BindView(AppResources.Id.tv_voice_content)   TextView mTvVoiceContent;
    @BindView(AppResources.Id.tv_refresh)         TextView mTvRefresh;
    @BindView(AppResources.Id.tv_voice_desc)      TextView mTvVoiceDesc;

    /**
     * Points to the same show_area view as mLlShowArea, looked up again in initReturnIcon; both
     * names are used to show and hide the recording animation.
     */
    public View showArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_voice_record);
        ButterKnife.bind(this);

        initReturnIcon();
        loadVoiceDemo();
    }

    /**
     * Besides choosing the back icon for the channel group, this sets up the recording state: it
     * reads the extras, shows a clip passed in by the caller, and creates the recorder with its
     * listeners. It touches bound views, so it must run after ButterKnife.bind.
     */
    private void initReturnIcon() {
        if (ChannelGroupUtil.isInGroupOne()) {
            mImgReturn.setImageDrawable(ContextCompat.getDrawable(VoiceRecordActivity.this,
                    AppResources.drawable.img_return_light));
        } else {
            mImgReturn.setImageDrawable(ContextCompat.getDrawable(VoiceRecordActivity.this,
                    AppResources.drawable.img_return_black));
        }

        voicePath = getIntent().getStringExtra("voicePath");
        voiceDuration = getIntent().getStringExtra("voiceDur");
        recordType = getIntent().getStringExtra("type");

        // A passed path means a clip already exists, so the screen opens in play mode (recordState
        // 2) with save and re-record visible. Example: voiceDur "7" has one character and shows as
        // "00:07"; "15" shows as "00:15".
        if (voicePath != null) {
            mIvVoice.setImageDrawable(getResources().getDrawable(
                    AppResources.drawable.img_voice_record_play));
            mLlSave.setVisibility(View.VISIBLE);
            mTvVoiceTime.setVisibility(View.VISIBLE);
            if ((voiceDuration + "").length() == 1) {
                mTvVoiceTime.setText("00:" + "0" + voiceDuration);
            } else {
                mTvVoiceTime.setText("00:" + voiceDuration);
            }
            mTvVoiceContent.setText("播放");
            mLlAgain.setVisibility(View.VISIBLE);
            recordState = 2;//再录
        }
        recorder = new AudioRecorder2();

        FloatingVolume volume = findViewById(AppResources.Id.mic_view);
        showArea = findViewById(AppResources.Id.show_area);
        // The FloatingVolume view receives the recorder's amplitude updates and uses them to
        // animate the mic level.
        recorder.amplitudeListener = volume;

        recorder.setOnAudioStatusUpdateListener(new AudioRecorder2.RecordFinishedListener() {
            @Override
            public void onRecordFinished(String path) {
                // The timer is stopped and read first because its text is the only source of the
                // recorded length. With the format set when recording starts, the text reads
                // "00:MM:SS", so part 1 is minutes and part 2 is seconds; "00:01:05" gives 1*60+5
                // = 65 seconds.
                mTimer.stop();
                int min = Integer.parseInt(mTimer.getText().toString().split(":")[1]);
                int sec = Integer.parseInt(mTimer.getText().toString().split(":")[2]);
                recordSeconds = min * 60 + sec;
                // Clips shorter than 2 or longer than 25 seconds are dropped: the path is not kept
                // and the screen returns to record mode. Example: 1 or 65 seconds lands here,
                // while 12 seconds takes the else branch.
                if (recordSeconds < 2 || recordSeconds > 25) {
                    mLlShowArea.setVisibility(View.INVISIBLE);
                    ToastUtils.showLong("语音信息必须大于2秒小于20秒");
                    recordState = 1;
                    mLlSave.setVisibility(View.GONE);
                    isIdle = true;
                    mLlAgain.setVisibility(View.GONE);
                    mIvVoice.setImageDrawable(getResources().getDrawable(
                            AppResources.drawable.img_voice_record_icon));
                } else {
                    // A valid clip switches the screen to play mode. The path and duration are
                    // stored for save, and the duration is shown padded, so 7 seconds reads
                    // "00:07".
                    voicePath = path;
                    mTvVoiceTime.setVisibility(View.VISIBLE);
                    if ((recordSeconds + "").length() == 1) {
                        mTvVoiceTime.setText("00:" + "0" + recordSeconds);
                    } else {
                        mTvVoiceTime.setText("00:" + recordSeconds);
                    }
                    voiceDuration = recordSeconds + "";
                    mIvVoice.setImageDrawable(getResources().getDrawable(
                            AppResources.drawable.img_voice_record_play));
                    mLlSave.setVisibility(View.VISIBLE);
                    mLlAgain.setVisibility(View.VISIBLE);
                    mTvVoiceContent.setText("播放");
                    mLlShowArea.setVisibility(View.INVISIBLE);
                    recordState = 2;
                }
            }
        });
    }

    /**
     * Fetches the sample texts the user can read aloud; the request sends no parameters. On
     * success it fills voiceDescList and shows one entry picked at random.
     */
    private void loadVoiceDemo() {
        ApiClient.request(this,
                new ArrayMap<>(),
                "/v1/ext/getVoiceDemoData",
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Drops the first and last characters (the array brackets) only to test
                        // for an empty array. "[]" becomes "", which leaves an empty list and the
                        // text view unchanged.
                        String voiceDesc = response.substring(1, response.length() - 1);
                        if (voiceDesc.equals("")) {
                            voiceDescList = new ArrayList<>();
                        } else {
                            voiceDescList = new ArrayList<>();
                            // The response is parsed as a JSON array, so an entry that itself
                            // contains a comma stays whole.
                            List<String> descArr = JSON.parseArray(response, String.class);

                            for (int i = 0; i < descArr.size(); i++) {
                                // Each parsed entry is already free of its surrounding quotes.
                                voiceDescList.add(descArr.get(i));
                            }
                            int size = descArr.size();
                            int min = 1;
                            Random random = new Random();
                            // nextInt(size) gives 0..size-1, the modulo by size leaves that
                            // unchanged, and +1 makes it 1..size; get(index - 1) maps it back to a
                            // list index. Example: with size 3 and nextInt 2, index is 3 and entry
                            // 2 is shown. Escaped "\n" sequences become real line breaks.
                            int index = (random.nextInt(size) % (size - min + 1)) + min;
                            mTvVoiceDesc.setText(voiceDescList.get(index - 1).replace("\\n", "\n"));
                        }
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    /**
     * One handler serves all five clickable views and branches on the view id.
     */
    @OnClick({
            AppResources.Id.img_return,
            AppResources.Id.ll_again,
            AppResources.Id.iv_voice,
            AppResources.Id.ll_save,
            AppResources.Id.tv_refresh
    })
    public void onClick(final View v) {
        int id = v.getId();
        if (id == AppResources.Id.img_return) {
            // Leaving while a recording runs first stops the timer and the recorder.
            if (!isIdle && recordState == 1) {
                mTimer.stop();
                recorder.stopRecording();
            }
            finish();

        } else if (id == AppResources.Id.iv_voice) {
            // In record mode, startRecording either starts or stops a recording. In play mode, the
            // stored clip goes to PictureSelector's external audio player.
            if (recordState == 1) {
                startRecording();
            } else {
                PictureSelector.create(VoiceRecordActivity.this).externalPictureAudio(voicePath);
            }

        } else if (id == AppResources.Id.ll_again) {
            // After the microphone permission is granted, re-record starts a new recording at once
            // without checking isIdle. It puts the screen back into record mode and hides save and
            // re-record until a new clip is accepted.
            PermissionRequest.permission(new String[]{"MICROPHONE"})
                    .callback(new PermissionRequest.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            recorder.startRecording();
                            showArea.setVisibility(View.VISIBLE);
                            // hour is computed right after the base is reset, so it is 0 and the
                            // format becomes "00:%s"; onRecordFinished depends on that three-part
                            // text.
                            mTimer.setBase(SystemClock.elapsedRealtime());//计时器清零
                            int hour = (int) ((SystemClock.elapsedRealtime() - mTimer.getBase()) / 1000 / 60);
                            mTimer.setFormat("0" + String.valueOf(hour) + ":%s");
                            mTimer.start();
                            mTvVoiceContent.setText("暂停");
                            isIdle = false;
                            mLlSave.setVisibility(View.GONE);
                            mLlAgain.setVisibility(View.GONE);
                            recordState = 1;
                            mIvVoice.setImageDrawable(getResources().getDrawable(
                                    AppResources.drawable.img_voice_record_pause));
                        }

                        @Override
                        public void onDenied() {
                            // Without the permission, the dialog offers to open the app settings
                            // or to close this screen.
                            new AlertDialog.Builder(VoiceRecordActivity.this)
                                    .setTitle("提示")
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            PermissionRequest.launchAppDetailsSettings();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                        }
                                    })
                                    .setMessage("APP需要访问相应的权限才能正常使用")
                                    .show();
                        }
                    })
                    .request();

        } else if (id == AppResources.Id.ll_save) {
            // With no type, the clip is uploaded and the returned URL is saved to the profile.
            // With a type, the path goes back to the caller under "voicePath" and the duration
            // under "temp", with result code 88.
            if (recordType == null) {
                UpaiyunUploader.uploadAudio(this, voicePath, voiceDuration, true, new ImageUploadCallback() {
                    @Override
                    public void onUploaded(String url) {
                        saveVoiceDesc(url);
                    }
                });
            } else {
                Intent intent = new Intent();
                intent.putExtra("voicePath", voicePath);
                intent.putExtra("temp", voiceDuration);
                setResult(88, intent);
                finish();
            }


        } else if (id == AppResources.Id.tv_refresh) {
            // The index is incremented before the check, so the first tap shows entry 1, not entry
            // 0. Example: with 3 entries, taps show entries 1 and 2, then the toast.
            refreshIndex++;
            // voiceDescList stays null until the demo request succeeds; until then the toast is
            // shown.
            if (voiceDescList != null && refreshIndex < voiceDescList.size()) {
                mTvVoiceDesc.setText(voiceDescList.get(refreshIndex).replace("\\n", "\n"));
            } else {
                ToastUtils.showShort("没有更多了！");
            }
        }
    }

    /**
     * Runs once the microphone permission is granted. When idle, it starts the recorder and timer
     * and switches the button to pause. While a recording runs, the same tap only stops the
     * recorder; the timer and state are handled in onRecordFinished.
     */
    private void startRecording() {
        PermissionRequest.permission(new String[]{"MICROPHONE"})
                .callback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (isIdle) {
                            recorder.startRecording();
                            showArea.setVisibility(View.VISIBLE);
                            mTimer.setBase(SystemClock.elapsedRealtime());//计时器清零
                            int hour = (int) ((SystemClock.elapsedRealtime() - mTimer.getBase()) / 1000 / 60);
                            mTimer.setFormat("0" + String.valueOf(hour) + ":%s");
                            mTimer.start();
                            mLlSave.setVisibility(View.GONE);
                            mLlAgain.setVisibility(View.GONE);
                            isIdle = false;
                            mIvVoice.setImageDrawable(getResources().getDrawable(
                                    AppResources.drawable.img_voice_record_pause));
                            mTvVoiceContent.setText("暂停");
                        } else {
                            recorder.stopRecording();
                        }
                    }

                    @Override
                    public void onDenied() {
                        new AlertDialog.Builder(VoiceRecordActivity.this)
                                .setTitle("提示")
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        PermissionRequest.launchAppDetailsSettings();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                })
                                .setMessage("APP需要访问相应的权限才能正常使用")
                                .show();
                    }
                })
                .request();
    }

    /**
     * Wraps the uploaded URL as {"voiceDescInfo": url} and sends that JSON string as newInfoJson
     * to the profile update endpoint. The screen closes and shows the success toast only when the
     * request succeeds.
     */
    private void saveVoiceDesc(String downloadUrl) {
        Map<String, String> voiceMap = new ArrayMap<>();
        voiceMap.put("voiceDescInfo", downloadUrl);
        String voiceInfoJson = JSON.toJSONString(voiceMap);
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("newInfoJson", voiceInfoJson);
        ApiClient.request(VoiceRecordActivity.this,
                params,
                "/v1/user/changeInfo",
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        finish();
                        ToastUtils.showShort("录制成功");
                    }
                });
    }
}

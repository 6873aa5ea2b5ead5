/*
 * Lets the user fill a fixed number of message slots with text, an uploaded image or an uploaded
 * recording, then send the whole list to the server in one request. The intent's "type" picks one
 * of two modes, and each mode has its own texts, item layout and request parameter. Clicking a
 * slot stores its index in currentItemPosition and opens a type dialog. A later TitleHolder event
 * whose title is "text", "image" or "audio" shows the matching bottom panel. Confirming that panel
 * writes the result into the stored slot, then resets every panel back to the hint. The activity
 * is also the recorder's callback, so recording results come back through the IAudioRecordCallback
 * methods.
 */
package com.sylavex.lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.EditAccostAudioInfo;
import com.sylavex.lib.bean.EditAccostImgInfo;
import com.sylavex.lib.bean.EditAccostInfo;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.BaseQuickAdapter;
import unnamed.BitmapUtils;
import unnamed.ClickThrottle;
import unnamed.ConfirmDialog2;
import unnamed.EditAccostAdapter;
import unnamed.EditAccostTypeDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileUtils;
import unnamed.H5Urls;
import unnamed.ApiClient;
import unnamed.ImageUploadCallback;
import unnamed.JsonUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.LogUtils;
import unnamed.AudioPlayer;
import unnamed.PermissionRequest;
import unnamed.PictureMimeType;
import unnamed.PictureSelector;
import unnamed.ResourceHelper;
import unnamed.RouteNavigator;
import unnamed.StringCallback;
import unnamed.SuccessCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TitleHolder;
import unnamed.ToastUtils;
import unnamed.UpaiyunUploader;

/**
 * Views are bound by numeric resource ids and stay null until ButterKnife.bind runs in onCreate,
 * after setContentView.
 */
@Route(path = "/common/EditAccostReplyActivity")
public class EditAccostReplyActivity extends BaseActivity implements IAudioRecordCallback {


    @BindView(2131558481)
    ImageView mImgReturn;
    @BindView(2131558905)
    TextView mTvTitle;
    @BindView(2131558912)
    RecyclerView mRvEditAccost;
    @BindView(2131558907)
    TextView mTvSubmit;
    @BindView(2131558959)
    TextView mTvTopTitle;
    @BindView(2131558932)
    TextView mTvBottomTitle;
    @BindView(2131558936)
    TextView mTvBottomSession;
    @BindView(2131558933)
    TextView mTvBottomContent;
    @BindView(2131559213)
    View mViewBottomHint;
    @BindView(2131559558)
    View mViewBottomText;
    @BindView(2131559214)
    View mViewBottomImg;
    @BindView(2131558957)
    TextView mTvBottomHint;
    @BindView(2131558958)
    QMUIRadiusImageView mImgDemoIcon;
    @BindView(2131558939)
    LinearLayout mLlOther;
    @BindView(2131559216)
    ImageView mImgAdd;
    @BindView(2131559556)
    EditText mEtText;
    @BindView(2131558574)
    QMUIRoundButton mBtnTextSubmit;
    @BindView(2131558576)
    QMUIRoundButton mBtnUploadSubmit;
    @BindView(2131559212)
    View mViewBottomAudio;
    @BindView(2131559555)
    ImageView mImgAudioDelete;
    @BindView(2131559553)
    ImageView mImgAudioRecord;
    @BindView(2131559552)
    LinearLayout mLlAudioTime;
    @BindView(2131559554)
    ImageView mImgAudioSubmit;
    @BindView(2131559204)
    QMUIRoundRelativeLayout mRlBottomAudioContent;
    @BindView(2131559557)
    Chronometer mTimerAudio;
    @BindView(2131559205)
    TextView mTvBottomAudioContent;
    @BindView(2131559550)
    TextView mTvLongTouchHint;

    /**
     * Overwritten from the intent in initArguments; 1 selects the accost mode and any other value
     * selects the reply mode.
     */
    private int type = 1;

    /**
     * Wall-clock times of the press on the record button; their difference decides whether the
     * recording is kept.
     */
    private long touchDownTime;
    private long touchUpTime;
    private long recordDuration;
    /**
     * Passed to completeRecord when the finger lifts; true for a press of 2000 ms or less.
     */
    private boolean shortRecord;

    /**
     * Created on the first press, reused for later recordings and destroyed in onDestroy.
     */
    protected AudioRecorder audioRecorder;
    /**
     * Set only in onRecordSuccess; while it is null, the audio submit button shows a failure toast
     * instead of uploading.
     */
    private File recordFile;

    private EditAccostAdapter adapter;
    /**
     * Handed to the adapter in setupRecyclerView; this code changes entries in place and calls
     * notifyDataSetChanged rather than replacing the list.
     */
    private List<EditAccostInfo> editAccostList = new ArrayList<>();
    /**
     * Set on every item child click; text, image and audio submits all write into this slot, which
     * stays 0 until a slot is clicked.
     */
    private int currentItemPosition = 0;
    /**
     * Empty means no picture has been picked; the upload button refuses to start while it is
     * empty.
     */
    private String imagePath = "";
    /**
     * Supplies the width and height recorded with an uploaded image.
     */
    private LocalMedia selectedMedia;

    private String audioPath = "";
    /**
     * Length of the last successful recording in whole seconds; 0 blocks preview playback.
     */
    private int audioDuration = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(AppResources.Layout.activity_edit_accost_reply);
        ButterKnife.bind(this);
        initArguments();
        // The order matters: type must already be read because setupRecyclerView picks the item
        // layout from it, and the adapter must exist before loadEditData's callback calls
        // notifyDataSetChanged.
        setupAudioTouch();
        setupTexts();
    }

    @Override
    public void onDestroy() {
        // Releases the recorder and stops the timer and the static AudioPlayer, so nothing keeps
        // recording or playing after the screen is gone.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(audioRecorder!=null){
            audioRecorder.destroyAudioRecorder();
        }
        if(mTimerAudio!=null){
            mTimerAudio.stop();
        }
        AudioPlayer.reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TitleHolder event) {
        if (event.getTitle().equals("text")) {
            mViewBottomHint.setVisibility(View.GONE);
            mViewBottomText.setVisibility(View.VISIBLE);
            clearTextInput();
            KeyboardUtils.showSoftInput(mEtText);

            mViewBottomImg.setVisibility(View.GONE);
            resetImageState();

            mViewBottomAudio.setVisibility(View.GONE);
            resetAudioState();
        } else if (event.getTitle().equals("image")) {
            mViewBottomHint.setVisibility(View.GONE);
            mViewBottomText.setVisibility(View.GONE);
            clearTextInput();

            mViewBottomImg.setVisibility(View.VISIBLE);
            resetImageState();

            mViewBottomAudio.setVisibility(View.GONE);
            resetAudioState();
        } else if (event.getTitle().equals("audio")) {
            mViewBottomHint.setVisibility(View.GONE);
            mViewBottomText.setVisibility(View.GONE);
            clearTextInput();

            mViewBottomImg.setVisibility(View.GONE);
            resetImageState();

            mViewBottomAudio.setVisibility(View.VISIBLE);
            resetAudioState();
        }
    }

    private void initArguments() {
        // The intent must carry extras; a missing "type" key gives getInt's default of 0, which
        // selects the reply mode.
        type = getIntent().getExtras().getInt("type");
    }

    private void setupTexts() {
        if (type == 1) {
            mLlOther.setVisibility(View.GONE);
            mTvTitle.setText("编辑搭讪语");
            mTvTopTitle.setText("系统会将您编辑好的搭讪内容代发给在线异性");
            mTvBottomTitle.setText("系统帮您搭讪");
            mTvBottomHint.setText("当您在线时，系统会将您编辑好的搭讪语代发给在线异性用户，让更多异性找您聊天互动，增加彼此之间的联系");
        } else {
            mLlOther.setVisibility(View.VISIBLE);
            mTvTitle.setText("编辑搭讪回复语");
            mTvTopTitle.setText("系统会将您编辑好的回复语内容代发给向您搭讪的异性");
            mTvBottomTitle.setText("系统帮您主动回复异性");
            mTvBottomHint.setText("系统会将您编辑好的搭讪回复语代发给向您打招呼的异性，让更多异性找您聊天互动，增加彼此之间的联系");
        }
        // A user sex of 1 shows the male demo image and any other value shows the female one.
        mImgDemoIcon.setImageDrawable(ResourceHelper.getDrawable(this, AppPrefs.getUserSex()==1?AppResources.drawable.img_luck_helper_demo_male:AppResources.drawable.img_luck_helper_demo_female));
        // The slots are loaded only after the texts are set, and this runs once per onCreate.
        loadEditData();
    }

    private void loadEditData() {
        Map<String, String> par = new ArrayMap<>();
        par.put("type", "" + type);
        // Sends the mode so the server returns the slots saved for that mode.
        ApiClient.request(this, par, "/v1/messageHelper/getSelfEditedData", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                ArrayList<EditAccostInfo> temp = JsonUtil.parseList(json, EditAccostInfo.class);
                // If parsing fails the list stays empty and the adapter is not notified.
                if (temp == null) return;
                editAccostList.addAll(temp);
                fillEmptyItems();
            }
        });
    }

    /**
     * Pads the list with blank text slots whose delete icon is hidden, up to
     * AppPrefs.getMhMaxSubmitRows. For example, a maximum of 5 with 2 saved slots adds 3 blanks; a
     * longer list is left as is, and the adapter is always notified.
     */
    private void fillEmptyItems() {
        if (editAccostList.size() < AppPrefs.getMhMaxSubmitRows()) {
            int count = AppPrefs.getMhMaxSubmitRows() - editAccostList.size();
            for (int i = 0; i < count; i++) {
                EditAccostInfo model = new EditAccostInfo();
                model.setType("text");
                model.setContent("");
                model.setHideDelete(true);
                editAccostList.add(model);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the list view first, then drives recording from the raw touches on the record button.
     */
    private void setupAudioTouch() {
        setupRecyclerView();
        mImgAudioRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.logVerbose("audioMessageHelper", "111111");
                    touchDownTime = System.currentTimeMillis();
                    beginAudioRecord();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                        event.getAction() == MotionEvent.ACTION_UP) {
                    LogUtils.logVerbose("audioMessageHelper", "222222");
                    touchUpTime = System.currentTimeMillis();
                    // For example, a press from 10,000 ms to 11,800 ms lasts 1,800 ms and marks
                    // the recording as short, while 10,000 to 13,000 lasts 3,000 ms and keeps it.
                    recordDuration = touchUpTime - touchDownTime;
                    // a press of two seconds or less cancels the recording
                    if (recordDuration <= 2000) {
                        shortRecord = true;
                    } else {
                        shortRecord = false;
                    }
                    // audioRecorder was created on ACTION_DOWN through beginAudioRecord, so a DOWN
                    // must come before this call.
                    audioRecorder.completeRecord(shortRecord);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    LogUtils.logVerbose("audioMessageHelper", "3333333");
                }
                // Returning false lets the view's own touch handling, including its click
                // listener, still run.
                return false;
            }
        });
    }

    private void clearTextInput() {
        KeyboardUtils.hideSoftInput(mEtText);
        mEtText.setText("");
    }

    /**
     * Called after every change to a slot: it redraws the list and hides all three panels so only
     * the hint shows.
     */
    private void resetInputState() {
        adapter.notifyDataSetChanged();

        mViewBottomText.setVisibility(View.GONE);
        clearTextInput();

        mViewBottomImg.setVisibility(View.GONE);
        resetImageState();

        mViewBottomAudio.setVisibility(View.GONE);
        resetAudioState();

        mViewBottomHint.setVisibility(View.VISIBLE);
    }

    /**
     * Serialises the whole list, blank padded slots included, and posts it with the mode; an empty
     * list sends nothing.
     */
    private void submit() {
        if(editAccostList==null){
            return;
        }
        if(editAccostList.size()==0){
            return;
        }
        String content = JSON.toJSONString(editAccostList);
        LogUtils.logVerbose("messageHelperSubmit", content);

        Map<String, String> par = new ArrayMap<>();
        par.put("content", content);
        par.put("type", "" + type);

        ApiClient.request(this, par, "/v1/messageHelper/submit", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.showToast("提交成功");
                // The screen closes only when the server reports success.
                finish();
            }
        });
    }

    /**
     * Shows the elapsed-time row before starting; the timer itself starts later, in onRecordStart.
     */
    private void beginAudioRecord() {
        resetAudioState();
        mLlAudioTime.setVisibility(View.VISIBLE);
        startRecorder();
    }

    /**
     * Shared by recorder cancellations: returns the panel to record-ready and asks the user to
     * retry.
     */
    private void onRecordTooShort() {
        resetAudioState();
        ToastUtils.showToast("录音时间太短，请重试");
    }

    private void startTimer() {
        // A base of now makes the chronometer count up from zero.
        mTimerAudio.setBase(SystemClock.elapsedRealtime());
        mTimerAudio.setFormat("%s");
        mTimerAudio.start();
    }

    /**
     * Switches the audio panel to preview. The record button is hidden, so a new recording needs
     * delete first, and the label shows whole seconds, for example 7''.
     */
    private void showAudioPreview(int duration) {
        resetAudioState();

        mRlBottomAudioContent.setVisibility(View.VISIBLE);
        mTvBottomAudioContent.setText(duration + "''");

        mImgAudioDelete.setVisibility(View.VISIBLE);
        mImgAudioSubmit.setVisibility(View.VISIBLE);

        mImgAudioRecord.setVisibility(View.INVISIBLE);
        mTvLongTouchHint.setVisibility(View.INVISIBLE);

        if(mTimerAudio!=null) {
            mTimerAudio.stop();
        }
    }

    /**
     * Returns the audio panel to record-ready and stops the timer; recordFile, audioPath and
     * audioDuration keep their values.
     */
    private void resetAudioState() {
        mImgAudioRecord.setVisibility(View.VISIBLE);
        mTvLongTouchHint.setVisibility(View.VISIBLE);

        mImgAudioDelete.setVisibility(View.INVISIBLE);
        mImgAudioSubmit.setVisibility(View.INVISIBLE);
        mRlBottomAudioContent.setVisibility(View.INVISIBLE);

        mLlAudioTime.setVisibility(View.INVISIBLE);

        if(mTimerAudio!=null){
            mTimerAudio.stop();
        }
    }

    private void startRecorder() {
        if(audioRecorder==null){
            // The activity is passed as the callback, so all recording results arrive in the
            // overrides below.
            audioRecorder = new AudioRecorder(this, RecordType.AAC, 10, this);
        }
        audioRecorder.startRecord();
    }

    @Override
    public void onRecordReady() {}

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        LogUtils.logVerbose("audioMessageHelper", "onRecordStart");
        // The timer starts when the recorder reports that recording has begun, not on the touch.
        startTimer();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        LogUtils.logVerbose("audioMessageHelper", "onRecordSuccess");
        // The cast happens before the division, so the length is truncated to whole seconds; for
        // example, 7,900 becomes 7.
        int d = (int) audioLength / 1000;
        showAudioPreview(d);
        audioDuration = d;
        recordFile = audioFile;
        audioPath = audioFile.getPath();
    }

    @Override
    public void onRecordFail() {}

    @Override
    public void onRecordCancel() {
        // A cancelled recording is reported to the user as too short.
        onRecordTooShort();
    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        // Hitting the recorder's limit discards the panel state, so the user must record again.
        resetAudioState();
        ToastUtils.showToast("最长录制时间为10秒，请重试");
    }

    /**
     * When the upload returns its path, builds the audio description (domain plus path as url,
     * file size, md5, duration in seconds, "aac") and stores it as JSON in the current slot. The
     * file length is cast to int.
     */
    private void uploadAudio(final File file) {
        UpaiyunUploader.uploadAudioFile(this, file, new StringCallback() {
            @Override
            public void onStringReady(String value) {
                LogUtils.logVerbose("PostToUPaiYunUtil:", value);
                int size = (int) file.length();
                String md5 = FileUtils.fileMd5(file);
                EditAccostAudioInfo model = new EditAccostAudioInfo();
                model.setUrl(AppPrefs.getUpyunAudioDomain() + value);
                model.setSize(size);
                model.setDur(audioDuration);
                model.setMd5(md5);
                model.setExt("aac");
                String content = JSON.toJSONString(model);
                // The slot is the one selected when the upload finishes, not when it started.
                EditAccostInfo info = editAccostList.get(currentItemPosition);
                info.setType("audio");
                info.setContent(content);
                info.setHideDelete(false);
                resetInputState();
                editAccostList.set(currentItemPosition, info);
            }
        });
    }

    /**
     * When the upload returns its task string, builds the image description (domain plus task as
     * url, size, md5, and the width and height of the picked media) and stores it as JSON in the
     * current slot.
     */
    private void uploadImage() {
        UpaiyunUploader.uploadImage(this, imagePath, new ImageUploadCallback() {
            @Override
            public void onUploaded(String task) {
                File file = new File(imagePath);
                int size = (int) file.length();
                String md5 = FileUtils.fileMd5(file);
                EditAccostImgInfo model = new EditAccostImgInfo();
                model.setUrl(AppPrefs.getUpyunImageDomain() + task);
                model.setSize(size);
                model.setMd5(md5);
                model.setWidth(selectedMedia.getWidth());
                model.setHeight(selectedMedia.getHeight());
                String content = JSON.toJSONString(model);
                EditAccostInfo info = editAccostList.get(currentItemPosition);
                info.setType("image");
                info.setContent(content);
                info.setHideDelete(false);
                resetInputState();
                editAccostList.set(currentItemPosition, info);
            }
        });
    }

    private void resetImageState() {
        // Restores the placeholder and clears imagePath, so the upload button refuses until a new
        // picture is picked.
        mImgAdd.setImageDrawable(ResourceHelper.getDrawable(this, AppResources.drawable.img_edit_accost_add_img));
        imagePath = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code passed to the picture selector
        if (requestCode == 111) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection returns early and leaves any earlier imagePath and preview in
            // place.
            if (selectList.size() == 0) return;
            selectedMedia = selectList.get(0);
            // Path precedence: the compressed path if the picker compressed the image; otherwise
            // the Android Q path on API 29 and above, or the original path below it.
            if (selectList.get(0).isCompressed()) {
                imagePath = selectList.get(0).getCompressPath();
            } else {
                if (Build.VERSION.SDK_INT >= 29) {
                    imagePath = selectList.get(0).getAndroidQToPath();
                } else {
                    imagePath = selectList.get(0).getPath();
                }
            }
            // The preview is decoded from the compressed path of the first picked item.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectList.get(0).getCompressPath());
            mImgAdd.setImageBitmap(bitmap);
        }
    }

    private void setupRecyclerView() {
        mRvEditAccost.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (type == 1) {
            // Type 1 uses the left-aligned item layout and any other type the right-aligned one.
            adapter = new EditAccostAdapter(this, type, AppResources.Layout.item_edit_accost_left, editAccostList);
        } else {
            adapter = new EditAccostAdapter(this, type, AppResources.Layout.item_edit_accost_right, editAccostList);
        }
        mRvEditAccost.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Throttled clicks are dropped before the position is stored.
                if (!ClickThrottle.isClickAllowed()) return;
                currentItemPosition = position;
                KeyboardUtils.hideSoftInput(mEtText);
                EditAccostInfo model = editAccostList.get(currentItemPosition);
                if (view.getId() == AppResources.Id.img_delete) {
                    // Delete and edit are ignored while audio is playing, so the slot being played
                    // cannot change underneath the player.
                    if (AudioPlayer.isPlaying()) return;
                    // Deleting turns the slot back into a blank text slot with its delete icon
                    // hidden, the same shape fillEmptyItems creates.
                    model.setType("text");
                    model.setContent("");
                    model.setHideDelete(true);
                    editAccostList.set(currentItemPosition, model);
                    resetInputState();
                } else if (view.getId() == AppResources.Id.img_edit ||
                        view.getId() == AppResources.Id.rl_text_content ||
                        view.getId() == AppResources.Id.img_content) {
                    if (AudioPlayer.isPlaying()) return;
                    EditAccostTypeDialog dialog = new EditAccostTypeDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    dialog.setArguments(bundle);
                    // The dialog receives the mode; the panel to show is then chosen by a
                    // TitleHolder event.
                    dialog.show(getFragmentManager(), "");
                } else if (view.getId() == AppResources.Id.rl_audio_content) {
                    // Plays a slot's stored recording only if its content parses as audio JSON and
                    // nothing else is playing.
                    if (TextUtils.isEmpty(model.getContent())) return;
                    TextView tv = (TextView) view.findViewById(AppResources.Id.tv_audio_content);
                    EditAccostAudioInfo audioInfo = JsonUtil.parseObject(model.getContent(), EditAccostAudioInfo.class);
                    if (audioInfo == null) return;
                    if (AudioPlayer.isPlaying()) return;
                    AudioPlayer.play(audioInfo.getDur(), audioInfo.getUrl(), tv);
                }
            }
        });
    }

    @OnClick({2131558481,
            2131558936, 2131559216,
            2131558574,
            2131558576,
            2131559555,
            2131559553,
            2131559554,
            2131559204, 2131558907})
    public void onClick(View v) {
        // Throttled clicks are dropped first; the back button works even during playback, but
        // every later action is blocked while AudioPlayer is playing.
        if (!ClickThrottle.isClickAllowed()) return;
        int id = v.getId();
        if (id == AppResources.Id.img_return) {
            finish();
            return;
        }
        if (AudioPlayer.isPlaying()) return;

        if (id == AppResources.Id.tv_submit) {
            submit();
            return;
        }

        if (id == AppResources.Id.tv_bottom_session) {
            RouteNavigator.navigateToWebView("缘分助手", H5Urls.mhSelfUrl);
            return;
        }

        if (id == AppResources.Id.btn_text_submit) {
            // Only an empty field is rejected; text made only of spaces is accepted.
            if (TextUtils.isEmpty(mEtText.getText().toString())) {
                ToastUtils.showToast("请输入想要说的话...");
                return;
            }
            // The text goes into the slot chosen by the last item click.
            EditAccostInfo model = editAccostList.get(currentItemPosition);
            model.setType("text");
            model.setContent(mEtText.getText().toString());
            model.setHideDelete(false);
            resetInputState();
            editAccostList.set(currentItemPosition, model);
        }

        if (id == AppResources.Id.img_add) {
            // Storage and camera permission are both required before the single-image picker
            // opens; it returns through onActivityResult with request code 111.
            PermissionRequest.permission("STORAGE", "CAMERA").callback(new PermissionRequest.PermissionCallback() {
                @Override
                public void onGranted() {
                    PictureSelector.create(EditAccostReplyActivity.this).openGallery(PictureMimeType.ofImage()).theme(AppResources.Style.picture_default_style).maxSelectNum(1).isCamera(true).enablePreview(false)
                            .enableCrop(false).aspectRatio(9, 16).freeStyleCrop(false).showCropFrame(true).showCropGrid(true).compress(false).openClickSound(true).isDragFrame(true).isSingleDirectReturn(true).forResult(111);
                }

                @Override
                public void onDenied() {
                    // On denial, the dialog offers the app's system settings page so the user can
                    // grant the permissions.
                    ConfirmDialog2.create(EditAccostReplyActivity.this, "提示", "App需要访问存储权限和相机权限才能正常使用", "去设置", "取消", true, new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void doOkAction() {
                            PermissionRequest.launchAppDetailsSettings();
                        }

                        @Override
                        public void doCancelAction() {
                        }
                    }).show();
                }
            }).request();
        }

        if (id == AppResources.Id.btn_upload_submit) {
            // An empty path means no picture was picked since the last reset.
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.showToast("上传失败,请换一张图片重试");
                return;
            }
            uploadImage();
        }

        if (id == AppResources.Id.img_audio_delete) {
            // Deleting only resets the panel; the upload is not started.
            resetAudioState();
        }

        if (id == AppResources.Id.rl_bottom_audio_content) {
            // Preview playback uses the local file and needs both a nonzero duration and a path.
            if (audioDuration == 0) return;
            if (TextUtils.isEmpty(audioPath)) return;
            AudioPlayer.play(audioDuration, audioPath, mTvBottomAudioContent);
        }

        if (id == AppResources.Id.img_audio_submit) {
            // recordFile is null until the first successful recording.
            if (recordFile == null) {
                ToastUtils.showToast("录制失败，请重试");
                return;
            }
            uploadAudio(recordFile);
        }
    }
}

/*
 * Lets the user fill a fixed number of reply messages, each text, image or audio, and submit them
 * as one JSON list. Two index-aligned lists back the screen: replyList feeds the adapter for
 * display, and submitList holds what is sent. Loading pads both lists to
 * AppPrefs.getMhMaxSubmitRows() rows, and each edit or row delete changes both lists at the same
 * index so their sizes stay matched. Tapping a row's edit area stores editPosition and opens a
 * chooser dialog. Text is written straight into both lists. A picked image or recorded audio is
 * first uploaded to Upyun with signature data fetched from the server; the row then gets a marked
 * local path for display and JSON metadata for submission.
 */
package com.sylavex.lib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.EditAccostAudioInfo;
import com.sylavex.lib.bean.EditAccostImgInfo;
import com.sylavex.lib.bean.FusionReplyBean;
import com.sylavex.lib.bean.UpaiyunInfo;
import com.sylavex.lib.view.FloatingVolume;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.AppPrefs;
import unnamed.AudioRecorder2;
import unnamed.BaseQuickAdapter;
import unnamed.BitmapUtils;
import unnamed.FileUtils;
import unnamed.FusionReplyAdapter;
import unnamed.GsonHelper;
import unnamed.H5Urls;
import unnamed.JsonListUtil;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.ParamMap;
import unnamed.PermissionRequest;
import unnamed.PreferenceStore;
import unnamed.PictureMimeType;
import unnamed.PictureSelector;
import unnamed.R2;
import unnamed.ResourceHelper;
import unnamed.RouteNavigator;
import unnamed.ToastUtils;
import unnamed.UploadCallback;
import unnamed.UploadProgressListener;
import unnamed.UpyunUploader;

/**
 * All clicks, from the screen, the chooser dialog and the recorder controls, go through onClick,
 * which picks the branch by view id. The text, image and voice panels are shown one at a time, and
 * the "used know" panel comes back once an item has been added.
 */
@Route(path = "/common/FusionReplyActivity")
public class FusionReplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Display rows for the adapter. Filled rows hold text, or a local file path plus a marker
     * suffix for media this screen uploaded; padding rows hold an "add message" label.
     */
    private List<FusionReplyBean> replyList;
    /**
     * Payload rows, index-aligned with replyList. Text rows carry the text, media rows carry a
     * JSON string of upload metadata, and empty text beans fill unused slots.
     */
    private List<FusionReplyBean> submitList;
    /**
     * Holds at most the one image picked for the current edit. The picker result sets it, the
     * delete button and a successful upload clear it.
     */
    private List<LocalMedia> selectedMedia;
    private FusionReplyAdapter adapter;
    private AlertDialog chooseDialog;
    /**
     * Local file of the audio that is waiting to be uploaded. It is set by a finished recording or
     * by the audio branch of onActivityResult.
     */
    private String voicePath;
    /**
     * Server-side path of the last uploaded audio, built as "/" + dir + "/" + fileName.
     */
    private String voiceUrl;
    /**
     * Duration in whole seconds, kept as a string because it goes straight into the upload map and
     * the "N'" label.
     */
    private String voiceDuration;
    private TextView saveButton;
    private LoadingDialog progressDialog;
    private RelativeLayout titleLayout;
    private RelativeLayout textEditLayout;
    private LinearLayout showArea;
    /**
     * Index of the row being edited. The text, image and voice results are written here, and it
     * stays 0 until a row's edit area is tapped.
     */
    private int editPosition;
    private ImageView animIcon;
    public AudioRecorder2 audioRecorder;
    private Chronometer timer;
    /**
     * Length of the last recording in seconds, read back from the chronometer text.
     */
    private int recordSeconds;
    /**
     * True while no recording is running, so a tap on the mic starts one. The finish callback and
     * the permission branch flip it back and forth.
     */
    private Boolean recordReady = true;
    private FloatingVolume micView;
    private TextView voiceTipText;
    private TextView timeText;
    private LinearLayout dialogTextLayout;
    private LinearLayout dialogImgLayout;
    private LinearLayout dialogVoiceLayout;
    private ImageView dialogCloseIcon;

    private ImageView returnIcon;

    private LinearLayout textLayout;
    private LinearLayout imgLayout;
    private LinearLayout voiceLayout;
    private LinearLayout callLayout;

    private LinearLayout usedKnowLayout;
    private TextView usedKnowText;

    private LinearLayout imgDeleteLayout;
    private ImageView addIcon;
    private ImageView voiceIcon;
    private EditText contentEdit;
    private TextView addTextButton;//输入文字时展示的添加按钮
    private TextView addImgButton;//选择图片时展示的添加按钮
    private TextView addVoiceButton;//选择语音时展示的添加按钮
    private TextView addCallButton;
    private LinearLayout voicePlayLayout;
    private RecyclerView recyclerView;

    public FusionReplyActivity() {
        // Created here, not in initViews, so the picker result and the delete button always find a
        // list.
        selectedMedia = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks its views up in this layout, so the layout must be set before that
        // method runs.
        super.setContentView(R2.LayoutIds.activity_fusion_reply);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        micView = (FloatingVolume) findViewById(R2.ViewIds.mic_view);
        timer = (Chronometer) findViewById(R2.ViewIds.timer);
        showArea = (LinearLayout) findViewById(R2.ViewIds.show_area);
        returnIcon = (ImageView) findViewById(R2.ViewIds.img_return);
        recyclerView = (RecyclerView) findViewById(R2.ViewIds.rv_recycler);
        addTextButton = (TextView) findViewById(R2.ViewIds.tv_add_text);
        addImgButton = (TextView) findViewById(R2.ViewIds.tv_add_img);
        addVoiceButton = (TextView) findViewById(R2.ViewIds.tv_add_voice);
        addCallButton = (TextView) findViewById(R2.ViewIds.tv_add_call);
        voiceTipText = (TextView) findViewById(R2.ViewIds.tv_mvoice);

        titleLayout = (RelativeLayout) findViewById(R2.ViewIds.rl_title);
        textEditLayout = (RelativeLayout) findViewById(R2.ViewIds.ll_text_edit);

        usedKnowText = (TextView) findViewById(R2.ViewIds.tv_used_know);
        usedKnowLayout = (LinearLayout) findViewById(R2.ViewIds.ll_used_know);

        textLayout = (LinearLayout) findViewById(R2.ViewIds.ll_text);
        imgLayout = (LinearLayout) findViewById(R2.ViewIds.ll_img);
        voiceLayout = (LinearLayout) findViewById(R2.ViewIds.ll_voice);
        callLayout = (LinearLayout) findViewById(R2.ViewIds.ll_call);
        imgDeleteLayout = (LinearLayout) findViewById(R2.ViewIds.ll_img_delete);
        voiceIcon = (ImageView) findViewById(R2.ViewIds.iv_voice);
        addIcon = (ImageView) findViewById(R2.ViewIds.iv_add);
        voicePlayLayout = (LinearLayout) findViewById(R2.ViewIds.ll_voice_play);
        contentEdit = (EditText) findViewById(R2.ViewIds.et_text_content);

        animIcon = (ImageView) findViewById(R2.ViewIds.iv_anim);
        timeText = (TextView) findViewById(R2.ViewIds.tv_time);

        saveButton = (TextView) findViewById(R2.ViewIds.tv_save_person_data);

        // Inflated once with no parent and wrapped in one AlertDialog. Every row edit shows and
        // dismisses this same dialog instead of building a new one.
        View dialog = LayoutInflater.from(this).inflate(R2.LayoutIds.view_fusion_reply_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialog);
        chooseDialog = builder.create();
        dialogTextLayout = (LinearLayout) dialog.findViewById(R2.ViewIds.ll_dialog_text);
        dialogImgLayout = (LinearLayout) dialog.findViewById(R2.ViewIds.ll_dialog_img);
        dialogVoiceLayout = (LinearLayout) dialog.findViewById(R2.ViewIds.ll_dialog_voice);
        dialogCloseIcon = (ImageView) dialog.findViewById(R2.ViewIds.iv_out);


        audioRecorder = new AudioRecorder2();
        // micView gets the recorder's amplitude updates, so the floating level indicator moves
        // while recording.
        audioRecorder.setOnAmplitudeListener(micView);
        // Runs when a recording stops. It accepts or rejects the file by the length the
        // chronometer shows.
        audioRecorder.setOnAudioStatusUpdateListener(new AudioRecorder2.RecordFinishedListener() {
            @Override
            public void onRecordFinished(String path) {
                // The timer is stopped first so its text no longer changes while it is being
                // parsed.
                timer.stop();
                // The format set at start gives text like "00:00:07", where "00:" is the fixed
                // prefix and the rest is the chronometer's "MM:SS". Index 1 is minutes and index 2
                // is seconds, so 7 seconds gives 0 * 60 + 7 = 7.
                int minute = Integer.parseInt(timer.getText().toString().split(":")[1]);
                int second = Integer.parseInt(timer.getText().toString().split(":")[2]);
                recordSeconds = 60 * minute + second;
                // Only 2 to 25 seconds is accepted: 1 or 26 is rejected and 2 or 25 passes. On
                // reject voicePath keeps its old value, and recordReady is reset so the next tap
                // records again.
                if (recordSeconds < 2 || recordSeconds > 25) {
                    showArea.setVisibility(View.INVISIBLE);
                    ToastUtils.showLong("语音信息必须大于2秒小于25秒");
                    recordReady = true;
                    voiceIcon.setImageDrawable(getResources().getDrawable(R2.DrawableIds.img_voice_record_icon));

                } else {
                    showArea.setVisibility(View.GONE);
                    // Accepting the file arms the add-voice button. The upload itself waits until
                    // that button is tapped.
                    voicePath = path;
                    voiceDuration = recordSeconds + "";
                    voicePlayLayout.setVisibility(View.VISIBLE);
                    timeText.setText(voiceDuration + "'");
                    addVoiceButton.setVisibility(View.VISIBLE);
                    addVoiceButton.setBackground(ResourceHelper.getDrawable(FusionReplyActivity.this, R2.DrawableIds.img_host_pink_bt));
                    voiceTipText.setText("点击录制");
                    recordReady = true;
                    voiceIcon.setImageDrawable(getResources().getDrawable(R2.DrawableIds.img_voice_record_icon));
                }

            }
        });
    }

    @Override
    public void initData() {
        // Created before the request, because the success callback appends to it.
        submitList = new ArrayList<>();
        saveButton.setText("提交");
        loadSelfEditedData();
    }

    /**
     * Fetches the user's saved replies and pads them to the row limit, so the list always shows
     * AppPrefs.getMhMaxSubmitRows() editable slots. On failure it shows a toast and closes the
     * screen, since there is nothing to edit.
     */
    private void loadSelfEditedData() {
        ApiClientLite.request(this, new ParamMap(),
                "/v1/messageHelper/getSelfEditedData", hashCode(), new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The server sends "[]" when nothing was saved, so every slot starts as a
                        // numbered placeholder.
                        if (data.equals("[]")) {
                            replyList = new ArrayList<>();
                            int i = 0;
                            // With a limit of 3 this adds display labels "添加消息1" to "添加消息3", plus
                            // three empty text beans for submission.
                            while (i < AppPrefs.getMhMaxSubmitRows()) {
                                i++;
                                String counter = i + "";
                                replyList.add(new FusionReplyBean("text", "添加消息" + counter));
                                submitList.add(new FusionReplyBean("text", ""));
                            }
                            refreshList();

                            titleLayout.setVisibility(View.GONE);

                        } else {
                            replyList = JsonListUtil.parseJsonList(data, FusionReplyBean.class);
                            // An unparsable response leaves replyList null and the adapter never
                            // created, so the list stays empty.
                            if (replyList == null) {
                                return;
                            }
                            // Saved data at or above the limit is copied into submitList as it is.
                            // No padding is added and nothing is cut off.
                            if (replyList.size() >= AppPrefs.getMhMaxSubmitRows()) {
                                submitList.addAll(replyList);
                            } else {

                                // The saved beans go into submitList before the padding, so the
                                // indexes match replyList.
                                submitList.addAll(replyList);
                                // Example: limit 5 and 2 saved rows, so the loop runs 3 times and
                                // adds labels "添加消息3", "添加消息4" and "添加消息5".
                                int existing = replyList.size();
                                int i = 0;
                                while (i < (AppPrefs.getMhMaxSubmitRows() - existing)) {
                                    i++;
                                    String counter = (existing + i) + "";
                                    replyList.add(new FusionReplyBean("text", "添加消息" + counter));
                                    submitList.add(new FusionReplyBean("text", ""));
                                }
                            }
                            refreshList();

                            // Saved data exists, so it can be resubmitted at once and the submit
                            // button is shown.
                            saveButton.setVisibility(View.VISIBLE);
                            titleLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFail(String code, String errorMsg) {
                        ToastUtils.show("加载失败");
                        finish();
                    }
                });
    }

    @Override
    public void setListeners() {
        super.setListeners();
        textEditLayout.setOnClickListener(this);
        voicePlayLayout.setOnClickListener(this);
        dialogTextLayout.setOnClickListener(this);
        dialogImgLayout.setOnClickListener(this);
        dialogVoiceLayout.setOnClickListener(this);

        addTextButton.setOnClickListener(this);
        addImgButton.setOnClickListener(this);
        addVoiceButton.setOnClickListener(this);
        addCallButton.setOnClickListener(this);
        voiceTipText.setOnClickListener(this);

        imgDeleteLayout.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);

        dialogCloseIcon.setOnClickListener(this);

        usedKnowLayout.setOnClickListener(this);
        usedKnowText.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        returnIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Text chosen: only the text panel is shown and the keyboard opens on the input box.
        if (i == R2.ViewIds.ll_dialog_text) {
            textLayout.setVisibility(View.VISIBLE);
            imgLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            callLayout.setVisibility(View.GONE);
            chooseDialog.dismiss();
            usedKnowLayout.setVisibility(View.GONE);
            // The dialog is dismissed before this, so the input box can take focus.
            showKeyboard(contentEdit);
        } else if (i == R2.ViewIds.ll_dialog_img) {

            // Camera-enabled gallery for one image. Request code 1 sends the result to the image
            // branch of onActivityResult.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isCamera(true)
                    .maxSelectNum(1)
                    .forResult(1);
            textLayout.setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            callLayout.setVisibility(View.GONE);
            usedKnowLayout.setVisibility(View.GONE);
            chooseDialog.dismiss();
        } else if (i == R2.ViewIds.ll_dialog_voice) {
            textLayout.setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);
            // Shows the recorder panel. Recording starts from the mic icon, not from here.
            voiceLayout.setVisibility(View.VISIBLE);
            callLayout.setVisibility(View.GONE);
            usedKnowLayout.setVisibility(View.GONE);
            chooseDialog.dismiss();
        } else if (i == R2.ViewIds.tv_add_text) {
            // An empty box is refused with a toast and nothing in the lists changes.
            if (contentEdit.getText().toString().equals("")) {
                ToastUtils.show("内容为空，请添加内容");
            } else {
                // The same text goes into both lists at editPosition, and the bean's type is
                // forced to "text" in case the row held media before.
                replyList.get(editPosition).setContent(contentEdit.getText().toString());
                replyList.get(editPosition).setType("text");
                submitList.get(editPosition).setContent(contentEdit.getText().toString());
                submitList.get(editPosition).setType("text");
                contentEdit.setText("");
                saveButton.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // Scrolls to the last row, which is not always the row that was edited.
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);

                textLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                callLayout.setVisibility(View.GONE);
                usedKnowLayout.setVisibility(View.VISIBLE);
                hideKeyboard();
            }
        } else if (i == R2.ViewIds.tv_add_img) {
            // uploadImage reads selectedMedia.get(0), so it runs only when an image has been
            // picked.
            if (!selectedMedia.isEmpty()) {
                uploadImage(selectedMedia);
            } else {
                ToastUtils.showLong("还未选择图片，请先选择");
            }
            // The submit button and title are changed whether or not an upload started.
            saveButton.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        } else if (i == R2.ViewIds.tv_add_voice) {

            // Needs a finished, accepted recording or a picked audio file first.
            if (voicePath != null && !voicePath.equals("")) {
                uploadVoice(voicePath);
            } else {
                ToastUtils.showLong("还未上传语音，请先上传");
            }
            saveButton.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        } else if (i == R2.ViewIds.ll_img_delete) {
            // Resets the preview to the add-photo icon and drops the picked image. The delete
            // button is only shown after a pick, so index 0 exists then.
            addIcon.setImageDrawable(getResources().getDrawable(R2.DrawableIds.img_mine_add_photo));
            imgDeleteLayout.setVisibility(View.GONE);
            selectedMedia.remove(0);
        } else if (i == R2.ViewIds.iv_voice) {
            // Asks for the microphone permission group each time. A grant runs the start-or-stop
            // toggle below.
            PermissionRequest.permission(new String[]{"MICROPHONE"})
                    .callback(new PermissionRequest.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The same icon both starts and stops, chosen by recordReady.
                            if (recordReady) {
                                audioRecorder.startRecording();
                                showArea.setVisibility(View.VISIBLE);
                                // The base is set to now and the hour is taken at once, so the
                                // difference is about 0 ms and hour is 0. The format then becomes
                                // "00:%s", the shape the finish callback parses.
                                timer.setBase(SystemClock.elapsedRealtime());
                                int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase())
                                        / 1000 / 60);
                                timer.setFormat("0" + String.valueOf(hour) + ":" + "%s");
                                timer.start();
                                recordReady = false;
                                voiceIcon.setImageDrawable(getResources().getDrawable(R2.DrawableIds.img_voice_record_pause));
                                voiceTipText.setText("点击暂停");

                            } else {
                                voiceTipText.setText("点击录制");
                                // Stopping fires onRecordFinished, which parses the length, resets
                                // recordReady and restores the icon.
                                audioRecorder.stopRecording();
                            }
                        }

                        @Override
                        public void onDenied() {
                            // On denial the user can open the app settings, or cancel, which
                            // closes the screen because recording can't work.
                            new AlertDialog.Builder(FusionReplyActivity.this)
                                    .setTitle("提示")
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PermissionRequest.launchAppDetailsSettings();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .setMessage("APP需要访问相应的权限才能正常使用")
                                    .show();
                        }
                    })
                    .request();
        } else if (i == R2.ViewIds.iv_add) {
            // Allows up to two picks with request code 1, but onActivityResult keeps only the
            // first image.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(1)
                    .maxSelectNum(2)
                    .forResult(1);
        } else if (i == R2.ViewIds.ll_voice_play) {
            // Plays the pending local audio before it is uploaded.
            PictureSelector.create(this).externalPictureAudio(voicePath);
        } else if (i == R2.ViewIds.tv_save_person_data) {
            submitReply();
        } else if (i == R2.ViewIds.iv_out) {
            chooseDialog.dismiss();
        } else if (i == R2.ViewIds.ll_text_edit) {
            // Opens the chooser without changing editPosition, so results go to the last row
            // picked, or row 0.
            chooseDialog.show();
        } else if (i == R2.ViewIds.tv_used_know) {
            RouteNavigator.navigateToWebView("缘分助手", H5Urls.mhSelfUrl);
        } else if (i == R2.ViewIds.img_return) {
            finish();
        }
    }

    /**
     * Sends the whole submitList, padding rows included, as one JSON string in the "content"
     * parameter. On success it shows a toast and closes the screen.
     */
    private void submitReply() {
        Map<String, String> params = new ParamMap<>();
        // Media rows already hold JSON strings, so they end up as nested JSON strings inside this
        // array.
        params.put("content", JSON.toJSONString(submitList));
        ApiClientLite.request(this, params,
                "/v1/messageHelper/submit", hashCode(), new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showLong("提交成功");
                        finish();
                    }

                    @Override
                    public void onFail(String code, String errorMsg) {

                    }
                });
    }

    /**
     * First call builds the adapter over replyList and wires the row click handlers. Later calls
     * only redraw, since the lists are changed in place.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new FusionReplyAdapter(this, R2.LayoutIds.item_fusion_reply, replyList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // Row child clicks handle delete, audio playback and choosing a row to edit.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int i = view.getId();
                    if (i == R2.ViewIds.ll_text_delete) {
                        // A deleted row is removed from both lists and a fresh placeholder is
                        // added at the end, so the row count and index alignment stay as they
                        // were. Later rows move up by one.
                        replyList.remove(replyList.get(position));
                        submitList.remove(submitList.get(position));
                        replyList.add(new FusionReplyBean("text", "添加消息"));
                        submitList.add(new FusionReplyBean("text", ""));
                        FusionReplyActivity.this.adapter.notifyDataSetChanged();
                    } else if (i == R2.ViewIds.ll_voice_delete) {
                        replyList.remove(replyList.get(position));
                        submitList.remove(submitList.get(position));
                        replyList.add(new FusionReplyBean("text", "添加消息"));
                        submitList.add(new FusionReplyBean("text", ""));
                        FusionReplyActivity.this.adapter.notifyDataSetChanged();
                    } else if (i == R2.ViewIds.ll_img_delete) {
                        replyList.remove(replyList.get(position));
                        submitList.remove(submitList.get(position));
                        replyList.add(new FusionReplyBean("text", "添加消息"));
                        submitList.add(new FusionReplyBean("text", ""));
                        FusionReplyActivity.this.adapter.notifyDataSetChanged();
                    } else if (i == R2.ViewIds.ll_voice) {
                        // Audio uploaded in this session is stored as local path +
                        // "##fusionvoicelocal##". That marker is 20 characters, so cutting the
                        // last 20 gives back the file path to play.
                        if (replyList.get(position).getContent().contains("##fusionvoicelocal##")) {
                            PictureSelector.create(FusionReplyActivity.this)
                                    .externalPictureAudio(replyList.get(position).getContent().substring(0, replyList.get(position).getContent().length() - 20));
                        } else {
                            // Audio loaded from the server is stored as JSON, and its url is
                            // played.
                            EditAccostAudioInfo audioInfo = GsonHelper.parseObject(replyList.get(position).getContent(), EditAccostAudioInfo.class);
                            PictureSelector.create(FusionReplyActivity.this).externalPictureAudio(audioInfo.getUrl());
                        }
                    } else if (i == R2.ViewIds.ll_text_edit) {
                        chooseDialog.show();
                        // The chooser's result will be written to this row.
                        editPosition = position;
                    } else if (i == R2.ViewIds.ll_text_edit1) {
                        chooseDialog.show();
                        editPosition = position;
                    } else if (i == R2.ViewIds.ll_text_edit2) {
                        chooseDialog.show();
                        editPosition = position;
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) { //图片选择结果回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // A cancelled or empty pick changes nothing.
                if (selectList.size() != 0) {
                    imgLayout.setVisibility(View.VISIBLE);
                    // From API 29 the picker's sandbox copy path is decoded instead of the
                    // original path.
                    if (Build.VERSION.SDK_INT >= 29) {
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectList.get(0).getAndroidQToPath());
                        addIcon.setImageBitmap(bitmap);
                    } else {
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectList.get(0).getPath());
                        addIcon.setImageBitmap(bitmap);
                    }
                    // Each pick replaces the entry here, since uploads and the delete button only
                    // use index 0. A successful upload clears the list.
                    selectedMedia.clear();
                    selectedMedia.add(selectList.get(0));
                    imgDeleteLayout.setVisibility(View.VISIBLE);
                    addImgButton.setVisibility(View.VISIBLE);
                    addImgButton.setBackground(ResourceHelper.getDrawable(this, R2.DrawableIds.img_host_pink_bt));
                }

            } else {
                // Below Lollipop the result is not read at all, and this toast is shown.
                Toast.makeText(getBaseContext(), "上传失败", Toast.LENGTH_LONG).show();
            }
        }
        // Audio result: the picked file becomes the pending voicePath if its length fits.
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    voiceLayout.setVisibility(View.VISIBLE);
                    // getDuration is in milliseconds and integer division drops the fraction. 1500
                    // gives 1 and is rejected; 25999 gives 25 and is accepted.
                    int duration = (int) selectList.get(0).getDuration() / 1000;
                    // 2 to 25 whole seconds is allowed here, the same as for a recording.
                    if (1 < duration && duration <= 25) {
                        voiceDuration = duration + "";
                        if (Build.VERSION.SDK_INT >= 29) {
                            voicePath = selectList.get(0).getAndroidQToPath();
                        } else {
                            voicePath = selectList.get(0).getPath();
                        }
                        voicePlayLayout.setVisibility(View.VISIBLE);
                        timeText.setText(voiceDuration + "'");
                        addVoiceButton.setVisibility(View.VISIBLE);
                        addVoiceButton.setBackground(ResourceHelper.getDrawable(this, R2.DrawableIds.img_host_pink_bt));
                    } else {
                        ToastUtils.show("语音简介应在1到25秒之间，请重新上传");
                    }

                }
            } else {
                ToastUtils.show("上传失败");
            }
        }
    }

    /**
     * Uploads the first picked image in two steps. First the server signs the Upyun request for a
     * planned save key, then the file goes to Upyun. On success editPosition gets a local display
     * path and JSON metadata, and the picker state is reset. Both failure paths show a toast and
     * close the loading dialog.
     */
    private void uploadImage(List<LocalMedia> medias) {
        progressDialog = new LoadingDialog(this, R2.StyleIds.AsyncTaskDialog);
        progressDialog.show();
        // The loading dialog is shown before this check. The upload runs only when the picker gave
        // a path.
        if (!TextUtils.isEmpty(medias.get(0).getPath())) {
            String path;
            LocalMedia media = medias.get(0);
            // A compressed copy is used if there is one; otherwise the API 29 sandbox path or the
            // original path.
            if (medias.get(0).isCompressed()) {
                path = medias.get(0).getCompressPath();
            } else {
                if (Build.VERSION.SDK_INT >= 29) {
                    path = medias.get(0).getAndroidQToPath();
                } else {
                    path = medias.get(0).getPath();
                }
            }
            final File file = new File(path);
            // A unique name avoids overwriting other uploads in the shared image directory.
            final String fileName = FileUtils.generateUniqueName() + ".png";
            Map<String, String> params = new ParamMap<>();
            params.put("method", "POST");
            params.put("uri", "/mf-image");
            // The save key and MD5 sent for signing must describe this exact file, since the
            // signature is for this upload.
            params.put("saveKey", "/" + AppPrefs.getUpyunImageDir() + "/" + fileName);
            params.put("contentMd5", FileUtils.fileMd5(file));
            LogUtils.logVerbose("PhotoAlbumActivity", "上传图片的MD5值" + FileUtils.fileMd5(file));
            ApiClientLite.request(this, params, "/v1/upyun/getSignData", hashCode(),
                    new ApiCallback() {
                        @Override
                        public void onSuccess(String data) {
                            final UpaiyunInfo info = GsonHelper.parseObject(data, UpaiyunInfo.class);

                            // The server reply supplies the policy, operator and signature that
                            // Upyun checks.
                            UpyunUploader.getInstance().upload(file, info.getPolicy(),
                                    info.getOperator(), info.getSign(),
                                    new UploadCallback() {
                                        @Override
                                        public void onComplete(boolean success,
                                                  String errorMsg) {
                                            // The lock is taken on this callback object.
                                            synchronized (this) {
                                                if (success) {
                                                    progressDialog.dismiss();
                                                    EditAccostImgInfo imgInfo = new EditAccostImgInfo();
                                                    // The stored url uses the directory the server
                                                    // returned, not the prefs value used for the save
                                                    // key.
                                                    imgInfo.setUrl("/" + info.getDir() + "/" + fileName);
                                                    imgInfo.setText(fileName);
                                                    imgInfo.setSize((int) file.length());
                                                    imgInfo.setMd5(FileUtils.fileMd5(file));
                                                    imgInfo.setExt("jpg");
                                                    imgInfo.setWidth(media.getWidth());
                                                    imgInfo.setHeight(media.getHeight());

                                                    // The display row keeps the local path plus a
                                                    // marker, so the adapter can show the image without
                                                    // downloading it.
                                                    replyList.set(editPosition, (new FusionReplyBean("image", path + "##fusionimglocal##")));

                                                    submitList.set(editPosition, new FusionReplyBean("image", JSON.toJSONString(imgInfo).toString()));
                                                    // Clearing the pick stops a second tap on add-image
                                                    // from uploading the same file again.
                                                    selectedMedia.clear();
                                                    addImgButton.setVisibility(View.GONE);
                                                    addIcon.setImageDrawable(getResources().getDrawable(R2.DrawableIds.img_mine_add_photo));
                                                    addImgButton.setBackground(ResourceHelper.getDrawable(FusionReplyActivity.this, R2.DrawableIds.img_host_gray_bt));
                                                    imgDeleteLayout.setVisibility(View.GONE);
                                                    adapter.notifyDataSetChanged();
                                                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);

                                                    textLayout.setVisibility(View.GONE);
                                                    imgLayout.setVisibility(View.GONE);
                                                    voiceLayout.setVisibility(View.GONE);
                                                    callLayout.setVisibility(View.GONE);
                                                    usedKnowLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                    LogUtils.logVerbose("PhotoAlbumActivity", "上传图片结果" + errorMsg);
                                                    ToastUtils.show(getString(R2.StringIds.uploading_image_failed));
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        }
                                    }, new UploadProgressListener() {
                                        @Override
                                        public void onProgress(long progress, long max) {
                                        }
                                    });
                        }

                        @Override
                        public void onFail(String code, String errorMsg) {
                            ToastUtils.show(getString(R2.StringIds.uploading_image_failed));
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Uploads the pending audio in the same two steps as images, using the audio route and audio
     * save directory. On success it stores a JSON map of url, size, duration, MD5 and extension
     * for submission, and a marked local path for playback.
     */
    private void uploadVoice(String voicePath) {
        progressDialog = new LoadingDialog(this, R2.StyleIds.AsyncTaskDialog);
        progressDialog.show();
        final File file = new File(voicePath);
        final String fileName = FileUtils.generateUniqueName() + ".aac";
        // MD5 and size are read once before the request and reused in the result map.
        final String md5 = FileUtils.fileMd5(file);
        final long fileSize = file.length();
        Map<String, String> params = new ParamMap<>();
        params.put("method", "POST");
        params.put("uri", "/mf-av");
        params.put("fileType", "audio");
        // Example: with audio dir "a" and name "x.aac" the save key is "/a/x.aac".
        params.put("saveKey", "/" + AppPrefs.getUpyunAudioDir() + "/" + fileName);
        params.put("contentMd5", FileUtils.fileMd5(file));
        ApiClientLite.request(this, params, "/v1/upyun/getSignData", hashCode(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        final UpaiyunInfo info = GsonHelper.parseObject(data, UpaiyunInfo.class);
                        UpyunUploader.getInstance().upload(file, info.getPolicy(),
                                info.getOperator(), info.getSign(),
                                new UploadCallback() {
                                    @Override
                                    public void onComplete(boolean success, String errorMsg) {
                                        if (success) {
                                            progressDialog.dismiss();
                                            // Built from the server's returned directory, like the
                                            // image url.
                                            voiceUrl = "/" + info.getDir() + "/" + fileName;
                                            Map<String, String> uploadParam = new ParamMap<>();
                                            uploadParam.put("url", voiceUrl);
                                            uploadParam.put("size", fileSize + "");
                                            uploadParam.put("dur", voiceDuration);
                                            uploadParam.put("md5", md5);
                                            uploadParam.put("ext", "aac");
                                            // This JSON string is what the submit request sends
                                            // for this row.
                                            String content = JSON.toJSONString(uploadParam);

                                            // Remembers the last uploaded duration under
                                            // "voiceDur" in the preference store.
                                            PreferenceStore.put("voiceDur", voiceDuration);
                                            // Uses the field, not the parameter of the same name.
                                            // From the add-voice button they hold the same path,
                                            // and the marker added here is what the row playback
                                            // strips off.
                                            replyList.set(editPosition, (new FusionReplyBean("audio", FusionReplyActivity.this.voicePath + "##fusionvoicelocal##")));
                                            submitList.set(editPosition, (new FusionReplyBean("audio", content)));
                                            addVoiceButton.setVisibility(View.GONE);
                                            addVoiceButton.setBackground(ResourceHelper.getDrawable(FusionReplyActivity.this, R2.DrawableIds.img_host_gray_bt));
                                            voicePlayLayout.setVisibility(View.GONE);
                                            adapter.notifyDataSetChanged();
                                            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);

                                            textLayout.setVisibility(View.GONE);
                                            imgLayout.setVisibility(View.GONE);
                                            voiceLayout.setVisibility(View.GONE);
                                            callLayout.setVisibility(View.GONE);
                                            usedKnowLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            LogUtils.logVerbose("PersoninfoActivity", "上传图片结果" + errorMsg);
                                            ToastUtils.show("又拍云上传语音信息失败");
                                            progressDialog.dismiss();
                                        }
                                    }
                                }, new UploadProgressListener() {
                                    @Override
                                    public void onProgress(long progress, long max) {
                                    }
                                });
                    }

                    @Override
                    public void onFail(String code, String errorMsg) {
                        ToastUtils.show("系统上传语音信息失败");
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (!recordReady) {
            audioRecorder.stopRecording();
        }
        super.onDestroy();
    }

    /**
     * Focus comes first so the soft keyboard attaches to this box. SHOW_IMPLICIT asks for the
     * keyboard without forcing it.
     */
    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                 this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view. In that case there is no
        // token to hide with, so nothing is done.
        View rootView= this.getWindow().peekDecorView();
        if(null != rootView){
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }
}

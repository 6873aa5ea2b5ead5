/*
 * Runs a two-stage real-name verification screen. In the first stage the user enters a name and an
 * ID number and picks front and back handheld ID photos, and each photo is uploaded to Upyun as
 * soon as it is chosen. In the second stage the user records a video in another activity, and its
 * first frame is saved locally. On submit, the frame and then the video are uploaded, the video's
 * metadata is serialized to JSON, and that JSON goes to the real-auth endpoint with the stored
 * photo paths and the form text. The photo path fields are written only by successful upload
 * callbacks and are read by both the stage-one validation and the final submission.
 */
package com.sylavex.lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.ComMaterModel;
import com.sylavex.lib.bean.UpaiyunInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils;
import unnamed.AppPrefs;
import unnamed.ImageUploadCallback;
import unnamed.LoadingDialog;
import unnamed.GsonHelper;
import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.FileUtils;
import unnamed.BitmapUtils;
import unnamed.LogUtils;
import unnamed.UpaiyunUploader;
import unnamed.MediaInfoUtils;
import unnamed.ClickThrottle;
import unnamed.R;
import unnamed.PictureSelector;
import unnamed.PictureMimeType;
import unnamed.UpyunUploader;
import unnamed.UploadCallback;
import unnamed.UploadProgressListener;
import unnamed.ParamMap;
import unnamed.ResourceHelper;

/**
 * The ARouter path lets other modules open this screen by string instead of by class.
 */
@Route(path = "/common/RealCertigicationActivity")
public class RealCertigicationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout returnLayout;//返回按钮
    private TextView savePersonDataText;//保存按钮
    private TextView nextText;//保存下一步按钮
    private EditText realNameEdit;//真实姓名
    private EditText idCardNumEdit;//身份证号码
    private ImageView idCardPositiveImage;//手持身份证正面
    private ImageView idCardReverseImage;//手持身份证反面
    private LinearLayout videoLayout;//视频认证布局
    private LinearLayout idCardLayout;//身份证
    private ImageView stepsImage;//步骤图
    private LoadingDialog uploadDialog;//图片上传Dialog
    private TextView savePersonDataView;//保存
    /**
     * Holds the server save path once the upload succeeds; the empty string marks "not uploaded
     * yet" for both the validation in onClick and the enabling of the next button.
     */
    private String idCardPositivePath = "";//身份证正面
    private String idCardReversePath = "";//身份证反面
    private RelativeLayout videoRelativeLayout;//录真人视频认证
    /**
     * Set from the recorder's result in onActivityResult; it stays null until a recording comes
     * back.
     */
    private String videoPath;//视频Path
    private ImageView videoImage;//视频预览图
    private ImageView playImage;//播放按钮
    /**
     * Null until a frame is grabbed and written, and reset to null when either step fails; the
     * save branch refuses to upload while it is null.
     */
    private File firstFrameFile;//视频第一帧

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here before any of the view lookups can find their ids.
        setContentView(R.layout.activity_real_certification);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        returnLayout = findViewById(R.id.ll_return);
        savePersonDataText = findViewById(R.id.tv_save_person_data);
        nextText = findViewById(R.id.tv_next);
        realNameEdit = findViewById(R.id.et_name);
        idCardNumEdit = findViewById(R.id.et_idcard_num);
        idCardPositiveImage = findViewById(R.id.iv_idcard_positive);
        idCardReverseImage = findViewById(R.id.iv_idcard_reverse);
        videoLayout = findViewById(R.id.ll_video);
        idCardLayout = findViewById(R.id.ll_idcard);
        videoRelativeLayout = findViewById(R.id.rl_video);
        stepsImage = findViewById(R.id.iv_steps);
        // Looks up the same id as savePersonDataText, so both fields refer to one view and one
        // click handler branch.
        savePersonDataView = findViewById(R.id.tv_save_person_data);
        playImage = findViewById(R.id.iv_play);
        videoImage = findViewById(R.id.iv_video);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        returnLayout.setOnClickListener(this);
        savePersonDataText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        idCardPositiveImage.setOnClickListener(this);
        idCardReverseImage.setOnClickListener(this);
        videoRelativeLayout.setOnClickListener(this);
        savePersonDataView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dropping rapid repeat taps keeps one tap from starting two upload chains or opening two
        // pickers.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        int id = v.getId();

        //关闭页面
        if (id == R.id.ll_return) {
            finish();

        } else if (id == R.id.tv_next) {
            //真人视频认证
            if (nextText.getText().equals("提交")) {
                // The label is switched to the submit text only after a recording returns with a
                // saved frame (see onActivityResult), so this branch runs the upload chain; any
                // other label makes the button act as the stage-one "next" step.
                UpaiyunUploader.uploadImageFile(this, firstFrameFile, new ImageUploadCallback() {
                    @Override
                    public void onUploaded(final String firstFrameUrl) {

                        // The video upload starts inside the frame upload's callback, so
                        // firstFrameUrl is already known; the order is frame, then video, then
                        // submitRealAuth.
                        UpaiyunUploader.uploadVideo(RealCertigicationActivity.this, videoPath, new ImageUploadCallback() {
                            @Override
                            public void onUploaded(String url) {
                                File file = new File(videoPath);//上传视频的文件
                                String ext = FileUtils.getFileExtension(file.getName());
                                ComMaterModel comMaterModel = MediaInfoUtils.getVideoInfo(getApplicationContext(), videoPath);
                                comMaterModel.setUrl(url);
                                comMaterModel.setExt(ext);
                                // The size is the file length in bytes as a decimal string, for
                                // example a 2,097,152-byte video gives "2097152".
                                comMaterModel.setSize(file.length() + "");
                                comMaterModel.setFirstFrameUrl(firstFrameUrl);
                                // The serialized model becomes the single videoInfo parameter sent
                                // by submitRealAuth.
                                Gson gson = new GsonBuilder().create();
                                String videoInfo = gson.toJson(comMaterModel);
                                submitRealAuth(videoInfo);
                            }
                        });
                    }
                });

            } else {
                //输入合法性判断
                if (idCardNumEdit.getText().toString().equals("")) {
                    ToastUtils.showToast("身份证号码为空,请填写身份证号码");
                    return;
                }
                if (realNameEdit.getText().toString().equals("")) {
                    ToastUtils.showToast("真实姓名为空,请填写真实姓名");
                    return;
                }
                if (idCardPositivePath.equals("")) {
                    ToastUtils.showToast("请上传手持身份证正面");
                    return;
                }
                if (idCardReversePath.equals("")) {
                    ToastUtils.showToast("请上传手持身份证背面");
                    return;
                }
                // All four checks passed, in the order ID number, name, front photo, back photo,
                // and the first empty one would have returned with its toast. This step swaps the
                // form for the video section, shows the second step image and hides the button
                // until a recording comes back.
                idCardLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                stepsImage.setImageDrawable(ResourceHelper.getDrawable(RealCertigicationActivity.this, R.drawable.img_host_process2));
                nextText.setVisibility(View.GONE);
            }

        } else if (id == R.id.iv_idcard_positive) {
            //手持身份证正面
            nextText.setTag("7");
            // The argument 4 passed to forResult() is the request code handled in onActivityResult for the
            // front photo.
            PictureSelector.create(RealCertigicationActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .forResult(4);

        } else if (id == R.id.iv_idcard_reverse) {
            //手持身份证反面
            nextText.setTag("8");
            // Request code 5 routes the result to the reverse-photo branch of onActivityResult;
            // with maxSelectNum 1, only the first selected item is ever used.
            PictureSelector.create(RealCertigicationActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .forResult(5);

        } else if (id == R.id.rl_video) {
            //录制视频
            startActivityForResult(new Intent(RealCertigicationActivity.this, RecordVideoAtivity.class), 3);

        } else if (id == R.id.tv_save_person_data) {
            //保存真人视频
            if (videoPath == null || firstFrameFile == null) {
                // Both values are needed: the chain below uploads the frame file first and then
                // reads videoPath.
                ToastUtils.showToast("请先录制真人认证视频");
                return;
            }
            // Runs the same frame-then-video-then-submit chain as the submit branch of the next
            // button.
            UpaiyunUploader.uploadImageFile(this, firstFrameFile, new ImageUploadCallback() {
                @Override
                public void onUploaded(final String firstFrameUrl) {

                    UpaiyunUploader.uploadVideo(RealCertigicationActivity.this, videoPath, new ImageUploadCallback() {
                        @Override
                        public void onUploaded(String url) {

                            File file = new File(videoPath);//上传视频的文件
                            String ext = FileUtils.getFileExtension(file.getName());
                            ComMaterModel comMaterModel = MediaInfoUtils.getVideoInfo(getApplicationContext(), videoPath);
                            comMaterModel.setUrl(url);
                            comMaterModel.setExt(ext);
                            comMaterModel.setSize(file.length() + "");
                            comMaterModel.setFirstFrameUrl(firstFrameUrl);
                            Gson gson = new GsonBuilder().create();
                            String videoInfo = gson.toJson(comMaterModel);
                            submitRealAuth(videoInfo);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitleText("实名认证");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 4 comes from the front-photo picker started in onClick.
        if (requestCode == 4) {
            // Below API 21 no selection is read at all and only a failure toast is shown.
            if (Build.VERSION.SDK_INT >= 21) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection leaves the previous preview and stored path as they were.
                if (selectList.size() != 0) {
                    // On API 29 and above the path comes from getAndroidQToPath(), below it from getPath(). The same
                    // value feeds both the upload and the preview.
                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                        // The upload starts before the preview is decoded; idCardPositivePath
                        // changes only later, in the upload callback, and only if that upload
                        // succeeds.
                        uploadImage("dcardPositive", selectList.get(0).getAndroidQToPath());
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectList.get(0).getAndroidQToPath());
                        idCardPositiveImage.setImageBitmap(bitmap);
                    } else {
                        uploadImage("dcardPositive", selectList.get(0).getPath());
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectList.get(0).getPath());
                        idCardPositiveImage.setImageBitmap(bitmap);
                    }
                    idCardPositiveImage.setClickable(true);
                    // Replacing the background marks the front slot as filled, while the uploaded
                    // path still decides whether validation passes.
                    idCardPositiveImage.setBackground(getDrawable(R.drawable.img_host_idcard_positive));
                }
            } else {
                Toast.makeText(this.getBaseContext(), "上传失败", 1).show();
            }
        } else if (requestCode == 5) {
            if (Build.VERSION.SDK_INT >= 21) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                        // Mirrors the front-photo branch but tags the upload "dcardReverse", so
                        // the callback writes idCardReversePath.
                        uploadImage("dcardReverse", selectList.get(0).getAndroidQToPath());
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectList.get(0).getAndroidQToPath());
                        idCardReverseImage.setImageBitmap(bitmap);
                    } else {
                        uploadImage("dcardReverse", selectList.get(0).getPath());
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectList.get(0).getPath());
                        idCardReverseImage.setImageBitmap(bitmap);
                    }
                    idCardReverseImage.setBackground(getDrawable(R.drawable.img_host_idcard_reverse));
                }
            } else {
                Toast.makeText(this.getBaseContext(), "上传失败", 1).show();
            }
            //视频认证处理
        } else if (requestCode == 3) {
            // A null result, as when the recorder returns without data, shows the failure toast
            // and leaves videoPath unchanged.
            if (data != null) {
                videoPath = data.getStringExtra("path");
                if (videoPath.equals("")) {
                    ToastUtils.showToast("真人认证视频失败，请重新认证");
                } else {
                    //获取并保存第一帧
                    Bitmap video = getVideoFrame(videoPath);
                    // getVideoFrame returns null when the retriever rejects the path, and
                    // saveFirstFrame can also set firstFrameFile to null on a write error, so the
                    // check below covers both failures.
                    if (video != null) {
                        saveFirstFrame(video);
                    } else {
                        firstFrameFile = null;
                    }
                    // Either failure hides the button so no submission can start without a first
                    // frame.
                    if (firstFrameFile == null) {
                        nextText.setVisibility(View.GONE);
                        ToastUtils.showToast("真人认证视频失败，请重新认证");
                    } else {
                        nextText.setVisibility(View.VISIBLE);
                        // This label is the exact text onClick compares against to choose the
                        // upload chain.
                        nextText.setText("提交");
                        videoImage.setImageBitmap(video);
                        playImage.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ToastUtils.showToast("真人认证视频失败，请重新认证");
            }
        }
    }

    /**
     * 图片上传到又拍云平台
     */
    private void uploadImage(final String type, String imageFilePath) {
        // Each upload creates a new dialog in the shared field, and the callbacks dismiss
        // whichever dialog the field holds when they run.
        uploadDialog = new LoadingDialog(RealCertigicationActivity.this, R.style.AsyncTaskDialog);
        uploadDialog.show();

        final File file = new File(imageFilePath);
        // One generated name serves both the upload saveKey and the path stored after success, so
        // the two match.
        final String fileName = FileUtils.generateUniqueName() + ".png";
        Map<String, String> params = new ParamMap<>();
        params.put("method", "POST");
        // These four values are sent to the signing endpoint. For example, with an image dir pref
        // of "img" and a name of "abc.png", the saveKey is "/img/abc.png", and contentMd5 ties the
        // signature to this file's bytes.
        params.put("uri", "/mf-image");
        params.put("saveKey", "/" + AppPrefs.getUpyunImageDir() + "/" + fileName);
        params.put("contentMd5", FileUtils.fileMd5(file));

        // 获取生成又拍云policy的签名信息
        ApiClientLite.request(this, params, "/v1/upyun/getSignData", hashCode(), new ApiCallback() {

            @Override
            public void onSuccess(String json) {
                final UpaiyunInfo info = GsonHelper.parseObject(json, UpaiyunInfo.class);
                // The policy, operator and signature returned by the server authorize this one
                // upload to Upyun.
                UpyunUploader.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(),
                        new UploadCallback() {
                            @Override
                            public void onComplete(boolean success, String result) {
                                // The lock is the anonymous callback instance, so it serializes
                                // calls only on this callback object.
                                synchronized (this) {
                                    if (success) {

                                        uploadDialog.dismiss();
                                        if (type.equals("dcardPositive")) {
                                            // The stored path uses the dir returned by the server,
                                            // not the pref value. For example, dir "photos" gives
                                            // "/photos/<name>.png".
                                            idCardPositivePath = "/" + info.getDir() + "/" + fileName;
                                            // The next button is enabled only when both paths are
                                            // non-empty, so whichever of the two uploads finishes
                                            // second turns it on.
                                            if (!idCardReversePath.equals("")) {
                                                nextText.setBackground(ResourceHelper.getDrawable(RealCertigicationActivity.this, R.drawable.img_host_pink_bt));
                                                nextText.setClickable(true);
                                            }
                                        } else if (type.equals("dcardReverse")) {
                                            idCardReversePath = "/" + info.getDir() + "/" + fileName;
                                            idCardReverseImage.setClickable(true);
                                            if (!idCardPositivePath.equals("")) {
                                                nextText.setBackground(ResourceHelper.getDrawable(RealCertigicationActivity.this, R.drawable.img_host_pink_bt));
                                                nextText.setClickable(true);
                                            }
                                        }
                                    } else {
                                        // On failure the path stays empty, so validation keeps
                                        // asking for this photo until a later upload succeeds.
                                        LogUtils.logVerbose("PersoninfoActivity", "上传图片结果" + result);
                                        ToastUtils.showToast(getString(R.string.uploading_image_failed));
                                        uploadDialog.dismiss();
                                    }
                                }
                            }
                        },
                        new UploadProgressListener() {
                            @Override
                            public void onProgress(long newProgress, long max) {
                            }
                        }
                );
            }

            @Override
            public void onFail(String error, String msg) {
                // A failed signing request never reaches Upyun, and it clears the dialog the same
                // way a failed upload does.
                ToastUtils.showToast(getString(R.string.uploading_image_failed));
                uploadDialog.dismiss();
            }
        });
    }


    /**
     * 真人认证提交
     *
     * @param videoInfo 视频信息JSON
     */
    private void submitRealAuth(String videoInfo) {

        // Sends the video JSON, the two server photo paths and the trimmed form text in one
        // request.
        Map<String, String> params = new ParamMap<>();
        params.put("videoInfo", videoInfo);//自拍录制视频
        // Trimming happens only here; the validation in onClick checked the untrimmed text for
        // emptiness.
        params.put("icNo", idCardNumEdit.getText().toString().trim());//身份证号
        params.put("icFrontHandPhotoUrl", idCardPositivePath);//手里拿着身份证正面照
        params.put("icBackHandPhotoUrl", idCardReversePath);//手里拿着身份证反面照
        params.put("realName", realNameEdit.getText().toString().trim());
        ApiClientLite.request(RealCertigicationActivity.this, params, "/v1/user/submitRealTaAuth", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.showToast(getString(R.string.uploading_success));
                // The screen closes only on success; on failure it stays open, so the user can tap
                // again and rerun the whole upload chain.
                finish();
            }

            @Override
            public void onFail(String error, String msg) {
                ToastUtils.showToast(getString(R.string.uploading_failed));
            }
        });
    }

    /**
     * 得到本地视频第一帧的图片
     */
    public static Bitmap getVideoFrame(String uri) {
        try {
            // The retriever is released in the finally block on every path, whether a frame is
            // returned, the path is rejected or an error is thrown.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri);
                // The no-argument form lets the retriever choose the frame; the result can be null
                // when none can be decoded.
                return retriever.getFrameAtTime();
            } catch (IllegalArgumentException ex) {
                // A path the retriever rejects is logged and ends in the null return below rather
                // than an exception.
                ex.printStackTrace();
            } finally {
                retriever.release();
            }
            // The outer catch rethrows anything thrown above, including from release(), without
            // this method declaring a checked exception.
            return null;
        } catch (Throwable thrown) {
            // release() 在新版SDK中声明了受检异常，这里原样抛出
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 将第一帧保存到本地
     */
    public void saveFirstFrame(Bitmap bitmap) {
        // This is a folder at the root of external storage; mkdir creates only this last level and
        // its result is not checked.
        File filePath = new File(Environment.getExternalStorageDirectory(), "/FirstFileVideo/");
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        String fileName = FileUtils.generateUniqueName() + ".png";
        // The field is set before writing, so after an IOException it is reset to null; any caller
        // that sees it non-null after this method knows the write finished.
        firstFrameFile = new File(filePath, fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream
                    (firstFrameFile));
            // Compressed at quality 100 into the buffered stream; flush and close push the bytes
            // to the file before the path is used for upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            firstFrameFile = null;
        }
    }

    /**
     * Casting to the generic type T lets any Throwable, checked or not, be rethrown without a
     * throws clause, and the RuntimeException return type lets callers write "throw
     * sneakyThrow(...)" so the compiler sees the method end there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

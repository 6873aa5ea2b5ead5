/*
 * Lets the user compose a post with a title and either up to four images or one video lasting 5 to
 * 25 seconds. Media is chosen through PictureSelector; onActivityResult records the picked type in
 * mediaType, then either appends images to selectedMedia for the grid or stores the video path,
 * grabs its first frame, writes it to a file and shows it. The submit click checks the title and
 * media, then uploads through UpaiyunUploader. Images go up as a batch before submitImages, while
 * a video goes up as a strict chain: frame file, then video, then submitVideo, each step started
 * from the previous callback. Both submits post to the same endpoint and finish the screen on
 * success.
 */
package com.sylavex.lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.helper.FullyGridLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BottomPopupDialog;
import unnamed.ClickThrottle;
import unnamed.FileUtils;
import unnamed.ImageUploadCallback;
import org.json.JSONArray;
import unnamed.LoadingDialog;
import unnamed.ParamMap;
import unnamed.PermissionRequest;
import unnamed.PicGridAdapter;
import unnamed.PictureMimeType;
import unnamed.PictureSelector;
import unnamed.R;
import unnamed.StringListCallback;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;
import unnamed.UpaiyunUploader;

public class UploadShortVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A three-column grid of picked images, hidden once a valid video is chosen.
     */
    private RecyclerView mediaRecyclerView;
    private PicGridAdapter mediaAdapter;
    private EditText contentEdit;
    private RelativeLayout videoLayout;
    private ImageView firstFrameImage, playImage;
    private TextView submitText, cancelText, photoText, videoText;
    private List<String> pathList;
    /**
     * Style applied when previewing images from the grid.
     */
    private int themeStyle;
    /**
     * Picked images; handed to the adapter and re-set on it after each addition.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * videoUrl and firstFrameUrl are filled only by the upload callbacks and are read by
     * submitVideo.
     */
    private String videoPath, videoUrl, firstFrameUrl;
    private File firstFrameFile;
    //配置最大显示的条目数
    private int maxCount = 4;
    private int unusedCount = 0;
    /**
     * 0 until a pick returns, then the mime type of the last picked item; the code treats 1 as
     * image and 2 as video.
     */
    private int mediaType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_upload_short_video);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        themeStyle = R.style.picture_default_style;
        contentEdit = findViewById(R.id.et_content);
        videoLayout = findViewById(R.id.rl_video);
        firstFrameImage = findViewById(R.id.iv_firstFrameUrl);
        playImage = findViewById(R.id.iv_play);
        mediaRecyclerView = findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(UploadShortVideoActivity.this, 3, FullyGridLayoutManager.VERTICAL, false);
        mediaRecyclerView.setLayoutManager(manager);
        mediaAdapter = new PicGridAdapter(UploadShortVideoActivity.this, mediaAddListener);
        mediaAdapter.setData(selectedMedia);
        mediaAdapter.setMaxCount(maxCount);
        mediaRecyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(new PicGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Only items whose mime type is 1 open a preview; other types are ignored on tap.
                if (selectedMedia.size() > 0) {
                    switch (selectedMedia.get(position).getMimeType()) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(UploadShortVideoActivity.this)
                                    .theme(themeStyle)
                                    .openPreview(position, selectedMedia);
                            break;
                    }
                }
            }
        });

        submitText = findViewById(R.id.tv_save_person_data);
        submitText.setVisibility(View.VISIBLE);
        submitText.setText("提交");
    }

    @Override
    public void onRelease() {
        super.onRelease();
        firstFrameImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleText("发布动态");
        pathList = new ArrayList<>();
    }

    private void showPickDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_upload_discovery_view, null);
        BottomPopupDialog dialog = new BottomPopupDialog(this, view, true, true);
        // The photo option allows multiple selection with the camera shown and is limited to the
        // remaining free slots. The video option allows a single 5 to 25 second clip.
        photoText = (TextView) view.findViewById(R.id.tv_photo);
        photoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelector.create(UploadShortVideoActivity.this)
                        .mimeType(PictureMimeType.ofImage())
                        .maxSelectNum(maxCount - selectedMedia.size())
                        .isCamera(true)
                        .selectionMode(2)
                        .forResult(1);
            }
        });
        videoText = view.findViewById(R.id.tv_video);
        videoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelector.create(UploadShortVideoActivity.this)
                        .mimeType(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .videoMaxSecond(25)
                        .videoMinSecond(5)
                        .selectionMode(1)// 多选 or 单选
                        .forResult(2);
            }
        });
        cancelText = view.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickThrottle rejects, such as a quick second tap on submit, are dropped
        // before any work starts.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_firstFrameUrl) {// 播放视频
            // Tapping the frame preview plays the stored video path.
            PictureSelector.create(UploadShortVideoActivity.this).openExternalPreview(videoPath);


        } else if (vId == R.id.tv_save_person_data) {
            // Only an exactly empty title is rejected; a title of spaces passes.
            if (contentEdit.getText().toString().equals("")) {
                ToastUtils.showToast("标题为空,请填写标题内容");
            } else {
                // A video post needs a video path and a saved first frame. Any other type, including
                // 0, needs at least one picked image.
                if (mediaType == 2) {
                    if (videoPath == null || videoPath.equals("") || firstFrameFile == null) {
                        ToastUtils.showToast("请先上传照片或视频");
                        return;
                    }
                } else {
                    if (selectedMedia.size() == 0) {
                        ToastUtils.showToast("请先上传照片或视频");
                        return;
                    }
                }
                // Type 1 uploads every picked image; any other type takes the video branch, which
                // validation has already limited to type 2 with a path and a frame file.
                if (mediaType == 1) {
                    UpaiyunUploader.uploadImages(this, selectedMedia, new StringListCallback() {
                        @Override
                        public void onListReady(List<String> urls) {
                            submitImages(urls);
                        }
                    });
                } else {
                    // The frame upload must finish first because submitVideo needs both
                    // firstFrameUrl and videoUrl; the video upload starts only from inside this
                    // callback.
                    UpaiyunUploader.uploadImageFile(this, firstFrameFile, new ImageUploadCallback() {
                        @Override
                        public void onUploaded(String url) {
                            firstFrameUrl = url;
                            UpaiyunUploader.uploadVideo(UploadShortVideoActivity.this, videoPath, new ImageUploadCallback() {
                                @Override
                                public void onUploaded(String url) {
                                    videoUrl = url;
                                    submitVideo();
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    private PicGridAdapter.AddPicListener mediaAddListener = new PicGridAdapter.AddPicListener() {
        @Override
        public void onAddPicClick() {
            // Storage permission is requested on every add tap. A denial only shows a toast.
            PermissionRequest.permission(new String[]{"STORAGE"})
                    .callback(new PermissionRequest.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Once images are picked, the add cell opens the image picker
                            // directly, so images and video are not mixed. Before that, the user
                            // chooses between photo and video.
                            if (mediaType == 1) {
                                PictureSelector.create(UploadShortVideoActivity.this)
                                        .mimeType(PictureMimeType.ofImage())
                                        .maxSelectNum(maxCount - selectedMedia.size())
                                        .selectionMode(2)
                                        .forResult(1);
                            } else {
                                showPickDialog();
                            }
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showToast("APP需要访问相应的权限才能正常使用");
                        }
                    })
                    .request();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing. Request code 1 is the image picker and 2 is
        // the video picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<LocalMedia> images = PictureSelector.obtainResult(data);
                    for (LocalMedia media : images) {
                        // Only the last item's type survives the loop.
                        mediaType = media.getMimeType();
                    }
                    selectedMedia.addAll(images);
                    mediaAdapter.setData(selectedMedia);
                    mediaAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    List<LocalMedia> videoList = PictureSelector.obtainResult(data);
                    for (LocalMedia media : videoList) {
                        mediaType = media.getMimeType();
                    }
                    // The cast applies before the division, so milliseconds are cut to whole
                    // seconds: 4999 ms gives 4 and is rejected, 5000 gives 5 and 25999 gives 25,
                    // both accepted, and 26000 is rejected.
                    int duration = (int) videoList.get(0).getDuration() / 1000;
                    if (4 < duration && duration <= 25) {
                        videoLayout.setVisibility(View.VISIBLE);
                        mediaRecyclerView.setVisibility(View.GONE);
                        // From API 29 the picker's copied path is used; older versions use the
                        // plain path.
                        if (Build.VERSION.SDK_INT >= 29) {
                            videoPath = videoList.get(0).getAndroidQToPath();
                        } else {
                            videoPath = videoList.get(0).getPath();
                        }
                        // A null frame leaves firstFrameFile null, and the submit check then
                        // refuses the video.
                        Bitmap bitmap = getVideoFrame(videoPath);
                        saveFirstFrame(bitmap);
                        firstFrameImage.setImageBitmap(bitmap);
                    } else {
                        ToastUtils.showToast("视频信息应在5到25秒之间，请重新上传");
                    }
                    break;
            }
        }
    }

    /**
     * Writes the frame under a FirstFileVideo folder at the external storage root, using a unique
     * name. On a null bitmap or a write error, firstFrameFile becomes null so submit blocks.
     */
    public void saveFirstFrame(Bitmap bitmap) {
        if (bitmap == null) {
            firstFrameFile = null;
            return;
        }
        File baseFile = new File(Environment.getExternalStorageDirectory(), "/FirstFileVideo/");
        if (!baseFile.exists()) {
            baseFile.mkdir();
        }
        String name = FileUtils.generateUniqueName() + ".png";
        firstFrameFile = new File(baseFile, name);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(firstFrameFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            firstFrameFile = null;
        }
    }

    /**
     * Returns the retriever's default frame, or null if the source cannot be set. The retriever is
     * released in every case.
     */
    public static Bitmap getVideoFrame(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            Bitmap bitmap = retriever.getFrameAtTime();
            return bitmap;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); } // release() throws IOException from API 29 on
        }
        return null;
    }

    private void submitVideo() {
        // The dialog is passed to requestWithDialog as well, and onSuccess dismisses it before
        // closing the screen.
        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setType(1)
                .setMessage("正在加载...")
                .build();
        loadingDialog.show();
        Map<String, String> param = new ParamMap<>();
        param.put("type", "video");
        Map<String, String> videoParam = new ParamMap<>();
        videoParam.put("url", videoUrl);
        videoParam.put("firstFrameUrl", firstFrameUrl);
        // For video, imageVideoJson is a JSON object holding url and firstFrameUrl.
        param.put("imageVideoJson", JSON.toJSONString(videoParam));
        param.put("title", contentEdit.getText().toString());
        ApiClient.requestWithDialog(this, loadingDialog, param, "/v1/action/submit", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                ToastUtils.showMessage("提交成功");
                finish();
            }
        });
    }

    private void submitImages(List<String> urls) {
        LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setType(1)
                .setMessage("正在加载...")
                .build();
        loadingDialog.show();
        Map<String, String> param = new ParamMap<>();
        param.put("type", "image");
        // For images, imageVideoJson is a JSON array of the uploaded URLs, for example two uploads
        // become a two-element string array.
        param.put("imageVideoJson", new JSONArray(urls).toString());
        param.put("title", contentEdit.getText().toString());
        ApiClient.requestWithDialog(this, loadingDialog, param, "/v1/action/submit", new SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                ToastUtils.showMessage("提交成功");
                finish();
            }
        });
    }
}

/*
 * Captures a photo and submits it for verification. Tapping tv_real requests camera and storage
 * permissions; once they are granted, it opens the front camera, or the back one if there is no
 * front camera, into a live preview. A shot taken with iv_take is saved to external storage and
 * passed through ImageFileUtils.rotateAndSave, and the path that returns is kept in photoPath
 * while the bottom bar switches from capture to confirm. Confirming uploads that file through
 * UpaiyunUploader and then posts the uploaded path to /v1/user/submitSelfPhotoAuth. iv_cancel, or
 * the cancel button of the failure dialog, returns the screen to capture.
 */
package com.sylavex.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.view.CameraPreview;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import unnamed.PermissionRequest;
import unnamed.ToastUtils;
import unnamed.ImageUploadCallback;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.RouteNavigator;
import unnamed.CameraUtil;
import unnamed.FileUtils;
import unnamed.ImageFileUtils;
import unnamed.UpaiyunUploader;
import unnamed.AppResources;
import unnamed.ParamMap;

/**
 * Registered with ARouter under this path, so other screens open it by route rather than by class.
 */
@Route(path = "/common/UserTakePhotoAtivity")
public class UserTakePhotoAtivity extends BaseActivity implements View.OnClickListener {

    @BindView(AppResources.Id.camera_preview)
    FrameLayout mCameraPreview;
    @BindView(AppResources.Id.iv_photo)
    ImageView mIvPhoto;
    @BindView(AppResources.Id.iv_cancel)
    ImageView mIvCancel;
    @BindView(AppResources.Id.iv_sure)
    ImageView mIvSure;
    @BindView(AppResources.Id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(AppResources.Id.iv_finish)
    ImageView mIvFinish;
    @BindView(AppResources.Id.iv_take)
    ImageView mIvTake;
    @BindView(AppResources.Id.rl_bottom_record)
    RelativeLayout mRlBottomRecord;
    @BindView(AppResources.Id.tv_real)
    TextView mTvReal;

    @BindView(AppResources.Id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(AppResources.Id.rl_take)
    RelativeLayout mRlTake;
    @BindView(AppResources.Id.img_return)
    ImageView mImgReturn;

    /**
     * Holds the dialog built for the -100 failure so that its button listeners can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * The open camera, or null; releaseCamera always leaves it null and openCamera assigns it when
     * a front or back camera exists.
     */
    private Camera camera;
    /**
     * Path returned by ImageFileUtils.rotateAndSave for the last capture; it stays null until a
     * picture has been saved, and it is what iv_sure uploads.
     */
    private String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_take_photo);
        // ButterKnife.bind uses UserTakePhotoAtivity_ViewBinding, which fills the @BindView fields
        // and attaches the click listeners that call onClick(View).
        ButterKnife.bind(this);
    }

    //开启相机并将相机内容输出到录像画布
    private void openCamera() {
        //获取摄像头
        //优先选择前置摄像头，没有则选择后置摄像头
        if (CameraUtil.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else if (CameraUtil.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        //创建Preview并设置到container
        CameraPreview mPreview = new CameraPreview(this, camera);
        // Looks the container up again instead of using the bound field, then adds the new preview
        // to it; callers clear old previews with removeAllViews before calling this again.
        mCameraPreview = findViewById(AppResources.Id.camera_preview);
        mCameraPreview.addView(mPreview);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here still frees the camera when the screen closes by a path that finishes
        // without releasing, such as a successful submit.
        releaseCamera();
    }

    /**
     * Empty no-argument handler; the binding calls it after onClick(View) when img_return is
     * tapped, so it adds nothing to that tap.
     */
    @OnClick
    public void onClick() {
    }

    @Override
    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.Id.iv_cancel) {
            //重新拍摄
            mCameraPreview.removeAllViews();
            releaseCamera();
            openCamera();
            mRlBottomRecord.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.GONE);
        } else if (id == AppResources.Id.iv_sure) {//确定
            // photoPath is set by pictureCallback, and the confirm bar that holds iv_sure only
            // becomes visible after that callback succeeds.
            submitPhoto(photoPath);
        } else if (id == AppResources.Id.iv_finish) {//关闭页面
            releaseCamera();
            finish();
        } else if (id == AppResources.Id.img_return) {//返回
            releaseCamera();
            finish();
        } else if (id == AppResources.Id.iv_take) {//拍照
            if (camera != null) {
                // The shutter and raw callbacks are null, so only the JPEG callback,
                // pictureCallback, receives the image data.
                camera.takePicture(null, null, pictureCallback);
            }
        } else if (id == AppResources.Id.tv_real) {//真人拍摄
            // The capture layout is shown at once, before the permission result arrives; the
            // camera opens only in onGranted.
            mRlTake.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.GONE);
            PermissionRequest.permission("CAMERA", "STORAGE").callback(new PermissionRequest.PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                }

                @Override
                public void onDenied() {
                    // On denial the dialog either opens the app's system settings or closes this
                    // screen; the camera is not opened in this case.
                    new AlertDialog.Builder(UserTakePhotoAtivity.this)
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
            }).request();
        }
    }

    //释放相机
    private void releaseCamera() {
        // Clears the preview callback and stops the preview before releasing; lock reclaims the
        // camera in case it was unlocked, and any exception is only logged.
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulling in finally means that even a failed release leaves camera null, so later
            // calls skip the release and openCamera assigns a new handle.
            camera = null;
        }
    }

    //拍照回调
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Saves under a takephoto folder at the external storage root; mkdir creates only that
            // one level and its result is not checked.
            File dir = new File(Environment.getExternalStorageDirectory(), "/takephoto/");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The file name is a unique name from FileUtils plus .png; the content written is the
            // callback's JPEG bytes, unchanged.
            String dateStr = FileUtils.generateUniqueName() + ".png";

            File photoFile = new File(dir, dateStr);

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                fileOutputStream.write(data);
                fileOutputStream.close();
                // The stream is closed before the file's path is passed to rotateAndSave; the path
                // that returns, not photoFile's, becomes photoPath.
                photoPath = ImageFileUtils.rotateAndSave(photoFile.getAbsolutePath(), UserTakePhotoAtivity.this);
                // The switch to the confirm bar happens only if writing and rotating succeed; an
                // IOException is logged and leaves the capture bar showing.
                mRlBottomRecord.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.VISIBLE);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Covers the case where the write failed after the stream was opened; a second
                // close after success has no further effect on a FileOutputStream.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
    };

    /**
     * Upload step: the local file goes to UpaiyunUploader, and the string its callback delivers is
     * sent as selfPhotoUrl by submitSelfPhoto.
     */
    private void submitPhoto(String photoPath) {
        ImageUploadCallback callback = new ImageUploadCallback() {
            @Override
            public void onUploaded(String absolutePath) {
                submitSelfPhoto(absolutePath);
            }
        };
        UpaiyunUploader.uploadImage(this, photoPath, callback);
    }

    private void submitSelfPhoto(String photoPath) {
        Map<String, String> params = new ParamMap<String, String>();
        params.put("selfPhotoUrl", photoPath);
        // On success it shows a toast and closes the screen, and onDestroy then releases the
        // camera.
        ApiClient.requestWithCallback(this, null, params, "/v1/user/submitSelfPhotoAuth", new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.show("提交认证成功");
                finish();
            }

            @Override
            public void onFail(String code, String msg) {
                // Only code -100 is handled; any other failure code leaves the confirm bar showing
                // with no message.
                if (code.equals("-100")) {
                    View view = LayoutInflater.from(UserTakePhotoAtivity.this).inflate(AppResources.Layout.view_take_photo_dialog, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserTakePhotoAtivity.this);
                    builder.setView(view);
                    dialog = builder.create();

                    TextView tvClose = view.findViewById(AppResources.Id.tv_close);
                    tvClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Close: release the camera, dismiss the dialog and finish.
                            releaseCamera();
                            dialog.dismiss();
                            finish();
                        }
                    });
                    TextView tvContent = view.findViewById(AppResources.Id.tv_content);
                    tvContent.setText(msg);
                    QMUIRoundButton btnTakeAvatar = view.findViewById(AppResources.Id.btn_take_avatar);
                    QMUIRoundButton btnCancel = view.findViewById(AppResources.Id.btn_cancel);

                    btnTakeAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            releaseCamera();
                            dialog.dismiss();
                            finish();
                            // After this screen finishes, RouteNavigator.switchToMyTab is called.
                            RouteNavigator.switchToMyTab();
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel returns to capture: the preview is cleared, openCamera runs
                            // again and the capture bar is shown again.
                            mCameraPreview.removeAllViews();
                            openCamera();
                            mRlBottomRecord.setVisibility(View.VISIBLE);
                            mRlBottom.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        });
    }

}

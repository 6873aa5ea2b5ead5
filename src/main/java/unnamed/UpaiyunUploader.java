/*
 * Uploads images, video and audio in two steps. Each method shows a loading dialog, then sends the
 * target method, uri, a saveKey with a unique file name and the file's MD5 to
 * /v1/upyun/getSignData through ApiClient. The signed reply is parsed into UpaiyunInfo, whose
 * policy, operator and sign are passed to UpyunUploader to send the file. On success, the stored
 * path "/" + info.getDir() + "/" + fileName goes to the callback; on failure a toast is shown. The
 * static result fields are shared by every call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sylavex.lib.bean.UpaiyunInfo;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件上传
 */
public class UpaiyunUploader {

    /**
     * Overwritten by each successful single upload from any method, so it holds only the most
     * recent result.
     */
    private static String lastUploadedPath;
    private static int retryCount;
    /**
     * Only set by uploadAudio when it is called as a reply.
     */
    private static String lastJsonParams;

    //上传多张图片
    public static void uploadImages(Context context, final List<LocalMedia> images, final StringListCallback callback) {
        // Uploads every image that has a path and reports all the stored paths together once the
        // success count reaches the number started. Paths are added in the order uploads finish,
        // not in list order.
        final List<String> uploadedPaths = new ArrayList<>();
        // A one-element array lets the anonymous callbacks update a counter captured as final.
        final int[] batchCount = new int[1];
        // Entries without a path are not uploaded, so they are not counted. For example, three
        // images with one empty path give expectedCount 2, and onListReady fires after the second
        // success.
        int validCount = 0;
        for (LocalMedia media : images) {
            if (!TextUtils.isEmpty(media.getPath())) {
                validCount++;
            }
        }
        final int expectedCount = validCount;
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("正在加载...")
                .build();
        dialog.show();

        // Entries with an empty path are skipped and are not counted in expectedCount.
        for (int i = 0; i < images.size(); i++) {
            if (TextUtils.isEmpty(images.get(i).getPath())) {
                continue;
            }

            String path;

            // A compressed copy is preferred; otherwise Android Q and later use the copy returned
            // by getAndroidQToPath, and older versions use the raw path.
            if (images.get(i).isCompressed()) {
                path = images.get(i).getCompressPath();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = images.get(i).getAndroidQToPath();
                } else {
                    path = images.get(i).getPath();
                }
            }

            final File file = new File(path);

            // Every upload is given a .png name whatever the source format is.
            final String fileName = FileUtils.generateUniqueName() + ".png";

            Map<String, String> params = new ParamMap<>();

            params.put("method", "POST"); // 方法
            params.put("uri", "/mf-image");
            // The requested key uses the locally configured image folder, but the path reported
            // back is built from info.getDir() in the signing reply.
            params.put("saveKey", "/" + AppPrefs.getUpyunImageDir() + "/" + fileName); // 上传后的文件地址
            params.put("contentMd5", FileUtils.fileMd5(file)); // 取文件的MD5值

            // One signing request per image is issued inside the loop, and all of them share the
            // same dialog.
            ApiClient.requestWithDialog(context, dialog, params, "/v1/upyun/getSignData", new SuccessCallback() {
                @Override
                public void onSuccess(String s) {
                    final UpaiyunInfo info = JsonUtil.parseObject(s, UpaiyunInfo.class);
                    UpyunUploader.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(),
                            new UploadCallback() {
                                @Override
                                public void onComplete(boolean isSuccess, String result) {
                                    synchronized (this) {
                                        if (isSuccess) {
                                            dialog.dismiss();
                                            // Only successes are counted, so a single failed
                                            // upload keeps the count below expectedCount and
                                            // onListReady is not called for that batch.
                                            batchCount[0] += 1;
                                            uploadedPaths.add("/" + info.getDir() + "/" + fileName);

                                            // The counter belongs to this batch, so a later
                                            // batch starts from zero.
                                            if (batchCount[0] == expectedCount) {
                                                callback.onListReady(uploadedPaths);
                                                dialog.dismiss();
                                            }
                                        } else {
                                            ToastUtils.showToast("又拍云上传图片信息失败，请重新上传");
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }, new UploadProgressListener() {
                                @Override
                                public void onProgress(long current, long total) {
                                }
                            });
                }
            });
        }
    }

    /**
     * Uploads one image by path and hands "/dir/name.png" to the callback before closing the
     * dialog.
     */
    public static void uploadImage(Context context, String path, final ImageUploadCallback callback) {
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("正在加载...")
                .build();

        dialog.show();

        final File file = new File(path);

        final String fileName = FileUtils.generateUniqueName() + ".png";

        Map<String, String> params = new ParamMap<>();

        params.put("method", "POST"); // 方法
        params.put("uri", "/mf-image");
        params.put("saveKey", "/" + AppPrefs.getUpyunImageDir() + "/" + fileName); // 上传后的文件地址
        params.put("contentMd5", FileUtils.fileMd5(file)); // 取文件的MD5值

        ApiClient.requestWithDialog(context, dialog, params, "/v1/upyun/getSignData", new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                final UpaiyunInfo info = JsonUtil.parseObject(s, UpaiyunInfo.class);
                UpyunUploader.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(),
                        new UploadCallback() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    lastUploadedPath = "/" + info.getDir() + "/" + fileName;
                                    callback.onUploaded(lastUploadedPath);
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                    ToastUtils.showToast("又拍云上传图片信息失败，请重新上传");
                                }
                            }
                        }, new UploadProgressListener() {
                            @Override
                            public void onProgress(long current, long total) {
                            }
                        });
            }
        });
    }

    /**
     * Same flow as uploadImage, but it takes a File directly and logs its MD5, which is computed a
     * second time just for the log line.
     */
    public static void uploadImageFile(Context context, final File file, final ImageUploadCallback callback) {
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("正在加载...")
                .build();

        dialog.show();

        final String fileName = FileUtils.generateUniqueName() + ".png";

        Map<String, String> params = new ParamMap<>();

        params.put("method", "POST"); // 方法
        params.put("uri", "/mf-image");
        params.put("saveKey", "/" + AppPrefs.getUpyunImageDir() + "/" + fileName); // 上传后的文件地址
        params.put("contentMd5", FileUtils.fileMd5(file)); // 取文件的MD5值
        LogUtils.logVerbose("MineFragment", "上传图片的MD5值" + FileUtils.fileMd5(file));

        ApiClient.requestWithDialog(context, dialog, params, "/v1/upyun/getSignData", new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                final UpaiyunInfo info = JsonUtil.parseObject(s, UpaiyunInfo.class);
                UpyunUploader.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(),
                        new UploadCallback() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    dialog.dismiss();
                                    lastUploadedPath = "/" + info.getDir() + "/" + fileName;
                                    callback.onUploaded(lastUploadedPath);
                                } else {
                                    LogUtils.logVerbose("PersoninfoActivity", "上传图片结果" + result);
                                    ToastUtils.showToast("又拍云上传图片信息失败，请重新上传");
                                    dialog.dismiss();
                                }
                            }
                        }, new UploadProgressListener() {
                            @Override
                            public void onProgress(long current, long total) {
                            }
                        });
            }
        });
    }

    /**
     * Video goes through the /mf-av uri with fileType "video" to the configured video folder, and
     * is named with .mp4.
     */
    public static void uploadVideo(Context context, String path, final ImageUploadCallback callback) {
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("正在加载...")
                .build();

        dialog.show();

        final File file = new File(path);

        final String fileName = FileUtils.generateUniqueName() + ".mp4";

        Map<String, String> params = new ParamMap<>();

        params.put("method", "POST"); // 方法
        params.put("uri", "/mf-av");
        params.put("fileType", "video");
        params.put("saveKey", "/" + AppPrefs.getUpyunVideoDir() + "/" + fileName); // 上传后的文件地址
        params.put("contentMd5", FileUtils.fileMd5(file)); // 取文件的MD5值

        ApiClient.requestWithDialog(context, dialog, params, "/v1/upyun/getSignData", new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                final UpaiyunInfo info = JsonUtil.parseObject(s, UpaiyunInfo.class);
                UpyunUploader.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(),
                        new UploadCallback() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    dialog.dismiss();
                                    lastUploadedPath = "/" + info.getDir() + "/" + fileName;
                                    callback.onUploaded(lastUploadedPath);
                                } else {
                                    LogUtils.logVerbose("PersoninfoActivity", "上传图片结果" + result);
                                    ToastUtils.showToast("又拍云上传视频信息失败，请重新上传");
                                    dialog.dismiss();
                                }
                            }
                        }, new UploadProgressListener() {
                            @Override
                            public void onProgress(long l, long l1) {
                            }
                        });
            }
        });
    }

    //上传语音文件
    public static void uploadAudio(Context context, String path, String duration, boolean isReply, final ImageUploadCallback callback) {
        // Uploads an .aac recording. When isReply is true the callback receives a JSON description
        // of the file; otherwise it receives just the stored path.
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("正在加载...")
                .build();

        dialog.show();

        final File file = new File(path);

        final String fileName = FileUtils.generateUniqueName() + ".aac";

        // MD5 and size are read before the upload starts so they can go into the reply JSON;
        // File.length() gives 0 for a missing file.
        final String fileMd5 = FileUtils.fileMd5(file);

        final long fileSize = file.length();

        final String dur = duration;

        final boolean state = isReply;

        Map<String, String> params = new ParamMap<>();

        params.put("method", "POST"); // 方法
        params.put("uri", "/mf-av");
        params.put("fileType", "audio");
        params.put("saveKey", "/" + AppPrefs.getUpyunAudioDir() + "/" + fileName); // 上传后的文件地址
        params.put("contentMd5", FileUtils.fileMd5(file)); // 取文件的MD5值

        ApiClient.requestWithDialog(context, dialog, params, "/v1/upyun/getSignData", new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                final UpaiyunInfo info = JsonUtil.parseObject(s, UpaiyunInfo.class);

                UpyunUploader.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(),
                        new UploadCallback() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    dialog.dismiss();

                                    // A reply gets a JSON object with url, size, dur, md5 and ext
                                    // "aac", where size is the byte count as a string such as
                                    // "2048" and dur is the caller's duration unchanged.
                                    if (state) {
                                        lastUploadedPath = "/" + info.getDir() + "/" + fileName;

                                        Map<String, String> audioFile = new ParamMap<>();
                                        audioFile.put("url", lastUploadedPath);
                                        audioFile.put("size", fileSize + "");
                                        audioFile.put("dur", dur);
                                        audioFile.put("md5", fileMd5);
                                        audioFile.put("ext", "aac");

                                        // Gson writes the map as a JSON object with string values,
                                        // and that text is what the callback receives.
                                        lastJsonParams = new GsonBuilder().create().toJson(audioFile);
                                        callback.onUploaded(lastJsonParams);

                                    } else {
                                        lastUploadedPath = "/" + info.getDir() + "/" + fileName;
                                        callback.onUploaded(lastUploadedPath);
                                    }
                                } else {
                                    ToastUtils.showToast("又拍云上传语音信息失败，请重新上传");
                                    dialog.dismiss();
                                }
                            }
                        }, new UploadProgressListener() {
                            @Override
                            public void onProgress(long l, long l1) {
                            }
                        });
            }
        });
    }

    /**
     * Uploads an existing audio File and hands the stored path to onStringReady, with no reply
     * JSON variant.
     */
    public static void uploadAudioFile(Context context, final File file, final StringCallback callback) {
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("正在加载...")
                .build();

        dialog.show();

        final String fileName = FileUtils.generateUniqueName() + ".aac";

        Map<String, String> params = new ParamMap<>();

        params.put("method", "POST"); // 方法
        params.put("uri", "/mf-av");
        params.put("fileType", "audio");
        params.put("saveKey", "/" + AppPrefs.getUpyunAudioDir() + "/" + fileName); // 上传后的文件地址
        params.put("contentMd5", FileUtils.fileMd5(file)); // 取文件的MD5值

        ApiClient.requestWithDialog(context, dialog, params, "/v1/upyun/getSignData", new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                final UpaiyunInfo info = JsonUtil.parseObject(s, UpaiyunInfo.class);

                UpyunUploader.getInstance().upload(file, info.getPolicy(), info.getOperator(), info.getSign(),
                        new UploadCallback() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                if (isSuccess) {
                                    dialog.dismiss();
                                    lastUploadedPath = "/" + info.getDir() + "/" + fileName;
                                    callback.onStringReady(lastUploadedPath);
                                } else {
                                    ToastUtils.showToast("又拍云上传语音信息失败，请重新上传");
                                    dialog.dismiss();
                                }
                            }
                        }, new UploadProgressListener() {
                            @Override
                            public void onProgress(long l, long l1) {
                            }
                        });
            }
        });
    }
}

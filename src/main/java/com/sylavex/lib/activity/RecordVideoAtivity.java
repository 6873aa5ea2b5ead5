/*
 * Records a short portrait video with the device camera and hands the file path back to the
 * calling screen. When permissions are granted and when the preview surface is created, openCamera
 * opens the front camera (or the back one if there is no front camera) and starts the preview.
 * Pressing the record button calls startRecording and starts a progress timer. Releasing the
 * button or the timer running out calls showThumbnail, which stops the recording, shows a frame of
 * the clip and frees the recorder and camera. The camera must therefore be opened again before
 * another take, and the bottom buttons either return the path or go back to recording.
 */
package com.sylavex.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.view.RecordedButton;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.PermissionRequest;
import unnamed.ToastUtils;
import unnamed.CameraUtil;
import unnamed.LogUtils;
import unnamed.R;

public class RecordVideoAtivity extends BaseActivity implements SurfaceHolder.Callback,View.OnClickListener {
  /**
   * Shared by the preview and the recorder; it is null after releaseCamera, and startRecording
   * returns early while it is null.
   */
  private   Camera camera ;
  /**
   * Created anew for each recording in startRecording and set back to null by releaseRecorder, so
   * null means no recorder is open.
   */
  private MediaRecorder mediaRecorder;
  private SurfaceView  surfaceView;
  private ImageView finishButton;
  private RelativeLayout recordLayout;
  private RelativeLayout bottomLayout;
  private ImageView cancelButton;
  private ImageView sureButton;
  private ImageView previewImage;
  private RecordedButton recordButton;


  /**
   * Points at a new timestamped .mp4 file each time createOutputFile runs; showThumbnail reads it
   * and the confirm button returns its path.
   */
  private File outputFile;
  /**
   * Assigned only in surfaceCreated; openCamera draws the preview on it and startRecording hands
   * its surface to the recorder.
   */
  private SurfaceHolder surfaceHolder;
  private int state = 0;
  private final String tag = RecordVideoAtivity.class.getSimpleName();
  private boolean isRecording = false;
  /**
   * Set by chooseVideoSize together with previewHeight and written to the log in startRecording.
   */
  private int previewWidth;
  private int previewHeight;

  /**
   * Largest width*height among the supported picture sizes, found in configureCamera; it is never
   * reset, so it only grows, and startRecording picks the bitrate from it.
   */
  private long maxPictureArea = 0;
  //录制视频的最大时长
  private int maxDuration = 10 *  1000;

  /**
   * Time recorded so far, derived by the timer; onPressRelease compares it with 2000 ms to reject
   * short clips.
   */
  private long elapsedMillis;
  /**
   * Runs 6000 ms in total (60*100) and ticks every 10 ms, matching the progress maximum set in
   * initView; when it finishes, it ends the take just like a long enough release.
   */
  private  CountDownTimer progressTimer = new CountDownTimer(60*100,10) {
    @Override
    public void onTick(long millisUntilFinished) {

       // Elapsed time is the total minus what remains: with 4500 ms left, elapsedMillis is 1500
       // and the button draws 1500 of 6000.
       elapsedMillis = 60*100 - millisUntilFinished;
       recordButton.setProgress(elapsedMillis);

    }

    @Override
    public void onFinish() {

      showThumbnail();
      recordLayout.setVisibility(View.GONE);
      bottomLayout.setVisibility(View.VISIBLE);

    }
  };


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView (R.layout.activity_record_video);
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    LogUtils.logVerbose (tag,"onCreate执行了");
    // The camera opens only after microphone, camera and storage permissions are granted; on
    // denial a dialog offers the app settings page or closes the screen.
    PermissionRequest.permission ("MICROPHONE","CAMERA","STORAGE").callback(new PermissionRequest.PermissionCallback() {
      @Override
      public void onGranted() {
         openCamera();
      }

      @Override
      public void onDenied() {

        new AlertDialog.Builder (RecordVideoAtivity.this).setTitle ("提示").setPositiveButton ("去设置", new DialogInterface.OnClickListener () {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            PermissionRequest.launchAppDetailsSettings ();
          }
        }).setNegativeButton ("取消", new DialogInterface.OnClickListener () {
          @Override
          public void onClick(DialogInterface dialog, int which) {
                     finish();
          }
        }).setMessage ("APP需要访问相应的权限才能正常使用").show ();

      }
    }).request ();
  }

  @Override
  public void onStart() {
    super.onStart();
    LogUtils.logVerbose (tag,"onStart执行了");
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    super.initView (savedInstanceState);
     // Sets outputFile before any recording starts; each recording then replaces it with a new
     // file.
     createOutputFile ();
     previewImage = (ImageView)findViewById (R.id.iv_preview);
     bottomLayout = (RelativeLayout)findViewById (R.id.rl_bottom);
     cancelButton = (ImageView)findViewById (R.id.iv_cancel);
     sureButton = (ImageView)findViewById (R.id.iv_sure);
     recordButton = (RecordedButton)findViewById (R.id.rb_start);
    finishButton = (ImageView)findViewById (R.id.iv_finish);
    recordLayout = (RelativeLayout)findViewById (R.id.rl_bottom_record);
    surfaceView = (SurfaceView)findViewById (R.id.surfaceview);
    surfaceView.getHolder ().setKeepScreenOn (true);
    // This local holder shadows the field; the field is only filled when the registered callback
    // reaches surfaceCreated.
    SurfaceHolder surfaceHolder = surfaceView.getHolder ();
    surfaceHolder.addCallback (this);
    surfaceHolder.setType (SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

       //设置进度条的最大值
    recordButton.setMax (60*100);
  }

  @Override
  public void initListener() {
    super.initListener ();
    cancelButton.setOnClickListener (this);
    sureButton.setOnClickListener (this);
    finishButton.setOnClickListener (this);

    // A press starts the recorder and the timer together; the release decides whether the clip is
    // kept.
    recordButton.setOnGestureListener (new RecordedButton.GestureListener () {
      @Override
      public void onPressStart() {

        recordButton.startRecordAnimation ();
       //开始录制
         startRecording(null);
         progressTimer.start ();
      }

      @Override
      public void onClick() {

      }

      @Override
      public void onPressRelease() {

        LogUtils.logVerbose (tag,"手指长按松开了");
        // Clips under 2000 ms are dropped: a release at 1500 ms cancels the timer, showThumbnail
        // stops and frees everything, and openCamera restarts the preview for another try.
        if(elapsedMillis < 2000){

          progressTimer.cancel ();
          recordButton.setProgress (0);
          recordButton.stopRecordAnimation ();
          recordButton.resetButton ();
          showThumbnail();
          openCamera();
          bottomLayout.setVisibility (View.GONE);
          previewImage.setVisibility (View.GONE);
          ToastUtils.showShort ("录制时间过短");


        }else{
          // Long enough: the recording ends and the bottom bar with cancel and confirm replaces
          // the record bar.
          progressTimer.cancel();
          recordButton.setProgress (0);
          recordButton.stopRecordAnimation ();
          recordButton.resetButton ();
          showThumbnail();
          recordLayout.setVisibility (View.GONE);
          bottomLayout.setVisibility (View.VISIBLE);

        }

      }

      @Override
      public void onRecordEnd() {
        LogUtils.logVerbose (tag,"view录制结束了");
      }
    });

  }

  @Override
  public void onClick(View view) {
    // Both exits report result code 2; the caller tells them apart by the path extra, which is
    // empty for this close button.
    if (view.getId() == R.id.iv_finish) {

      //以取消的方式关闭页面
      Intent data = new Intent( );
      data.putExtra( "path","" );
      setResult( 2,data );
      finish();
    }else if(view.getId() == R.id.iv_cancel){

      // Cancel discards the shown clip and returns to recording; showThumbnail already released
      // the camera, so it is reopened here.
      bottomLayout.setVisibility (View.GONE);
      recordLayout.setVisibility (View.VISIBLE);
      previewImage.setVisibility (View.GONE);
      openCamera();
    }else if(view.getId() == R.id.iv_sure){
      // Both release methods skip fields that are already null, so calling them after
      // showThumbnail freed everything does nothing further.
      releaseRecorder();
      releaseCamera();
      Intent data = new Intent( );
      data.putExtra( "path",outputFile.getAbsolutePath());
      setResult( 2,data );
      finish();

    }
  }


  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {

    LogUtils.logVerbose (tag,"created执行了");
    // Keeps the holder for openCamera and startRecording, then opens the camera now that there is
    // a surface to draw on.
    this.surfaceHolder = surfaceHolder;
    openCamera();
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
  }


  /**
   * Opens a camera, attaches the preview to surfaceHolder, turns the display 90 degrees for
   * portrait, applies configureCamera and starts the preview; any exception is printed and leaves
   * whatever state had been reached.
   */
  private void openCamera() {

    try {

      // The front camera is preferred and the back camera is the fallback; with neither, camera
      // stays as it was and the following call throws into the catch, which logs it, so no preview starts.
      if(CameraUtil.hasCameraFacing (Camera.CameraInfo.CAMERA_FACING_FRONT)){

        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
      }else if(CameraUtil.hasCameraFacing (Camera.CameraInfo.CAMERA_FACING_BACK)){

        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);

      }

      camera.setPreviewDisplay (surfaceHolder);
      camera.getParameters ();
      camera.setDisplayOrientation (90);
      configureCamera();
      camera.startPreview ();
    }catch (Exception e){
      e.printStackTrace();
    }
  }
  /**
   * The holder parameter is not read; the surfaceHolder field is used. Returns without recording
   * if external storage is not mounted or no camera is open.
   */
  public  void startRecording(SurfaceHolder holder) {
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
       ToastUtils.showShort ("SD卡不存在，请插入SD卡！");
      return;
    }
    if (camera == null) {
      return;
    }
    // Each take gets its own file, so a retake does not reuse the previous path.
    createOutputFile ();

    mediaRecorder = new MediaRecorder();
    mediaRecorder.reset();

    // The camera must be unlocked before MediaRecorder can take it over through setCamera;
    // releaseCamera locks it again.
    camera.unlock();
    mediaRecorder.setCamera(camera);

    //1.setAudioSource/setVideoSource
    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频录入源
    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//设置视频图像的录入源

    //2.设置视频，音频的输出格式 例如：mp4
    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    //3.设置音频的编码格式
    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    //4.设置视频的编码格式
    mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
    /**根据不同手机尺寸设定不同的比特率*/
    if (maxPictureArea < 3000000) {

      // The bitrate falls as the largest picture area grows: below 3,000,000 pixels it is
      // 3*1024*1024 = 3,145,728 bps, while 2592x1944 = 5,038,848 pixels passes 5,000,000 and gets
      // 1,048,576 bps.
      mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);

    } else if (maxPictureArea <= 5000000) {

      // From 3,000,000 up to and including 5,000,000 pixels: 2,097,152 bps.
      mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);

    } else {

      mediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
    }
    //6.设置摄像头图像的角度
    mediaRecorder.setOrientationHint(270);


     //设置录制视频时长的最大值
    mediaRecorder.setMaxDuration(maxDuration);
    mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
      @Override
      public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {



      }
    });

    Log.v(tag, "width" + previewWidth);
    Log.v(tag, "height" + previewHeight);

    //7.设置预览的图像
    mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
    //13.设置输出的文件路径
    mediaRecorder.setOutputFile(outputFile.getAbsolutePath());


    // If prepare fails, the exception is printed, the recorder is released and start is skipped.
    try {
      //14.准备
      mediaRecorder.prepare();

    } catch (Exception e) {
      e.printStackTrace();
      releaseRecorder();
      return;
    }

    //15.开始录制
    mediaRecorder.start();

  }
  /**
   * Builds SampleVideo/video under external storage, creating it with its parents if absent, and
   * names the file by the current time in milliseconds plus .mp4, so names differ unless two calls
   * fall in the same millisecond.
   */
  private void createOutputFile() {
    File videoDirectory = new File(Environment.getExternalStorageDirectory() + File.separator +
        "SampleVideo/video/");
    if (!videoDirectory.exists()) {
      videoDirectory.mkdirs();
    }
    try {

      //12.创建输出的文件
      outputFile = new File(videoDirectory, System.currentTimeMillis() + ".mp4");

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the parameters, records the largest picture area, switches to continuous video focus
   * when supported, lets chooseVideoSize fill the size fields, then writes the parameters back;
   * does nothing without a camera.
   */
  private void configureCamera() {
    if (camera== null)
      return;

    Camera.Parameters parameters = camera.getParameters();
    parameters.set("orientation", "portrait");
    //获取支持的图片
    List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
    for (Camera.Size size : pictureSizes) {
      // Keeps a running maximum of width*height across all sizes; since the field is never reset,
      // it holds the largest value seen over every opening.
      maxPictureArea = (size.height * size.width) > maxPictureArea ? (size.height * size.width) : maxPictureArea;
    }

    if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {

      //1.1设置相机自动聚焦模式
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
      //1.2禁止快门时自动聚焦
      camera.cancelAutoFocus();
    }

    //2.选择一个合适的宽、高值
    chooseVideoSize(parameters);

    camera.setParameters(parameters);
  }

  /**
   * Picks the size whose height/width is closest to 0.75 (4:3), taking supported video sizes when
   * the device lists any and preview sizes otherwise; it sets only previewWidth and previewHeight
   * and does not change the parameters.
   */
  private void chooseVideoSize(Camera.Parameters parameter) {
    if (camera == null)
      return;
    List<Camera.Size> previewSizes = parameter.getSupportedPreviewSizes();
    // The list is sorted widest first, and a pick is replaced only on a strictly smaller
    // difference, so the widest size wins among ties: 1920x1080 differs by 0.1875, while 1280x960
    // and 640x480 both differ by 0, and 1280x960 comes first and is kept.
    Collections.sort(previewSizes, new Comparator<Camera.Size>() {
      @Override
      public int compare(Camera.Size size, Camera.Size t1) {
        if (size.width > t1.width) {
          return -1;
        } else if (size.width == t1.width) {
          return 0;
        } else {
          return 1;
        }
      }
    });

    Camera.Size selectedVideoSize = null;
    float t = 100;
    float t1 = 100;
    Camera.Size preSize = null;
    for (Camera.Size size : previewSizes) {

      // t1 and t start at 100, so the first size in the list is taken and only closer ratios
      // replace it.
      float dr = Math.abs((float) size.height / size.width -0.75f);
      if (dr < t1) {

        t1 = dr;
        preSize = size;
      }
    }
    if (parameter.getSupportedVideoSizes() != null && parameter.getSupportedVideoSizes().size() != 0) {
      List<Camera.Size> sizes = parameter.getSupportedVideoSizes();
      Collections.sort(sizes, new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size size, Camera.Size t1) {
          if (size.width > t1.width) {
            return -1;
          } else if (size.width == t1.width) {
            return 0;
          } else {
            return 1;
          }
        }
      });

      for (Camera.Size size : sizes) {

        float dr = Math.abs((float) size.height / size.width -0.75f);
        if (dr < t) {

          t = dr;
          selectedVideoSize = size;
        }
      }
      previewWidth = selectedVideoSize.width;
      previewHeight = selectedVideoSize.height;
    } else {
      previewWidth = preSize.width;
      previewHeight = preSize.height;
    }
  }


  /**
   * Stops the preview, locks again the camera the recorder took over, and releases it; the finally
   * block nulls the field even when one of these throws, so openCamera opens afresh.
   */
  private void releaseCamera() {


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
    }finally {
      camera = null;
    }
  }
  /**
   * Clears the error listener, releases the recorder and always nulls the field, even when release
   * throws or no recorder was created.
   */
  private void releaseRecorder() {
    if (mediaRecorder != null) {
      mediaRecorder.setOnErrorListener(null);
      try {
        mediaRecorder.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mediaRecorder = null;
  }

 /**
  * Stops the recorder to finish the file, loads the file into a MediaMetadataRetriever, shows the
  * frame that getFrameAtTime() returns without a time argument, then frees the recorder and
  * camera; a failed stop or failed data source is only printed.
  */
 private void showThumbnail(){

   if (mediaRecorder != null) {
     try {
       mediaRecorder.stop();
     } catch (Exception e) {
       e.printStackTrace();
     }
   }
   MediaMetadataRetriever mmr = new MediaMetadataRetriever();
   try {
     mmr.setDataSource(outputFile.getPath());
   } catch (Exception e) {
     e.printStackTrace();
   }

   Bitmap bitmap = mmr.getFrameAtTime();


   previewImage.setVisibility (View.VISIBLE);
   previewImage.setImageBitmap (bitmap);
   // Recording ended above, where stop closed the file. Release frees the recorder and the camera,
   // so callers must reopen the camera to record again.
   releaseRecorder();
   releaseCamera();

 }


  /**
   * Frees the recorder and camera in case the screen closes mid-recording or with the preview
   * running.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();

    releaseRecorder();
    releaseCamera();
  }
}

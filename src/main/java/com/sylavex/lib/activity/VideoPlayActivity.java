/*
 * Plays one video whose path comes from the video_path intent extra, full screen behind a
 * transparent status bar on Lollipop and later. Views are looked up in initView and given this
 * activity as their click listener in initListener, so initView must run first; initData then
 * reads the extra and starts playback. The paused flag follows the play button: it is true while
 * the button is visible, and taps on the button, the video or the return bar flip both. A progress
 * bar shows until the player is prepared, and completion sets paused so that the next tap calls
 * start.
 */
package com.sylavex.lib.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.sylavex.lib.base.BaseActivity;

import unnamed.AppResources;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout returnLayout;
    private VideoView videoView;
    private String videoPath;
    private ProgressBar progressBar;
    private ImageView playButton;//播放按钮
    private RelativeLayout videoLayout;//播放器父布局
    /**
     * Kept in step with playButton's visibility; onCompletion also sets it to true.
     */
    private boolean paused = false;//是否是暂停状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_video_play);
        // Lets the layout draw under the status bar, which is made transparent; older versions
        // skip both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        videoView = findViewById(AppResources.Id.video_view);
        returnLayout = findViewById(AppResources.Id.ll_return);
        progressBar = findViewById(AppResources.Id.progress);
        playButton = findViewById(AppResources.Id.iv_play_btn);
        videoLayout = findViewById(AppResources.Id.rl_video);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        super.initListener();
        returnLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        // videoLayout gets a listener but has no branch in onClick, so taps on it do nothing.
        videoLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extras bundle or key leaves videoPath null, and playVideo then returns
            // without showing anything.
            videoPath = extras.getString("video_path");
        }
        playVideo(videoPath);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.Id.iv_play_btn) {
            if (paused) {
                paused = false;
                videoView.start();
                playButton.setVisibility(View.GONE);
            } else {
                videoView.pause();
                paused = true;
                playButton.setVisibility(View.VISIBLE);
            }
        } else if (id == AppResources.Id.ll_return) {
            // finish is called first, and the pause or play toggle after it still runs on this
            // tap.
            finish();
            if (paused) {
                paused = false;
                videoView.start();
                playButton.setVisibility(View.GONE);
            } else {
                videoView.pause();
                paused = true;
                playButton.setVisibility(View.VISIBLE);
            }
        } else if (id == AppResources.Id.video_view) {
            if (paused) {
                paused = false;
                videoView.start();
                playButton.setVisibility(View.GONE);
            } else {
                videoView.pause();
                paused = true;
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 视频播放
     */
    private void playVideo(String videoPath) {
        if (videoPath == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        // A MediaController is attached but hidden, so playback is controlled only through this
        // activity's tap handling.
        MediaController mc = new MediaController(this);
        mc.setVisibility(View.GONE);
        videoView.setMediaController(mc);
        mc.setMediaPlayer(videoView);
        videoView.setVisibility(View.VISIBLE);
        // start is called before preparation finishes and before the listeners are set; onPrepared
        // then hides the progress bar and makes the video clickable.
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.setClickable(true);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error to VideoView's default handling.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // After completion the button shows again and paused is true, so the next tap
                // takes the start branch.
                paused = true;
                playButton.setVisibility(View.VISIBLE);
            }
        });
    }
}

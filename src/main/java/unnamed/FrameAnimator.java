/*
 * Plays an ImageView through a sequence of drawable ids by posting one delayed step per frame on
 * the view. The constructor schedules frame 0 straight away. Each step sets the background, then
 * either schedules the next frame, wraps to 0 when looping, or ends after the last one. The
 * stopped flag is read at every step; when it is set, the step shows nothing and records where it
 * halted.
 */
package unnamed;

import android.widget.ImageView;

/**
 * 自定义帧张播放器
 *
 */
public class FrameAnimator {
    private AnimationListener listener;
    private ImageView imageView;
    private int[] frames;
    private boolean stopped;
    private int lastIndex;
    private int state;
    private int interval, lastFrameIndex;
    private boolean loop;

    /**
     * 监听事件
     */
    public interface AnimationListener {
        void onStart();

        void onStop();

        void onLoop();

        void onPause();
    }

    public FrameAnimator(ImageView imageView, int[] frames, int interval, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.interval = interval;
        // frames must hold at least one id; with an empty array, frames[0] throws when the first
        // step runs.
        this.lastFrameIndex = frames.length - 1;
        this.loop = loop;
        // The first frame appears after one interval, not at once. With 3 frames and 100 ms,
        // frames show at 100, 200 and 300 ms and, when looping, frame 0 again at 400 ms.
        showFrame(0);
    }

    /**
     * listener is read when each step runs, so setting it right after construction still catches
     * the first onStart.
     */
    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    // 延时显示指定帧，并依次播放后续帧
    private void showFrame(final int frame) {
        this.imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FrameAnimator.this.stopped) {
                    // State 4 and lastIndex record the frame that was due when the stop was seen,
                    // and no further step is posted.
                    FrameAnimator.this.state = 4;
                    FrameAnimator.this.lastIndex = frame;
                    if (listener != null) {
                        listener.onPause();
                    }
                } else {
                    // onStart fires each time frame 0 is shown, so a looping animation reports it
                    // once per cycle, right after onLoop.
                    if (frame == 0) {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                    imageView.setBackgroundResource(frames[frame]);
                    if (frame == lastFrameIndex) {
                        if (loop) {
                            if (listener != null) {
                                listener.onLoop();
                            }
                            FrameAnimator.this.showFrame(0);
                        } else {
                            if (listener != null) {
                                listener.onStop();
                            }
                        }
                    } else {
                        FrameAnimator.this.showFrame(frame + 1);
                    }
                }
            }
        }, (long) interval);
    }
}

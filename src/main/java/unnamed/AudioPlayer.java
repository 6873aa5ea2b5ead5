/*
 * Plays one voice clip at a time through a single static MediaPlayer and shows a seconds countdown
 * in a caller-supplied TextView. play builds the player and prepares it asynchronously; once
 * prepared, it starts playback and startCountdown. Completion, error or reset tear the player down
 * so the next play can build a fresh one. All fields are static, so every caller shares the same
 * player, timer, label and duration, and reset restores the label to the full length.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;

public class AudioPlayer {
    //播放器
    private static MediaPlayer player;
    //是否在播放
    private static boolean playing;
    //倒计时textview
    private static TextView textView;
    // 播放的文件路径
    private static String path = "";
    //计时
    private static CountDownTimer timer;

    //播放时长
    private static int duration = 0;

    /**
     * 播放语音文件
     *
     * @param duration 播放时长
     * @param file     播放文件名
     * @param time     用来展示倒计时
     */
    public static void play(final int duration, final String file, final TextView time) {
        // Label, duration and path are stored before the null check, so a call made while a player
        // still exists only swaps these fields; no new clip starts until the old player is
        // released.
        textView = time;
        AudioPlayer.duration = duration;

        path = file;
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(file);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                        playing = true;
                        //计数
                        startCountdown(duration, time);
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When playback ends, the label goes back to the full length and
                        // stopAndRelease releases the player and clears it for the next play.
                        time.setText(duration + "''");
                        playing = false;
                        stopAndRelease();
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        time.setText(duration + "''");
                        playing = false;
                        // The failing player is released here directly; player is cleared only if
                        // it is still the same instance, so a newer player is left alone.
                        mediaPlayer.release();
                        if (player == mediaPlayer) {
                            player = null;
                        }
                        return false;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // On a bad data source the half-built player is released and cleared, so a later
                // play call can start over.
                playing = false;
                player.release();
                player = null;
            }
        }
    }

    /**
     * 停止并释放
     */
    private static void stopAndRelease() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            playing = false;
        }
    }

    /**
     * 启动倒计时
     */
    private static void startCountdown(final int duration, final TextView time) {
        if (timer == null) {
            // Counts down duration seconds in one-second ticks, e.g. duration 5 gives a 5000 ms
            // timer. A timer still running from an earlier clip is kept, since a new one is made
            // only when timer is null.
            timer = new CountDownTimer(duration * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.logVerbose("CountDownTimer,millisUntilFinished", millisUntilFinished
                            + "");
                    // DecimalFormat("0") rounds the remaining seconds half-even, so 4600 ms shows
                    // 5'' and 400 ms shows 0''.
                    DecimalFormat df = new DecimalFormat("0");
                    String duration = df.format((float) millisUntilFinished / 1000);
                    LogUtils.logVerbose("CountDownTimer,onTick", duration);
                    //设置展示的控件
                    time.setText(duration + "''");
                }

                @Override
                public void onFinish() {
                    // Here duration is the method parameter, not onTick's local string, so the
                    // label returns to the full length, e.g. 5''.
                    time.setText(duration + "''");
                    cancelCountdown();
                }
            }.start();
        }
    }

    /**
     * 取消倒计时
     */
    private static void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static String getPath() {
        return path;
    }

    public static void setPath(String path) {
        AudioPlayer.path = path;
    }

    public static void reset() {
        stopAndRelease();
        cancelCountdown();
        // The label is restored only when a clip with a non-zero length was played before;
        // duration 0 leaves the text untouched.
        if (textView != null && duration != 0) {
            textView.setText(duration + "''");
        }
    }
}

package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.sylavex.lib.bean.ComMaterModel;

public class MediaInfoUtils {
    /**
     * 获取视频的宽、高和时长
     *
     * @param context  context
     * @param filePath 文件路径
     * @return 包含宽、高和时长(毫秒)的信息
     */
    public static ComMaterModel getVideoInfo(Context context, String filePath) {
        // create returns null when the file cannot be played; every field then reports 0.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(filePath));

        long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        int videoHeight = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
        int videoWidth = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        ComMaterModel model = new ComMaterModel();
        model.setWidth(videoWidth + "");
        model.setHeight(videoHeight + "");
        // Width, height and duration in milliseconds are stored as strings. The player is
        // released once they are read.
        model.setDur(duration + "");

        return model;
    }
}

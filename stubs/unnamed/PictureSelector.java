// Stand-in for PictureSelector 2.x PictureSelector (not served): the gallery is the device's picker;
// its Uris become LocalMedia, previews show in a plain dialog, externalPictureAudio(path) plays an audio file.
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private static Context appContext;
    private static int requestedMax = Integer.MAX_VALUE;

    private final Activity activity;

    PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public PictureSelectionModel mimeType(int mimeType) {
        return openGallery(mimeType);
    }

    /**
     * Ignores the theme id, unlike the library, which styles its preview screens with it.
     */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public PictureSelector theme(int themeStyleId) {
        return this;
    }

    /** Remembers the picker request so that its result can be read back. */
    public static void onRequest(Activity activity, int maxSelectNum) {
        // Without this call appContext stays null, so types come only from the intent or the file
        // name, content Uris come back as strings, and no cap applies.
        appContext = activity.getApplicationContext();
        requestedMax = maxSelectNum;
    }

    /**
     * Reads the picked Uris from ClipData or getData, unlike the library, which reads its
     * LocalMedia list from the result extras; Uris past the onRequest cap are dropped.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= requestedMax) {
                break;
            }
            LocalMedia media = toMedia(uri, data.getType());
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    public static List<LocalMedia> obtainResult(Intent data) {
        return obtainMultipleResult(data);
    }

    private static LocalMedia toMedia(Uri uri, String intentType) {
        if (uri == null) {
            return null;
        }
        String type = appContext != null ? appContext.getContentResolver().getType(uri) : null;
        if (type == null) {
            type = intentType != null ? intentType : java.net.URLConnection.guessContentTypeFromName(uri.getPath());
        }
        String path = localPath(uri);
        // Anything not video or audio counts as an image, so image/png takes its width and height
        // from a bounds-only decode, and an unreadable file gives 0 by 0.
        int mimeType = type != null && type.startsWith("video") ? PictureMimeType.ofVideo()
                : type != null && type.startsWith("audio") ? 3 : PictureMimeType.ofImage();
        long duration = 0;
        int width = 0;
        int height = 0;
        if (mimeType == PictureMimeType.ofImage()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = value == null ? 0 : Long.parseLong(value);
            } catch (RuntimeException e) {
                duration = 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return new LocalMedia(path, duration, mimeType, width, height);
    }

    /** A file Uri gives its path; other content is copied into the app's cache so callers get a file path. */
    private static String localPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return uri.toString();
        }
        String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
        File file = new File(appContext.getCacheDir(), System.currentTimeMillis() + "_" + name);
        // Each call copies the content into a new cache file with a timestamp name, so reading the
        // same Uri twice makes two copies; any failure gives back the Uri string.
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return uri.toString();
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }

    private static Uri toUri(String path) {
        Uri uri = Uri.parse(path);
        return uri.getScheme() == null ? Uri.fromFile(new File(path)) : uri;
    }

    private Dialog fullScreenDialog(View content) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /** Shows the images, starting at position; a tap closes the preview. */
    public void openExternalPreview(int position, final List<LocalMedia> medias) {
        // A full-screen dialog stands in for the library's preview activity, and the video preview
        // below works the same way.
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        final Dialog dialog = fullScreenDialog(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias == null ? 0 : medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageURI(toUri(medias.get(index).getPath()));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.show();
    }

    public void openPreview(int position, List<LocalMedia> medias) {
        openExternalPreview(position, medias);
    }

    /** Plays the video; a tap closes the preview. */
    public void openExternalPreview(String videoPath) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.BLACK);
        final VideoView videoView = new VideoView(activity);
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        Dialog dialog = fullScreenDialog(frame);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                videoView.stopPlayback();
            }
        });
        videoView.setVideoURI(toUri(videoPath));
        dialog.show();
        videoView.start();
    }

    /** Plays the audio file while a small dialog shows; closing the dialog stops it. */
    public void externalPictureAudio(String audioPath) {
        // Playback starts once the player is prepared, with no controls; if the source cannot be
        // set, the player is released and no dialog shows.
        final MediaPlayer player = new MediaPlayer();
        TextView label = new TextView(activity);
        label.setText(new File(String.valueOf(audioPath)).getName());
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(label);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                player.release();
            }
        });
        try {
            player.setDataSource(activity, toUri(audioPath));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            return;
        }
        dialog.show();
    }
}

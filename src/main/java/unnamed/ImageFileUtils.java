/*
 * Saves, decodes and rotates photos kept in a MyPhoto folder under the app cache. rotateAndSave
 * reads the EXIF rotation, decodes the file at half size, rotates the bitmap and writes it to a
 * new timestamped PNG path. Each step releases the bitmap it no longer needs, so a bitmap passed
 * to these methods belongs to them from then on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtils {
    private static String getDiskCachePath(Context context) {
        String cachePath;

        // The external cache is used when storage is mounted or is not removable; otherwise it
        // falls back to the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return cachePath;
    }

    public static String createPhotoFilePath(Context context) {
        File photoDir = new File(getDiskCachePath(context) + "/MyPhoto");

        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

        // Names have one-second resolution, so paths created within the same second are identical.
        String fileName = "/" + new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault()).format(new Date(System.currentTimeMillis()))
                + ".png";

        return photoDir + fileName;
    }

    /**
     * Returns the new path, or null if opening or compressing throws. The bitmap is recycled in
     * the finally block on both paths, so callers must not use it afterwards.
     */
    public static String saveBitmapToFile(Bitmap bitmap, Context context) {
        String filePhotoPath = ImageFileUtils.createPhotoFilePath(context);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(filePhotoPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return filePhotoPath;
    }

    public static Bitmap decodeBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Decodes pixels at half width and half height, e.g. 4000x3000 becomes 2000x1500, which is
        // a quarter of the memory.
        options.inSampleSize = 2;

        return BitmapFactory.decodeFile(filePath, options);
    }

    public static String rotateAndSave(String filePath, Context context) {
        int rotateAngle = readExifRotation(filePath);
        Bitmap bitmap = rotateBitmap(rotateAngle, decodeBitmap(filePath));

        return saveBitmapToFile(bitmap, context);
    }

    public static int readExifRotation(String filePath) {
        // 除 180 度和 90 度外的其余方向(含读取失败)均按 270 度处理
        int degrees = 270;
        int orientation;

        try {
            ExifInterface exifInterface = new ExifInterface(filePath);

            orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    1
            );
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degrees;
    }

    /**
     * Returns a rotated copy and recycles the source. If createBitmap runs out of memory, the
     * unrotated source comes back untouched. When createBitmap hands back the source itself, the
     * source is not recycled.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotateBitmap = null;
        Bitmap rotateBitmapTest = bitmap;

        try {
            rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix,
                    true);
        } catch (OutOfMemoryError outOfMemoryError) {// 内存不足时沿用原图
        }

        if (rotateBitmap == null) {
            rotateBitmap = rotateBitmapTest;
        }

        if (bitmap != rotateBitmap) {
            bitmap.recycle();
        }
        return rotateBitmap;
    }
}

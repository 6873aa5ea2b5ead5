/*
 * Decodes an image file scaled down toward 480 wide by 800 high to limit memory. A bounds-only
 * decode reads the size, calculateInSampleSize turns it into a subsampling factor, and a second
 * decode produces the smaller bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    public static Bitmap decodeSampledBitmap(String path){
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 调用上面定义的方法计算inSampleSize值
        final int targetLength = 800;
        // The width limit is 480 and the height limit 800. For example, a 3000 wide by 4000 high
        // image gives round(6.25)=6 and round(5)=5, so 5, which the decoder rounds down to the
        // power of two 4.
        options.inSampleSize = calculateInSampleSize(options, 480,
                targetLength);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images within both limits decode at full size with factor 1; a failed bounds decode
        // leaves both sizes at -1 and also ends here.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

}

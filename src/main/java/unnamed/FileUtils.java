/*
 * Groups file helpers: writing a bitmap to a JPEG temp file, hashing a file's bytes with MD5 into
 * lowercase hex, turning bytes into hex, making a hashed unique name, and taking an extension from
 * a path. fileMd5 relies on bytesToHex, and generateUniqueName hashes a time plus a RandomUtils
 * value through Md5Utils.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Date;

public class FileUtils {

    /**
     * 将bitmap转成临时文件
     *
     * @param bitmap
     * @return bitmap生成的临时文件地址
     */
    public static File saveBitmapToTempFile(Bitmap bitmap) {
        ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
        // The whole JPEG is built in memory at quality 70 before any file is touched.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputstream);

        // Every call uses the same temp.jpg in the external storage root, so a later call
        // overwrites the earlier file.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/temp.jpg");
        try {
            // createNewFile returns false for an existing file, and that result is ignored;
            // FileOutputStream truncates the file anyway.
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ByteArrayInputStream fis = new ByteArrayInputStream(
                    outputstream.toByteArray());
            // 输出
            byte[] buf = new byte[102400];
            int len;
            while ((len = fis.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            // The stream is closed only on success; if write throws, it stays open. On failure
            // null is returned instead of the file.
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    //获取文件的md5值
    public static String fileMd5(File file) {
        // Directories and missing paths return null before any hashing.
        if(!file.isFile()){
            return null;
        }
            MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("md5");
            in = new FileInputStream(file);
        // Reading in 1 KB chunks lets files of any size be hashed without loading them whole.
        while ((len = in.read(buffer, 0, 1024)) != -1) {
               digest.update(buffer, 0, len);
            }
           in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
       return bytesToHex(digest.digest()).toLowerCase();
   }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                digital = bytes[i];

                // Java bytes are signed, so adding 256 maps -1 to 255, which prints as ff. A value
                // below 16, such as 10, gets a leading zero to become 0a, keeping two characters
                // per byte.
                if (digital < 0) {
                    digital += 256;
                }
                if (digital < 16) {
                    md5str.append("0");
                }
                md5str.append(Integer.toHexString(digital));

            }
            return md5str.toString();
        }
        // Null and zero-length arrays both yield null.
        return null;
    }

    //生成文件名，时间戳+随机数再md5
    public static synchronized String generateUniqueName()
    {
        // The time from TimeUtils.toUnixMillis is joined with a ten-digit random number and hashed
        // to 32 hex characters; the method is synchronized on the class.
        String temp =(TimeUtils.toUnixMillis(new Date())) + RandomUtils.generateRandomNumber();
        return Md5Utils.md5Hex(temp);
    }

    public static String getFileExtension(String url) {
        if (url==null || url.length()<=0){
            return url;
        }
        // Returns the text after the last dot, e.g. "a/b.jpg" gives "jpg". With no dot or a
        // trailing dot, as in "photo.", the input comes back unchanged. The dot is searched for in
        // the whole string, so "a.b/c" yields "b/c".
        return (url == null || url.lastIndexOf('.') <= -1
                || url.lastIndexOf('.') >= (url.length()-1))?url:url.substring(url.lastIndexOf('.')+1);
    }
}

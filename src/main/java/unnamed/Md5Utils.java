/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Utils {
    /**
     * 计算MD5
     *
     * @param plainText 待加密的字符串
     * @return MD5加密后的字符串(32位小写)
     */
    public static synchronized String md5Hex(String plainText) {
        // Any failure, including a null plainText, is printed and turns into a null return; the
        // method is synchronized on the class.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));

            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Signed bytes are lifted to 0..255 and padded, so -16 becomes 240 and prints f0,
                // and 5 prints 05.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

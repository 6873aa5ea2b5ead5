// Stand-in for the China Telecom wrapper's codec: decodes the Base64 data handed to decryptData (runtime data
// from the carrier, not the app's hidden strings).
package unnamed;

import android.util.Base64;

public class KeyCodec {
    public static byte[] decode(String src) {
        return Base64.decode(src, Base64.DEFAULT);
    }
}

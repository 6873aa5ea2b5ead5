/*
 * Supplies a device identifier that persists across launches. getDeviceId checks an in-memory copy
 * first, then PreferenceStore under key_d_i_u. Only if both are empty does it build an id from the
 * Android ID (or a random UUID) hashed with MD5, then save it. Also offers a random hex id
 * generator and an IPv4 string check.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdUtils {
    private static final String TAG = DeviceIdUtils.class.getCanonicalName();
    private static String cachedKey = "";
    private static final Pattern ipPattern = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    private static String deviceId = "";

    /**
     * Hashes a random UUID plus the current millis and Math.random into a name-based UUID, then
     * strips the hyphens to leave 32 hex characters. If the UTF-8 encoding throws, the plain
     * random UUID is used instead, also without hyphens.
     */
    public static String generateRandomId() {
        String valueOf = UUID.randomUUID().toString();
        try {
            valueOf = UUID.nameUUIDFromBytes((valueOf + System.currentTimeMillis() + Math.random()).getBytes("utf8")).toString();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return !TextUtils.isEmpty(valueOf) ? valueOf.replace("-", "") : valueOf;
    }

    public static String getDeviceId(Context context) {
        // An empty value means the id is not yet loaded, so only the first call in a process
        // touches storage.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = loadStoredDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = buildFallbackId(context);
                saveDeviceId(context, deviceId);
            }
        }
        return deviceId;
    }

    private static void saveDeviceId(Context context, String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && context != null) {
            PreferenceStore.put("key_d_i_u", deviceId);
        }
    }

    public static boolean isValidIp(String ip) {
        return ip != null && ipPattern.matcher(ip).matches();
    }

    private static String loadStoredDeviceId(Context context) {
        return PreferenceStore.getString("key_d_i_u");
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters, high nibble first, so byte 0xA5
     * becomes a5. The input is encoded with the platform default charset, and the method returns
     * null if hashing throws.
     */
    private static String md5Hex(String s) {
        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] bytes = s.getBytes();
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(bytes);
            byte[] digest = mDigest.digest();
            int digestLength = digest.length;
            char[] str = new char[(digestLength * 2)];
            int i = 0;
            for (int i2 = 0; i2 < digestLength; i2++) {
                int i3 = i + 1;
                str[i] = hexChars[(digest[i2] >>> 4) & 15];
                i = i3 + 1;
                str[i3] = hexChars[digest[i2] & 15];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the literal default if anything throws. An empty Android ID is replaced by a random
     * UUID, so in that case a different id results each time a new one has to be built.
     */
    private static String buildFallbackId(Context context) {
        String fallbackId = "default";
        try {
            String androidId;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Throwable th) {
                th.printStackTrace();
                androidId = "";
            }
            String seed;
            if (!TextUtils.isEmpty(androidId)) {
                seed = androidId.toLowerCase();
            } else {
                seed = UUID.randomUUID().toString();
            }
            String hashed = md5Hex(seed + "default");
            if (!TextUtils.isEmpty(seed)) {
                fallbackId = hashed;
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
        return fallbackId;
    }
}

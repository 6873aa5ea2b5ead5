/*
 * Static key/value access that forwards every call to SPStaticUtils, so all values share one
 * preferences file and one key space across types.
 */
package unnamed;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Key/value store of the app: hands on to Blankj SPStaticUtils (default preferences file).
 */
public class PreferenceStore {

    /**
     * put and putString are the same call. Writing a key with a value of another type replaces the
     * earlier value.
     */
    public static void put(String key, String value) {
        SPStaticUtils.put(key, value);
    }

    public static void putString(String key, String value) {
        SPStaticUtils.put(key, value);
    }

    public static void putInt(String key, int value) {
        SPStaticUtils.put(key, value);
    }

    public static void putLong(String key, long value) {
        SPStaticUtils.put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SPStaticUtils.put(key, value);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getString(String key) {
        return SPStaticUtils.getString(key);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException from
     * SharedPreferences; a missing key gives SPStaticUtils's default.
     */
    public static int getInt(String key) {
        return SPStaticUtils.getInt(key);
    }

    public static long getLong(String key) {
        return SPStaticUtils.getLong(key);
    }

    public static boolean getBoolean(String key) {
        return SPStaticUtils.getBoolean(key);
    }

    public static void remove(String key) {
        SPStaticUtils.remove(key);
    }
}

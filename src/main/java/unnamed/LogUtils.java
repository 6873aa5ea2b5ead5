/*
 * Writes verbose log lines only when AppConfig.isDebug() returns true, ignoring any exception from
 * the check or the write; log simply forwards to logVerbose.
 */
package unnamed;

import android.util.Log;

public final class LogUtils {

    public static void logVerbose(String tag, String msg) {
        try {
            if (AppConfig.isDebug()) {
                Log.v(tag, msg);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public static void log(String tag, String msg) {
        logVerbose(tag, msg);
    }

}

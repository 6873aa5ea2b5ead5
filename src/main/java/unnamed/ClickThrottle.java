/*
 * Allows a click only when more than 1000 ms have passed since the last allowed one; that time is
 * kept in PreferenceStore under "currentTime".
 */
package unnamed;

public class ClickThrottle {
    public static boolean isClickAllowed() {
        long currentTime = PreferenceStore.getLong("currentTime");
        if (System.currentTimeMillis() - currentTime > 1000) {
            PreferenceStore.putLong("currentTime", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    public static boolean canClick() {
        return isClickAllowed();
    }
}

/*
 * Checks whether the stored app code is in one of three fixed code lists and, on a match, saves a
 * UI version in AppPrefs as a side effect. Each isInGroup method compares every entry with
 * AppPrefs.getAppCode(). On the first hit it writes 9, 10 or 11 and returns true; with no hit it
 * returns false and writes nothing. When several are called, the last matching one decides the
 * saved version.
 */
package unnamed;

public class ChannelGroupUtil {

    public static final String[] groupOneIds = new String[]{"",
            "10003",
            "10009",
            "10015"
    };
    public static final String[] groupTwoIds = new String[]{"",
            "10001",
            "10019",
            "10014",
            "10008"
    };
    public static final String[] emptyGroupA = new String[]{
    };
    public static final String[] emptyGroupB = new String[]{
    };
    public static final String[] emptyGroupC = new String[]{
    };
    public static final String[] emptyGroupD = new String[]{
    };
    public static final String[] emptyGroupE = new String[]{
    };
    public static final String[] emptyGroupF = new String[]{
    };
    public static final String[] emptyGroupG = new String[]{
    };
    public static final String[] emptyGroupH = new String[]{
    };
    /**
     * The code "10000", for example, makes isInGroupThree save UI version 11.
     */
    public static final String[] groupThreeIds = new String[]{
            "10000",
            "10021",
            "10024",
            "20001",
            "20002",
            "20003"
    };

    public static boolean isInGroupOne() {
        for (String id : groupOneIds) {
            // Calling equals on the list entry keeps a null app code from throwing; it just never
            // matches.
            if (id.equals(AppPrefs.getAppCode())) {
                AppPrefs.setAppUiVersion(9);
                return true;
            }
        }
        return false;
    }

    public static boolean isInGroupTwo() {
        for (String id : groupTwoIds) {
            if (id.equals(AppPrefs.getAppCode())) {
                AppPrefs.setAppUiVersion(10);
                return true;
            }
        }
        return false;
    }

    public static boolean isInGroupThree() {
        for (String id : groupThreeIds) {
            if (id.equals(AppPrefs.getAppCode())) {
                AppPrefs.setAppUiVersion(11);
                return true;
            }
        }
        return false;
    }
}

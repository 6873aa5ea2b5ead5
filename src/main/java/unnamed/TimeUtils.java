/*
 * Converts a Date to epoch seconds or milliseconds as a decimal string, giving "0" for null.
 */
package unnamed;

import java.util.Date;

/**
 * 时间参数帮助类
 */
public class TimeUtils {
    public static int[] intervals = new int[]{1, 5, 15, 30, 60, 240, 1440, 10080, 43200};

    public static String toUnixSeconds(Date date){
        if(date == null){
            return String.valueOf(0);
        }

        String millis = String.valueOf(date.getTime());
        int len = millis.length();

        // Seconds come from dropping the last three digits, which truncates: 1999 ms gives "1",
        // and anything under 1000 ms gives "0".
        if(len > 3){
            return millis.substring(0, len - 3);
        } else{
            return String.valueOf(0);
        }
    }

    public static String toUnixMillis(Date date) {
        if (date == null) {
            return String.valueOf(0);
        }

        return String.valueOf(date.getTime());
    }
}

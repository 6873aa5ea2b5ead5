// Stand-in for the NIM UI kit's TimeUtil: a call length in seconds as mm:ss or hh:mm:ss.
package com.netease.nim.uikit.common.util.sys;

public class TimeUtil {

    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int minute = time / 60;
        int second = time % 60;
        if (minute < 60) {
            return twoDigits(minute) + ":" + twoDigits(second);
        }
        return twoDigits(minute / 60) + ":" + twoDigits(minute % 60) + ":" + twoDigits(second);
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}

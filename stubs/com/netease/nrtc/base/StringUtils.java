// Stand-in for the engine's string helpers.
package com.netease.nrtc.base;

public final class StringUtils {
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
    public static boolean isNotEmpty(CharSequence s) { return !isEmpty(s); }
    public static boolean isNumeric(String s) { return !isEmpty(s) && s.chars().allMatch(Character::isDigit); }
    public static String join(String a, String sep, String b) { return a + sep + b; }
}

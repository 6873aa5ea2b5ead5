// Stand-in for the FloatWindow library's Screen (not served): which screen size setY's ratio is of.
package com.yhao.floatwindow;

public class Screen {
    public static final int width = 0;
    public static final int height = 1;
}

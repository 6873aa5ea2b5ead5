// Stand-in for the FloatWindow library (not served): with(ctx).setView/width/height/x/y/desktopShow
// .build() floats a view over the screen through the WindowManager; destroy() removes it.
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {

    private static WindowManager shownManager;
    private static View shownView;

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static void destroy() {
        if (shownView != null) {
            shownManager.removeView(shownView);
            shownView = null;
            shownManager = null;
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        /** screenType: Screen.width or Screen.height; ratio: share of that screen size. */
        public Builder setY(int screenType, float ratio) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            this.y = (int) ((screenType == Screen.width ? dm.widthPixels : dm.heightPixels) * ratio);
            return this;
        }

        /** The overlay window always stays over other apps too. */
        public Builder setDesktopShow(boolean desktopShow) {
            return this;
        }

        /** Shows the view. */
        public void build() {
            // Only one window is kept, so building again removes the previous one; the library can
            // keep several windows under separate tags.
            FloatWindow.destroy();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = width;
            params.height = height;
            params.x = x;
            params.y = y;
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.addView(view, params);
            shownManager = manager;
            shownView = view;
        }
    }
}

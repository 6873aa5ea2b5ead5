// Stand-in for the FloatWindow library (short names): with(ctx).setView/width/height/x/y/desktopShow
// .build() floats a view over the screen through the WindowManager; col.a() (destroy) removes it.
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class col {

    private static WindowManager shownManager;
    private static View shownView;

    /** with(context) */
    public static Builder a(Context context) {
        return new Builder(context.getApplicationContext());
    }

    /** destroy() */
    public static void a() {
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

        /** setView */
        public Builder a(View view) {
            this.view = view;
            return this;
        }

        /** setWidth */
        public Builder a(int width) {
            this.width = width;
            return this;
        }

        /** setHeight */
        public Builder b(int height) {
            this.height = height;
            return this;
        }

        /** setX */
        public Builder c(int x) {
            this.x = x;
            return this;
        }

        /** setY(Screen.width 0 / Screen.height 1, ratio of that screen size) */
        public Builder a(int screenType, float ratio) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            this.y = (int) ((screenType == 0 ? dm.widthPixels : dm.heightPixels) * ratio);
            return this;
        }

        /** setDesktopShow: the overlay window always stays over other apps too. */
        public Builder a(boolean desktopShow) {
            return this;
        }

        /** build(): shows the view. */
        public void a() {
            col.a();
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

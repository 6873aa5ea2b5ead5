package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;

/** The code's tab indicator base: QMUI's QMUITabIndicator, handing its position and drawing to the subclass's hooks. */
public abstract class BaseItemDecoration extends QMUITabIndicator {
    private int left;

    public BaseItemDecoration(Drawable drawable, boolean indicatorTop, boolean widthFollowContent) {
        super(drawable, indicatorTop, widthFollowContent);
    }

    protected abstract void computeBounds(int divider_left, int divider_top, int divider_width);

    protected abstract void drawDivider(View view, Canvas c, int divider_left, int divider_bottom);

    @Override
    protected void updateInfo(int left, int width, int color) {
        this.left = left;
        computeBounds(left, 0, width);
    }

    @Override
    protected void draw(View view, Canvas canvas, int viewTop, int viewBottom) {
        drawDivider(view, canvas, left, viewBottom);
    }
}

/*
 * Page indicator that draws a rounded pill whose extent follows a progress value, and uses the
 * pill as a mask for a horizontal gradient. setCurrentCount maps a scroll fraction to a progress
 * between 0.3 and 1.7: up to 1 the pill grows from the left, and above 1 it shrinks from the left
 * toward the right edge.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class NavigationView extends View {

    /**
     * Shared by every instance; each instance's initColors overwrites both entries.
     */
    private static final int[] gradientColors = new int[2];
    private Paint paint;
    /**
     * 0.3 means the pill covers 30% of the width before any scroll.
     */
    private float progress = 0.3f;
    private int startColor;
    private int endColor;
    private int selectedPage = 0;

    public NavigationView(Context context) {
        super(context);
        initPaint(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        //颜色
        initColors();
    }

    /**
     * 颜色列表
     */
    private void initColors() {
        if (startColor == 0) {
            startColor = Color.parseColor("#FBCDE1");
        }
        if (endColor == 0) {
            endColor = Color.parseColor("#FBCDE1");
        }
        gradientColors[0] = startColor;
        gradientColors[1] = endColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // An offscreen layer makes SRC_IN combine only with the pill drawn in this layer, not with
        // whatever is behind the view.
        int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        RectF backRectF;
        // Example: progress 1.4 on width 200 puts the left edge at 80, so the pill spans 80..200.
        if (progress > 1) {
            //滑动超过一半
            backRectF = new RectF((progress - 1) * width, 0, width, height);
        } else {
            backRectF = new RectF(0, 0, progress * width, height);
        }
        // A corner radius of half the height gives semicircular ends.
        canvas.drawRoundRect(backRectF, height / 2, height / 2, paint);

        // SRC_IN keeps gradient pixels only where the pill was already drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        int[] colors = new int[2];
        System.arraycopy(gradientColors, 0, colors, 0, 2);
        Shader LinearGradient = new LinearGradient(0, height / 2, width, height / 2, colors, null, Shader.TileMode.MIRROR);
        paint.setShader(LinearGradient);

        final RectF frontRectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(frontRectF, 0, 0, paint);

        // The paint is reused, so without this reset the next pill would be drawn with SRC_IN into
        // an empty layer and nothing would show.
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }


    /**
     * 状态 在0(1)--0.5(2)--滑动开始
     */
    public void setCurrentCount(float currentCount) {
        // A count of 0 while a non-zero page is selected is treated as 1, so progress goes to 1.7
        // instead of back to 0.3.
        if (currentCount == 0 && selectedPage != 0) {
            //滑动结束
            currentCount = 1f;
        }
        // Examples: 0 gives 0.3, 0.5 gives 1.0, and 1 gives 1.7.
        progress = 0.3f + 0.7f * 2 * currentCount;
        invalidate();
    }

    /**
     * 页面选中
     */
    public void setPageSelected(int position) {
        // The position is only stored for later setCurrentCount calls; it does not redraw.
        this.selectedPage = position;
    }

}

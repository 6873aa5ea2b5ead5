/*
 * Volume meter that draws a rising stack of white slanted bars, with the bar count scaled by the
 * latest amplitude from the AudioRecorder2 listener. onDraw recomputes maxBars from the current
 * size, and onAmplitude multiplies by the maxBars from the previous draw. Before the first draw,
 * maxBars is 0 and every amplitude gives level 0.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AudioRecorder2;
import unnamed.DensityUtil;

public class FloatingVolume extends View implements AudioRecorder2.AmplitudeListener {

    private static int leftPadding;
    public int barWidth, barTopInset, barGap, barStep;
    public Paint paint;
    public int measuredWidth, measuredHeight;
    public int maxBars,level;

    public FloatingVolume(Context context) {
        this(context, null);
    }

    public FloatingVolume(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingVolume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        leftPadding = DensityUtil.dp2px(context, 10.0F);
        barWidth = DensityUtil.dp2px(context, 4.0F);
        barTopInset = DensityUtil.dp2px(context, 8.0F);
        barGap = DensityUtil.dp2px(context, 4.0F);
        // One bar step is the bar thickness plus the gap, for example 8 dp + 4 dp = 12 dp.
        barStep = barGap + barTopInset;

        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // Example: height 120 px with a 24 px step gives 5; width 100 with padding 20 and bar
        // width 8 gives 10; maxBars is the smaller, 5.
        int heightBars = measuredHeight / barStep;
        int widthBars = (measuredWidth - leftPadding) / barWidth;
        maxBars = Math.min(widthBars, heightBars);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        for (int i = 0; i < level; i++) {
            Path path = new Path();
            // Bar i has its bottom at measuredHeight - barStep*i and is barTopInset tall. Its left
            // edge is at x 0, its top reaches leftPadding + (i+1)*barWidth and its bottom reaches
            // leftPadding + i*barWidth, so each higher bar is longer and its right end slants.
            path.moveTo(0, measuredHeight - (barStep * i));
            path.lineTo(0, measuredHeight - (barTopInset + (barStep * i)));
            path.lineTo((leftPadding + i * barWidth) + barWidth, measuredHeight - (barTopInset + (barStep * i)));
            path.lineTo((leftPadding + i * barWidth), measuredHeight - (barStep * i));
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onAmplitude(double amplitude) {
        // For example, amplitude 0.5 with maxBars 5 gives level 2 after truncation. postInvalidate
        // can be called from any thread.
        level = (int) ((double) maxBars * amplitude);
        this.postInvalidate();
    }

}

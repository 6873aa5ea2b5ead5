/*
 * Custom view that draws circles growing from its centre as a repeating ripple. Each onDraw pass
 * draws every ripple and grows its radius by speed. When fading is on, it also lowers the alpha in
 * step with the radius. A ripple is removed once its radius passes half the width, and a new one
 * is added when the newest has grown past the density spacing. Calling invalidate inside the draw
 * pass keeps the animation running. Colour, speed, spacing, fill and fade come from XML
 * attributes. A side whose measure mode is not EXACTLY falls back to 120 dp.
 */
package com.sylavex.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.R2;

public class WaveView extends View {
    private Context context;
    private Paint paint;
    private float width,height;
    /**
     * Ordered oldest to newest; the last element decides when the next ripple is added.
     */
    private List<Ripple> ripples;
    private int color ;
    /**
     * Pixels added to every radius on each draw pass.
     */
    private int speed ;
    /**
     * Spacing between ripples, read as dp from XML and turned into pixels in init.
     */
    private int density;
    private boolean fill;
    private boolean alpha;

    public WaveView(Context context) {
        this(context,null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.mRippleView);
        // If an attribute is absent, the defaults are speed 1, spacing 10, no fill and no fade.
        color = typedArray.getColor(R2.styleable.mRippleView_cColor, 0xff0000ff);
        speed = typedArray.getInt(R2.styleable.mRippleView_cSpeed, 1);
        density = typedArray.getInt(R2.styleable.mRippleView_cDensity, 10);
        fill = typedArray.getBoolean(R2.styleable.mRippleView_cIsFill, false);
        alpha = typedArray.getBoolean(R2.styleable.mRippleView_cIsAlpha, false);
        typedArray.recycle();
        init();
    }

    private void init() {
        context = getContext();
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 1f));
        if (fill){
            paint.setStyle(Paint.Style.FILL);
        }else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        ripples = new ArrayList<>();
        Ripple ripple = new Ripple(0, 255);
        ripples.add(ripple);
        // From here on density holds pixels, not dp.
        density = DensityUtil.dp2px(context, density);

        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipples(canvas);
    }

    private void drawRipples(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < ripples.size(); i++) {
            Ripple ripple = ripples.get(i);
            paint.setAlpha(ripple.alpha);
            canvas.drawCircle(width / 2, height / 2, ripple.radius - paint.getStrokeWidth(), paint);
            if (ripple.radius > width / 2) {
                ripples.remove(i);
            } else {
                if (alpha) {
                    // Alpha falls linearly from 255 at the centre to 0 at half the width; e.g.
                    // width 200 and radius 50 give 255 - 50 * 2.55 = 127.5, stored as 127.
                    ripple.alpha = (int) (255 - (double) ripple.radius * (255 / ((double) width / 2)) );
                }
                ripple.radius += speed ;
            }
        }

        if (ripples.size() > 0) {
            Ripple ripple1 = ripples.get(ripples.size() - 1);
            // A new ripple is added once the newest is wider than the spacing; e.g. with density
            // 30 px and speed 1, the newest reaches 31 after 31 passes, so ripples start 31 passes
            // apart.
            if (ripple1.radius > density) {
                Ripple ripple = new Ripple(0, 255);
                ripples.add(ripple);
            }
        }
        // Requesting a redraw from inside drawing schedules the next frame, so the animation never
        // stops while the view is drawn.
        invalidate();
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wm = View.MeasureSpec.getMode(widthMeasureSpec);
        int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int hm = View.MeasureSpec.getMode(heightMeasureSpec);
        int hSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED modes both use the fixed 120 dp size, whatever size the parent
        // offers.
        if(wm == View.MeasureSpec.EXACTLY)
            width = wSize;
        else
            width = DensityUtil.dp2px(context, 120);

        if(hm == View.MeasureSpec.EXACTLY)
            height = hSize;
        else
            height = DensityUtil.dp2px(context, 120);

        setMeasuredDimension((int)width, (int)height);
    }

    /**
     * One circle, with a radius in pixels and an alpha from 0 to 255 used for its paint.
     */
    class Ripple {
        int radius;
        int alpha;

        Ripple(int radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }
    }
}

/*
 * Draws the image clipped to a rounded rectangle: the constructors fix a 10 dp corner radius in
 * pixels, and each onDraw rebuilds the clip path from the current size before the normal image
 * drawing runs inside it.
 */
package com.sylavex.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (10 dp), used for the cells of the picture grids.
 */
@SuppressLint("AppCompatCustomView")
public class ShapedTenImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public ShapedTenImageView(Context context) {
        this(context, null);
    }

    public ShapedTenImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedTenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 10 dp to pixels once, at construction; at density 3.0 the radius is 30 px.
        radius = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so that it follows the view's current width and
        // height.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save/restore keeps the clip to the image drawing only; without restore, later drawing on
        // this canvas would stay clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

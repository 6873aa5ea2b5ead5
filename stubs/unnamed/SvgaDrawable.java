// Stand-in for SVGAPlayer's SVGADrawable: draws the entity's still frame centred in its bounds.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SvgaDrawable extends Drawable {

    private final SvgaEntity entity;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SvgaDrawable(SvgaEntity entity) {
        this.entity = entity;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = entity.getStill();
        Rect b = getBounds();
        if (bitmap == null || b.isEmpty()) {
            return;
        }
        float scale = Math.min(b.width() / (float) bitmap.getWidth(), b.height() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = b.left + (b.width() - w) / 2;
        float top = b.top + (b.height() - h) / 2;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

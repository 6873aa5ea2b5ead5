/*
 * Draws the supplied drawable as a short divider segment for a BaseItemDecoration. computeBounds
 * sets the segment's horizontal span, and drawDivider sets its vertical span and paints it for
 * each item. Both steps mutate one shared Rect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class SectionDividerDecoration extends BaseItemDecoration {
    private Drawable drawable = null;
    private Rect bounds = null;
    private Context context;


    public SectionDividerDecoration(Context context, Drawable drawable, boolean showHeader, boolean showFooter) {
        super(drawable, showHeader, showFooter);
        this.context = context;
        this.drawable = drawable;
    }

    @Override
    protected void computeBounds(int divider_left, int divider_top, int divider_width) {
        // The first call only creates a fixed pixel Rect. Later calls set the span from
        // divider_left+12dp to divider_left+27dp.
        if (bounds == null) {
            bounds = new Rect(50, 0, 50 + 30, 0 + 15);
        } else {
            bounds.left = DensityUtil.dp2px(context, 12) + divider_left;
            bounds.right = divider_left + DensityUtil.dp2px(context, 27);
        }
    }

    @Override
    protected void drawDivider(View view, Canvas c, int divider_left, int divider_bottom) {
        // The segment ends at divider_bottom and is 5dp tall. bounds must already exist, so
        // computeBounds has to run before the first draw.
        bounds.bottom = divider_bottom;
        bounds.top = bounds.bottom - DensityUtil.dp2px(context, 5);
        drawable.setBounds(bounds);
        drawable.draw(c);
    }

}

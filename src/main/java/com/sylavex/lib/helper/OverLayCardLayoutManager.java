/*
 * Lays out the last few adapter items as a stack of horizontally centered cards. The last item
 * sits on top at full size, and each card beneath it is scaled down and shifted downward.
 * onLayoutChildren scraps the current views and adds at most visibleCount items, ending at the
 * last position. It measures and places each item at topOffset, then sets its scale and
 * translation by its depth in the stack.
 */
package com.sylavex.lib.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一个简单的卡片布局管理器
 */

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * These static fields are shared by every instance, and each constructor call overwrites
     * offsetPx.
     */
    public static int visibleCount = 4;//visiable item counts
    public static float scaleStep = 0.05f;//item scale down step interval
    public static int offsetPx = 0;//item offset interval
    public int topOffset = 0;

    public OverLayCardLayoutManager(Context context) {
        // Converts 20 dp to pixels, e.g. 60 px at density 3.
        offsetPx = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        //wrap_content
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //将在屏幕上的缓存全部移除
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        //step by step to calculate position
        int start;
        // With 10 items and visibleCount 4, positions 6 to 9 are laid out; with fewer than 4
        // items, all of them are.
        if (itemCount < visibleCount) {
            start = 0;
        } else {
            start = itemCount - visibleCount;
        }
        for (int i = start; i < itemCount; i++) {
            View itemView = recycler.getViewForPosition(i);
            // Items are added in ascending order, so later positions are drawn over earlier ones
            // and the last item lies on top.
            addView(itemView);
            //测量View的大小
            measureChildWithMargins(itemView, 0, 0);

            //calculate child's layout
            int widthOffest = (getWidth() - getDecoratedMeasuredWidth(itemView)) / 2;
            getHeight();
            getDecoratedMeasuredHeight(itemView);

            layoutDecoratedWithMargins(itemView,widthOffest, topOffset, widthOffest + getDecoratedMeasuredWidth(itemView), getDecoratedMeasuredHeight(itemView));

            // level is the depth below the top card: 0 for the last item, which keeps scale 1 and
            // no translation. With visibleCount 4, levels 1 and 2 move down offsetPx*level and
            // shrink by 5% per level on both axes. Level 3 reuses the level-2 vertical offset and
            // Y scale, while its X scale still drops to 0.85.
            int level = itemCount - i - 1;
            if (level > 0) {
                itemView.setScaleX(1 - scaleStep * level);
                if (level < visibleCount - 1) {
                    itemView.setTranslationY(offsetPx * level);
                    itemView.setScaleY(1 - scaleStep * level);
                } else {
                    itemView.setTranslationY(offsetPx * (level - 1));
                    itemView.setScaleY(1 - scaleStep * (level - 1));
                }
            }
        }
    }




}

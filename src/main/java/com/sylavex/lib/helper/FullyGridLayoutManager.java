/*
 * Measures a grid RecyclerView to the full size of its items, so that a parent giving it unbounded
 * room gets every item's size. onMeasure walks all adapter positions and has measureChild measure
 * each item. measureChild writes the item's margin-inclusive width and height into the shared
 * childSizes array. onMeasure then sums one item per row or column. Each dimension whose mode is
 * EXACTLY keeps the given size, and the other takes the summed hint.
 */
package com.sylavex.lib.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决在ScrollView中显示不全的问题
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch pair reused for every item: index 0 holds the measured width and index 1 the height,
     * both including margins. An item that fails to measure leaves the previous item's values
     * here.
     */
    private int[] childSizes = new int[2];

    public FullyGridLayoutManager(Context context, int itemCount, int vertical, boolean reverseLayout) {
        super(context, itemCount, vertical, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int hintWidth = 0;
        int hintHeight = 0;

        int itemCount = getItemCount();
        int spanCount = getSpanCount();

        // 横向时按列累加宽度, 纵向时按行累加高度
        for (int i = 0; i < itemCount; i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSizes);
            // Only the first item of each span group (i % spanCount == 0) adds to the running
            // size, so each row or column counts once, at that item's size; e.g. 7 items with 3
            // spans add items 0, 3 and 6. The cross-axis size is taken from item 0 alone.
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    hintWidth += childSizes[0];
                }
                if (i == 0) {
                    hintHeight = childSizes[1];
                }
            } else {
                if (i % spanCount == 0) {
                    hintHeight += childSizes[1];
                }
                if (i == 0) {
                    hintWidth = childSizes[0];
                }
            }
        }
        // Only EXACTLY keeps the parent's size; in AT_MOST and UNSPECIFIED modes the summed hint
        // is used as is.
        widthSize = widthMode == View.MeasureSpec.EXACTLY ? widthSize : hintWidth;
        heightSize = heightMode == View.MeasureSpec.EXACTLY ? heightSize : hintHeight;

        setMeasuredDimension(widthSize, heightSize);
    }

    // 测量子View, 把包含外边距的宽高写入measuredDimension
    private void measureChild(RecyclerView.Recycler recycler, int position,
                              int widthSpec, int heightSpec, int[] measuredDimension) {
        // Positions at or beyond the adapter's item count are skipped and leave childSizes holding
        // the previous item's values.
        if (position < getItemCount()) {
            // Any failure while fetching or measuring the view is printed and skipped, leaving
            // measuredDimension unchanged.
            try {
                // Fetches the view for the given position so each item is measured at its own size.
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                    // The child specs come from the given specs minus this manager's padding,
                    // combined with the item's own layout-param width and height.
                    view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft()
                            + getPaddingRight(), p.width), ViewGroup.getChildMeasureSpec(
                            heightSpec, getPaddingTop() + getPaddingBottom(),
                            p.height));

                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin
                            + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin
                            + p.topMargin;
                    // The measured view is handed back to the recycler instead of being attached
                    // here.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

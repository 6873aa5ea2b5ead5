/*
 * Sets the offsets around each RecyclerView item so that the items of a grid share a fixed gap.
 * Each item's column is worked out from its adapter position. The left and right insets are then
 * split so that neighbouring columns always add up to one full spacing. With includeEdge the grid
 * also gets spacing on its outer sides and above the first row. Without it, only the gaps between
 * items get spacing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int postion = parent.getChildAdapterPosition(view);
        // The column is the adapter position modulo spanCount, so spanCount must be nonzero. For
        // example, with spanCount 3, position 7 falls in column 1.
        int column = postion % spanCount;
        if(includeEdge){
            // With spanCount 3 and spacing 30, the left and right insets are 30/10, 20/20 and
            // 10/30 for columns 0, 1 and 2. Each inner gap is 10+20 or 20+10, which is 30, and
            // both outer edges also get 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing here; every row gets bottom spacing, so the rows
            // are separated by the bottom inset.
            if (postion < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }else{
            // With spanCount 3 and spacing 30, the left and right insets are 0/20, 10/10 and 20/0,
            // so each inner gap is 30 and the outer edges stay flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get a top inset, which forms the gap between rows; the first
            // row stays flush with the top.
            if (postion >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}

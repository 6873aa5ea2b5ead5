/*
 * Estimates how far a ScrollView, ListView or RecyclerView has scrolled from its start, or how
 * much remains to its end. Any other type, a null view, a list with no laid-out children, or a
 * list with no adapter yields 0. The list branches assume every row has the height of the visible
 * row they measure.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetHelper {

    /**
     * 计算已经偏移的距离（isStart 为 false 时为距底部的剩余距离）
     */
    public int computeScrollOffset(View target, boolean isStart) {
        if (target == null) {
            return 0;
        }
        if (target instanceof ScrollView) {
            if (isStart) {
                return target.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) target;
                View childView = scrollView.getChildAt(0);
                // Assumes the ScrollView has a child. For example, a child bottom of 2000, height
                // 800 and scrollY 600 leave 600.
                return childView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
            }
        }

        if (target instanceof ListView) {
            ListView listView = (ListView) target;
            if (listView.getChildCount() > 0) {
                if (listView.getAdapter() == null) {
                    return 0;
                }
                if (isStart) {
                    View childView = listView.getChildAt(0);
                    // For example, first visible position 3, row height 100 and first child top
                    // -40 give 3*100+40 = 340.
                    return listView.getFirstVisiblePosition() * childView.getHeight() - childView.getTop();
                } else {
                    View lastChildView = listView.getChildAt(listView.getChildCount() - 1);
                    // For example, 20 items, last visible position 9, row height 100, last child
                    // bottom 1050 and list bottom 1000 give 10*100+1050-1000 = 1050.
                    return (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * lastChildView.getHeight()
                            + lastChildView.getBottom()
                            - listView.getBottom();
                }
            }
        }

        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // With no children laid out, control falls through to the final return of 0.
            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (recyclerView.getAdapter() == null) {
                    return 0;
                }
                if (isStart) {
                    View childView = recyclerView.getChildAt(0);
                    // Uses decorated height and top, so item decoration insets count toward the
                    // offset. The arithmetic matches the ListView start case.
                    return recyclerView.getChildLayoutPosition(childView) * layoutManager.getDecoratedMeasuredHeight(childView)
                            - layoutManager.getDecoratedTop(childView);
                } else {
                    View lastChildView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    // Multiplies by the count of items after the last visible item, as in the
                    // ListView branch.
                    return (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(lastChildView) - 1) * layoutManager.getDecoratedMeasuredHeight(lastChildView)
                            + layoutManager.getDecoratedBottom(lastChildView) - recyclerView.getBottom();
                }
            }
        }
        return 0;
    }
}

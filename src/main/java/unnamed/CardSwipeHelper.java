/*
 * Callback of an ItemTouchHelper for a stacked card deck. Only the last adapter item, drawn on
 * top, can be swiped: in all four directions, or only left and right when CardConfig.style is 2.
 * While that card is dragged, onChildDraw turns the drag distance into a ratio from 0 to 1, tilts
 * the card, and moves the cards below towards the size and offset of the level above, using the
 * step values in OverLayCardLayoutManager. A finished swipe is passed on as adapter position and
 * direction, and the listener is optional.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.helper.OverLayCardLayoutManager;

/**
 * Swipe callback of the card deck: only the top card moves; while it moves the cards below grow
 * towards the next level, and a swiped card is reported to the listener.
 */
public class CardSwipeHelper extends ItemTouchHelper.SimpleCallback {

    public interface SwipeListener {
        void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio);

        void onSwiped(int index, int direction);
    }

    private SwipeListener swipeListener;

    public CardSwipeHelper() {
        // No drag directions are set, so onMove is never reached; swipes are allowed in all four
        // directions.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // the top card is the last item
        if (viewHolder.getAdapterPosition() != recyclerView.getAdapter().getItemCount() - 1) {
            // Cards below the top one cannot be swiped at all.
            return 0;
        }
        if (CardConfig.style == 2) {
            return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The tilt from onChildDraw is reset before the listener runs, so the view does not keep
        // it.
        viewHolder.itemView.setRotation(0);
        if (swipeListener != null) {
            swipeListener.onSwiped(viewHolder.getAdapterPosition(), direction);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // This is the distance that counts as a full swipe: the RecyclerView width times the swipe
        // threshold, which is 0.5 by default in ItemTouchHelper.Callback; for example, 1080 px ×
        // 0.5 = 540 px.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        // The straight-line drag distance over the threshold, capped at 1: a drag of dX 324 and dY
        // 0 against 540 gives 0.6.
        float ratio = threshold > 0 ? Math.min(1f, (float) Math.sqrt(dX * dX + dY * dY) / threshold) : 0f;
        // The tilt goes up to ±15 degrees and follows only the horizontal drag: dX 270 against 540
        // gives 7.5 degrees.
        viewHolder.itemView.setRotation(threshold > 0 ? 15 * Math.max(-1f, Math.min(1f, dX / threshold)) : 0);
        int count = recyclerView.getChildCount();
        int visible = OverLayCardLayoutManager.visibleCount;
        // Only children below the top card are adjusted; the last child is the dragged one and is
        // skipped.
        for (int i = 0; i < count - 1; i++) {
            View child = recyclerView.getChildAt(i);
            // Levels count down from the top card: the child just below it is level 1.
            int level = count - i - 1;
            // Only levels below visibleCount - 1 move, so with 4 visible cards that is levels 1
            // and 2; deeper children keep their layout values.
            if (level < visible - 1) {
                // Scale and offset slide from this level towards the one above: level 1 with step
                // 0.05 and ratio 0.6 gives scale 1 - 0.05 × 0.4 = 0.98, and an offset of 0.4 ×
                // offsetPx.
                float scale = 1 - OverLayCardLayoutManager.scaleStep * (level - ratio);
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setTranslationY(OverLayCardLayoutManager.offsetPx * (level - ratio));
            }
        }
        if (swipeListener != null) {
            swipeListener.onSwiping(viewHolder, ratio);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The default clearView resets the translation, and the tilt set in onChildDraw is undone
        // here, as for a card that is let go without a swipe.
        viewHolder.itemView.setRotation(0);
    }
}

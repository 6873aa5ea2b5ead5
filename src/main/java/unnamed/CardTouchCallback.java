/*
 * Wraps ItemTouchHelper around a CardSwipeHelper; swipes on the deck are only handled after
 * attachTo binds it to a RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Attaches a CardSwipeHelper to the card deck's RecyclerView.
 */
public class CardTouchCallback extends ItemTouchHelper {

    public CardTouchCallback(CardSwipeHelper callback) {
        super(callback);
    }

    public void attachTo(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}

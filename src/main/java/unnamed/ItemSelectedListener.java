/*
 * Callback that receives the index of the currently selected item.
 */
package unnamed;

public interface ItemSelectedListener {
    void onItemSelected(int currentItem);
}

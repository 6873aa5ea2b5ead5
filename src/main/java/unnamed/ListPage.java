package unnamed;

import android.widget.ListView;

/**
 * Contract for list screens that refresh, page in more items and expose their ListView.
 */
public interface ListPage {
    void refreshList();

    void loadMore();

    boolean hasMore();

    ListView getListView();
}

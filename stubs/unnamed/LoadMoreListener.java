// Stand-in for SmartRefreshLayout 1.x listener.OnLoadMoreListener under another name (not served).
package unnamed;

public interface LoadMoreListener {
    void onLoadMore(RefreshContainer refreshLayout);
}

// Stand-in for SmartRefreshLayout 1.x listener.OnLoadMoreListener (not served).
package unnamed;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}

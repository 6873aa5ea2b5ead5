// Stand-in for SmartRefreshLayout 1.x listener.OnLoadMoreListener (not served). Callers override
// onLoadMore or its short name a.
package unnamed;

public interface OnLoadMoreListener {
    default void onLoadMore(RefreshLayout refreshLayout) {
        a(refreshLayout);
    }

    default void a(RefreshLayout refreshLayout) {
    }
}

// Stand-in for SmartRefreshLayout 1.x listener.OnRefreshListener (not served). Callers override
// onRefresh or its short name a_.
package unnamed;

public interface OnRefreshListener {
    default void onRefresh(RefreshLayout refreshLayout) {
        a_(refreshLayout);
    }

    default void a_(RefreshLayout refreshLayout) {
    }
}

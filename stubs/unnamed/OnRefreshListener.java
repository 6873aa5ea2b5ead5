// Stand-in for SmartRefreshLayout 1.x listener.OnRefreshListener (not served).
package unnamed;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

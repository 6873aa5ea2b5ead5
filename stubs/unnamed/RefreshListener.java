// Stand-in for SmartRefreshLayout 1.x listener.OnRefreshListener under another name (not served).
package unnamed;

public interface RefreshListener {
    void onRefresh(RefreshContainer refreshLayout);
}

// Stand-in for SmartRefreshLayout 1.x listener.OnLoadMoreListener under its short name (not served).
package unnamed;

public interface cgd {
    void a(cfr refreshLayout);
}

// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout (not served): the layout handed to
// OnRefreshListener / OnLoadMoreListener; SmartRefreshLayout implements it.
package unnamed;

public interface RefreshLayout {
}

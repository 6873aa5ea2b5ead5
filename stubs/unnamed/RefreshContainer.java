// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout under another name (not served): the
// layout handed to RefreshListener / LoadMoreListener; SmartRefreshLayout implements it.
package unnamed;

public interface RefreshContainer {
}

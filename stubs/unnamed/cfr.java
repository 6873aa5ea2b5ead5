// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout under its short name (not served): the
// layout handed to cgf / cgd; SmartRefreshLayout implements it.
package unnamed;

public interface cfr {
}

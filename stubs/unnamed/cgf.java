// Stand-in for SmartRefreshLayout 1.x listener.OnRefreshListener under its short name (not served).
package unnamed;

public interface cgf {
    void a_(cfr refreshLayout);
}

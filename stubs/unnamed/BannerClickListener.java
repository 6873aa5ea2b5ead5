// Stand-in for youth Banner 1.x listener.OnBannerListener (not served): reports the clicked page.
// Callers override onBannerClick or its short name a.
package unnamed;

public interface BannerClickListener {
    default void onBannerClick(int position) {
        a(position);
    }

    default void a(int position) {
    }
}

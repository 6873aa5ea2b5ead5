// Stand-in for youth Banner 1.x listener.OnBannerListener (not served): reports the clicked page.
// Callers override onBannerClick.
package unnamed;

public interface BannerClickListener {
    void onBannerClick(int position);
}

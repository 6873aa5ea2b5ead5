/*
 * Binds LuckHelperItem rows with a name and an icon. For the item named "缘分助手", when the stored
 * user sex is 1, the static icon is hidden and the SVGA view is shown instead. Every bind,
 * whichever view is visible, loads the same SVGA asset asynchronously and plays it in that row's
 * SVGA view.
 */
package unnamed;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

public class LuckHelperAdapter extends BaseQuickAdapter<LuckHelperItem, BaseViewHolder> {

    private SVGAImageView svgaImageView;
    private SvgaLoader svgaLoader;

    public LuckHelperAdapter(Context context, int layoutResId, List<LuckHelperItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckHelperItem item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setImageResource(R.id.img_icon, item.getIconRes());

        svgaImageView = helper.getView(R.id.svg_luck_helper);
        // A new loader is created per bind and kept only in a field; the async callback in
        // playLuckHelperAnimation uses the view captured when the load starts.
        svgaLoader = new SvgaLoader(mContext);

        // Calls equals on the item's name, so each item must have a non-null name. Both branches
        // set both views' visibility so a recycled row never keeps the previous item's state.
        if (item.getName().equals("缘分助手") && AppPrefs.getUserSex() == 1) {
            helper.setVisible(R.id.img_icon, false);
            helper.setVisible(R.id.svg_luck_helper, true);
        } else {
            helper.setVisible(R.id.img_icon, true);
            helper.setVisible(R.id.svg_luck_helper, false);
        }

        playLuckHelperAnimation();
    }

    private void playLuckHelperAnimation() {
        final SVGAImageView targetView = svgaImageView;
        svgaLoader.load("LuckHelper.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onComplete(SvgaEntity videoItem) {
                // On success, the loaded entity is wrapped in a drawable, set on the captured view
                // and started.
                SvgaDrawable sd = new SvgaDrawable(videoItem);
                targetView.setImageDrawable(sd);
                targetView.startAnimation();
            }

            // Load failures are ignored, so the view keeps whatever drawable it already had.
            @Override
            public void onError() {
            }
        });
    }

}

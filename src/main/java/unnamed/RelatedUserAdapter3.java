/*
 * Binds RelatedUserInfo rows with an avatar, a name, a short description and a status view whose
 * color depends on appStatus. Avatar taps are registered as child clicks for the adapter's
 * child-click listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.sylavex.lib.bean.RelatedUserInfo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class RelatedUserAdapter3 extends BaseQuickAdapter<RelatedUserInfo, BaseViewHolder> {


    private Context context;

    public RelatedUserAdapter3(Context context, int layoutResId, List<RelatedUserInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelatedUserInfo item) {
        // The avatar image is loaded from the item's cover-picture value.
        ImageLoadUtils.loadImage(helper.getView(R.id.img_user_icon), item.getCoverPic());
        helper.setText(R.id.tv_user_name, item.getName());
        helper.setText(R.id.tv_short_desc, item.getShortDesc());
        helper.addOnClickListener(R.id.img_user_icon);
        QMUIRadiusImageView2 ellipseStatusView=helper.getView(R.id.tv_app_status);
        ellipseStatusView.setVisibility(View.GONE);
        // A status of 1 selects the online color and 2 the busy color. Any other value, including
        // 0, falls to the offline color.
        if (item.getAppStatus() == 1) {
            ellipseStatusView.setBackgroundColor(ResourceHelper.getColor(context, R.color.color_app_status_online));
        } else if (item.getAppStatus() == 2) {
            ellipseStatusView.setBackgroundColor(ResourceHelper.getColor(context, R.color.color_app_status_busy));
        } else {
            ellipseStatusView.setBackgroundColor(ResourceHelper.getColor(context, R.color.color_app_status_offline));
        }
    }
}

/*
 * Binds a ranked guard list: avatar, name, intimacy value and a rank badge numbered from the row's
 * layout position.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.MyGuardInfo;

import java.util.List;

public class GuardListAdapter extends BaseQuickAdapter<MyGuardInfo, BaseViewHolder> {

    private List<MyGuardInfo> guardList;
    private Context context;

    public GuardListAdapter(Context context, int layoutResId, @Nullable List<MyGuardInfo> guardList) {
        super(layoutResId, guardList);
        this.guardList = guardList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGuardInfo item) {

        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_icon);
        helper.setText(R.id.tv_nick_name, item.getName());
        if (item.getSex() == 2) {
            // Both sexes get the same label; intimacy 88, for example, reads "亲密度:88".
            helper.setText(R.id.tv_ranking_num, "亲密度:" + item.getIntimate());
        } else {
            helper.setText(R.id.tv_ranking_num, "亲密度:" + item.getIntimate());
        }
        // Rank is layout position plus one. Rank 1 gets the first-place badge, ranks 2 and 3 share
        // the other badge, and ranks from 4 on get the grey shape.
        if ((helper.getLayoutPosition() + 1) == 1) {
            helper.getView(R.id.tv_order).setBackgroundResource(R.drawable.img_my_guard_list_order_one);
        } else if ((helper.getLayoutPosition() + 1) == 2) {
            helper.getView(R.id.tv_order).setBackgroundResource(R.drawable.img_my_guard_list_order_other);
        } else if ((helper.getLayoutPosition() + 1) == 3) {
            helper.getView(R.id.tv_order).setBackgroundResource(R.drawable.img_my_guard_list_order_other);
        } else {
            helper.getView(R.id.tv_order).setBackgroundResource(R.drawable.shape_grey_message);
        }
        // Position 4, for example, shows "5" on the grey shape. Layout position counts header
        // rows, so a header shifts every rank.
        helper.setText(R.id.tv_order, "" + (helper.getLayoutPosition() + 1));
    }
}

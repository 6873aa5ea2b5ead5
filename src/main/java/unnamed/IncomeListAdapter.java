/*
 * Binds one income row per user: avatar, name, user id and the points earned from that user.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.IncomeListRow;

import java.util.List;

public class IncomeListAdapter extends BaseQuickAdapter<IncomeListRow, BaseViewHolder> {

    private Context context;

    public IncomeListAdapter(Context context, int layoutResId, @Nullable List<IncomeListRow> incomeList) {
        super(layoutResId, incomeList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeListRow item) {

        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_user_icon), item.getAvatar());
        helper.setText(R.id.tv_user_name, item.getName());
        // A uid of 1001 shows "id:1001"; a sum of 50 points shows "+50积分".
        helper.setText(R.id.tv_user_id, "id:" + item.getUid() + "");
        helper.setText(R.id.tv_income_point, "+" + item.getSumPoint() + "积分");
    }
}

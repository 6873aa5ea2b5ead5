/*
 * Binds VIP plan rows with a description, an optional tag, a name, a total price and a per-day
 * price. The row's border and background depend on the isDefault flag. The view fields are
 * overwritten on each bind, so they hold only the last bound row's views.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylavex.lib.bean.VIPAndDiamondInfo;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class VipAdapter2 extends BaseQuickAdapter<VIPAndDiamondInfo, BaseViewHolder> {

    private TextView vipDescView;
    private TextView vipTagView;
    private TextView vipNameView;
    private TextView vipRealPriceView;
    private TextView vipPerDayPriceView;
    private List<VIPAndDiamondInfo> vipList;
    private Context context;
    private QMUIRelativeLayout vipLayout;

    public VipAdapter2(Context context, int layoutResId, List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
        vipList = data;
        // The context is kept for the color and drawable lookups in convert.
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {
        vipDescView = helper.getView(R.id.tv_vip_desc);
        vipDescView.setText(item.getDescri());
        vipTagView = helper.getView(R.id.tv_vip_tag);
        if (TextUtils.isEmpty(item.getTag())) {
            // An empty or null tag becomes INVISIBLE rather than GONE, so it keeps its layout
            // space. The else branch restores VISIBLE for recycled rows.
            vipTagView.setVisibility(View.INVISIBLE);
        } else {
            vipTagView.setVisibility(View.VISIBLE);
            vipTagView.setText(item.getTag());
        }
        vipNameView = helper.getView(R.id.tv_vip_name);
        vipNameView.setText(item.getName());
        vipRealPriceView = helper.getView(R.id.tv_vip_real_price);
        // Values are concatenated as-is. A real amount of 30 shows "￥30", and a per-day price of 1
        // shows "1元/天".
        vipRealPriceView.setText("￥" + item.getRealAmount());
        vipPerDayPriceView = helper.getView(R.id.tv_vip_per_day_price);
        vipPerDayPriceView.setText(item.getPricePerDay() + "元/天");
        vipLayout = helper.getView(R.id.rl_vip);
        // An isDefault of 1 gets the selected border color and background; any other value gets
        // the normal pair. Both branches set both properties, so a recycled row never keeps stale
        // styling.
        if (item.getIsDefault() == 1) {
            vipLayout.setBorderColor(ResourceHelper.getColor(context, R.color.c_e315f0));
            vipLayout.setBackground(ResourceHelper.getDrawable(context, R.drawable.shape_eleventh_mine_goods_vip_item_selected));
        } else {
            vipLayout.setBorderColor(ResourceHelper.getColor(context, R.color.c_e7466b));
            vipLayout.setBackground(ResourceHelper.getDrawable(context, R.drawable.shape_eleventh_mine_goods_vip_item_normal));
        }
    }
}

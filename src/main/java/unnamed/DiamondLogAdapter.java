/*
 * Binds each diamond log entry to one list row, showing its description, creation time, change
 * amount, and the balance after the change with the 余额 label in front.
 */
package unnamed;

import android.content.Context;

import com.sylavex.lib.bean.DiamondLogBean;

import java.util.List;

public class DiamondLogAdapter extends BaseQuickAdapter<DiamondLogBean, BaseViewHolder> {
    private List<DiamondLogBean> items;
    private Context context;

    public DiamondLogAdapter(Context context, int resLayout, List<DiamondLogBean> data) {
        super(resLayout, data);
        this.items = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiamondLogBean item) {
        // A null entry returns before any setText call, so a recycled row keeps the texts of the
        // item it showed before.
        if (item == null) {
            return;
        }
        helper.setText(AppResources.Id.tv_desc, item.getTypeDesc());
        helper.setText(AppResources.Id.tv_creat_time, item.getCreatedTime());
        helper.setText(AppResources.Id.tv_diamond_num, item.getChangeNum() + "");
        helper.setText(AppResources.Id.tv_diamond_rest_num, "余额：" + item.getNewDiamondNum());
    }
}

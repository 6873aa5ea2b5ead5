/*
 * Binds one points-log entry: its type text, its time, the change amount and the balance after the
 * change.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.PointLogBean;

import java.util.List;

public class PointLogAdapter extends BaseQuickAdapter<PointLogBean, BaseViewHolder> {

    private List<PointLogBean> pointLogList;
    private Context context;

    public PointLogAdapter(Context context, int layoutResId, @Nullable List<PointLogBean> pointLogList) {
        super(layoutResId, pointLogList);
        this.pointLogList = pointLogList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointLogBean item) {
        // A null entry skips binding, so the recycled row keeps its old texts.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_desc, item.getTypeDesc());
        helper.setText(R.id.tv_creat_time, item.getCreatedTime());
        // The change is shown as given, so -20 reads "-20"; a balance of 80 reads "余额：80".
        helper.setText(R.id.tv_diamond_num, "" + item.getChangeNum());
        helper.setText(R.id.tv_diamond_rest_num, "余额：" + item.getNewPointNum());
    }
}

/*
 * Shows greeting candidates as avatars only. Each avatar is registered as a child click for the
 * adapter's listener.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.GreetListInfo;

import java.util.List;

public class GreetListAdapter extends BaseQuickAdapter<GreetListInfo.RowsBean, BaseViewHolder> {

    private int selectedPosition = -1;//选中的位置
    private List<GreetListInfo.RowsBean> greetList;
    private Context context;

    public GreetListAdapter(Context context, int layoutResId, @Nullable List<GreetListInfo.RowsBean> greetList) {
        super(layoutResId, greetList);
        this.greetList = greetList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GreetListInfo.RowsBean item) {
        // A null row skips binding, so a recycled view keeps its previous avatar.
        if (item == null) {
            return;
        }
        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_icon);
    }
}

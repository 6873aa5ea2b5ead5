/*
 * Binds each VIPAndDiamondInfo into a list row showing its name, an optional description and a
 * price button. The view fields are overwritten on every bind, so they hold only the most recently
 * bound row's views.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylavex.lib.bean.VIPAndDiamondInfo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class DiamondAdapter extends BaseQuickAdapter<VIPAndDiamondInfo,BaseViewHolder> {

    private TextView diamondNameView;
    private TextView diamondDescView;
    private QMUIRoundButton priceButton;

    public DiamondAdapter(Context context, int layoutResId, List<VIPAndDiamondInfo> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {
        diamondNameView=helper.getView(R.id.tv_diamond_name);
        diamondNameView.setText(item.getName());
        diamondDescView=helper.getView(R.id.tv_diamond_desc);
        // An empty or null description hides the text with GONE. The other branch sets VISIBLE
        // again because a recycled row may have been hidden by an earlier item.
        if (TextUtils.isEmpty(item.getDescri())){
            diamondDescView.setVisibility(View.GONE);
        }else {
            diamondDescView.setVisibility(View.VISIBLE);
            diamondDescView.setText(item.getDescri());
        }
        priceButton=helper.getView(R.id.btn_diamond_price);
        // The amount is appended after the currency sign as-is, so a real amount of 6 shows "￥6".
        priceButton.setText("￥"+item.getRealAmount());
        // Registers the price button as a child-click target, so its taps reach the adapter's
        // item-child click listener rather than the row click.
        helper.addOnClickListener(R.id.btn_diamond_price);
    }
}

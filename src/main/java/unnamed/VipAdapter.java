/*
 * Renders each VIP or diamond package as a card showing the name, the real price, the
 * struck-through original price, the description and an optional tag. The default package gets a
 * colored border and a visible tag icon. Colors are resolved through the mContext that the
 * constructor assigns.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.lib.bean.VIPAndDiamondInfo;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VIPAndDiamondInfo, BaseViewHolder> {
    /**
     * These view fields are overwritten on each convert call, so they only hold the views of the
     * row bound most recently.
     */
    private TextView tvVipName, tvVipRealPrice, tvVipPerDayPrice, tvVipDesc, tvVipTag;
    private QMUIRelativeLayout rlVip;
    private ImageView ivTag;

    public VipAdapter(Context context, int resLayout, List<VIPAndDiamondInfo> data) {
        super(resLayout, data);
        // Assigns the inherited mContext, which convert uses to resolve both border colors.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {
        tvVipName = helper.getView(AppResources.Id.tv_vip_name);
        tvVipName.setText(item.getName());
        tvVipRealPrice = helper.getView(AppResources.Id.tv_vip_real_price);
        tvVipRealPrice.setText("￥" + item.getRealAmount());
        tvVipPerDayPrice = helper.getView(AppResources.Id.tv_vip_per_day_price);
        // This view shows the original amount with ￥ in front, struck through by the paint flag
        // set next.
        tvVipPerDayPrice.setText("￥" + item.getOriginAmount());
        // setFlags replaces the paint's whole flag set with STRIKE_THRU_TEXT_FLAG alone, so any
        // other flags on that paint are cleared.
        tvVipPerDayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvVipDesc = helper.getView(AppResources.Id.tv_vip_desc);
        tvVipDesc.setText(item.getDescri());
        tvVipTag = helper.getView(AppResources.Id.tv_vip_tag);
        ivTag = helper.getView(AppResources.Id.iv_tag);
        // An empty or null tag uses INVISIBLE rather than GONE, so the tag view keeps its space in
        // the layout.
        if (TextUtils.isEmpty(item.getTag())) {
            tvVipTag.setVisibility(View.INVISIBLE);
        } else {
            tvVipTag.setVisibility(View.VISIBLE);
            tvVipTag.setText(item.getTag());
        }
        rlVip = helper.getView(AppResources.Id.rl_vip);
        // Only isDefault == 1 gets the c_E9486C border and the tag icon. Any other value, 0
        // included, gets c_BFBFBF and an invisible icon. Both branches set both views because rows
        // are recycled.
        if (item.getIsDefault() == 1) {
            rlVip.setBorderColor(ResourceHelper.getColor(mContext, AppResources.Color2.c_E9486C));
            ivTag.setVisibility(View.VISIBLE);
        } else {
            rlVip.setBorderColor(ResourceHelper.getColor(mContext, AppResources.Color2.c_BFBFBF));
            ivTag.setVisibility(View.INVISIBLE);
        }

    }
}

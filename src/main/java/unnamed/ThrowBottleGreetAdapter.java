/*
 * Renders each greeting as a round button whose colors show whether it is selected. The owning
 * dialog keeps the selection on the ThrowBottleGreetInfo items, and this adapter only reads
 * isSelected.
 */
package unnamed;

import android.content.Context;

import com.sylavex.lib.bean.ThrowBottleGreetInfo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class ThrowBottleGreetAdapter extends BaseQuickAdapter<ThrowBottleGreetInfo, BaseViewHolder> {
    private Context context;
    /**
     * Reassigned on every convert call, so it only ever holds the button of the row bound last.
     */
    private QMUIRoundButton contentButton;

    public ThrowBottleGreetAdapter(Context context, int layoutResId, List<ThrowBottleGreetInfo> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThrowBottleGreetInfo item) {
        helper.setText(AppResource.id.btn_content, item.getContent());
        contentButton = helper.getView(AppResource.id.btn_content);
        // Each branch sets both the background and the text color, so a recycled row never keeps
        // the previous item's colors.
        if (item.isSelected()) {
            contentButton.setBackgroundColor(ResourceHelper.getColor(context, AppResource.color.c_59B4F6));
            contentButton.setTextColor(ResourceHelper.getColor( context, AppResource.color.color_white));
        } else {
            contentButton.setBackgroundColor(ResourceHelper.getColor( context, AppResource.color.c_F6F6F6));
            contentButton.setTextColor(ResourceHelper.getColor(context, AppResource.color.c_333333));
        }
    }
}

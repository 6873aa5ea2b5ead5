/*
 * Binds each related user to a row, loading the avatar from its url and setting the name as text.
 */
package unnamed;

import android.content.Context;

import com.sylavex.lib.bean.RelatedUserInfo;

import java.util.List;

public class RelatedUserAdapter extends BaseQuickAdapter<RelatedUserInfo, BaseViewHolder> {
    private List<RelatedUserInfo> items;
    private Context context;

    public RelatedUserAdapter(Context context, int resLayout, List<RelatedUserInfo> data) {
        super(resLayout, data);
        this.items = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelatedUserInfo item) {
        // A null entry returns early, so a recycled row keeps the avatar and name of the item it
        // showed before.
        if (item==null){
            return;
        }
        ImageLoadUtils.loadImage(helper.getView(AppResources.Id.img_icon), item.getAvatar());
        helper.setText(AppResources.Id.id_call_name, item.getName());
    }
}

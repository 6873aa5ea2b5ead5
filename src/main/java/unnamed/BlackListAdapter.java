/*
 * Binds blocked-user rows with avatar and name. The avatar and the cancel-blacklist button are
 * registered as child clicks, so the adapter's child-click listener can react to either one.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.MyBlackListInfo;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<MyBlackListInfo, BaseViewHolder> {

    private Context context;

    public BlackListAdapter(Context context, int layoutResId, @Nullable List<MyBlackListInfo> blackListInfo) {
        super(layoutResId, blackListInfo);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBlackListInfo item) {

        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_icon);
        helper.setText(R.id.tv_nick_name, item.getName());
        helper.addOnClickListener(R.id.tv_cancel_blacklist);
    }
}

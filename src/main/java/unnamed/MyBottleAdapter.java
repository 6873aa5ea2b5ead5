/*
 * Binds MyBottleInfo entries into rows with avatar, name and text. A verified badge shows when
 * selfPhotoAuth is 1, and the reply button and avatar are child clicks.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.MyBottleInfo;

import java.util.List;

public class MyBottleAdapter extends BaseQuickAdapter<MyBottleInfo, BaseViewHolder> {
    private Context context;

    public MyBottleAdapter(Context context, int layoutResId, List<MyBottleInfo> items ) {
        super(layoutResId, items);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBottleInfo item) {
        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.img_icon),item.getAvatar());
        helper.setText(AppResource.Id.tv_name,item.getName());
        helper.setText(AppResource.Id.tv_content,item.getText());
        // Visibility is recomputed on every bind, so a reused row drops a badge left from a
        // previous item.
        helper.setVisible(AppResource.Id.img_real_auth,item.getSelfPhotoAuth() == 1);
        helper.addOnClickListener(AppResource.Id.btn_reply);
        helper.addOnClickListener(AppResource.Id.img_icon);
    }
}

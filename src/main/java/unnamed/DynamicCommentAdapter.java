/*
 * Fills one comment row from a DynamicCommentBean: the avatar image, the nickname, optional
 * content text and the creation time. It also registers the avatar view with addOnClickListener so
 * taps on it reach the adapter's child click handling.
 */
package unnamed;

import android.text.TextUtils;

import com.sylavex.lib.bean.DynamicCommentBean;

import java.util.List;

public class DynamicCommentAdapter extends BaseQuickAdapter<DynamicCommentBean, BaseViewHolder> {

    public DynamicCommentAdapter(int layoutResId, List<DynamicCommentBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicCommentBean item) {
        ImageLoadUtils.loadImage(helper.getView(AppResources.Id.img_icon), item.getAvatar());
        helper.setText(AppResources.Id.tv_nick_name, item.getUname());

        // Content counts as present only when it is non-null and non-empty. Then setGone gets true
        // and the text is set; otherwise setGone gets false and the old text is left in place.
        if (!TextUtils.isEmpty(item.getContent()) && !item.getContent().equals("") && item.getContent() != null) {
            helper.setGone(AppResources.Id.tv_content, true);
            helper.setText(AppResources.Id.tv_content, item.getContent());
        } else {
            helper.setGone(AppResources.Id.tv_content, false);
        }
        helper.setText(AppResources.Id.tv_publishTime, item.getCreatedTime());
        helper.addOnClickListener(AppResources.Id.img_icon);

    }
}

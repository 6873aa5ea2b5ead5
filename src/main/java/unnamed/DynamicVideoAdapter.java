/*
 * Binds a DiscoveryBean into a video tile with first-frame cover, author avatar, title, author
 * name, like icon and like count. The like block, video area and avatar are registered as child
 * clicks. Every item needs a video object, because the cover URL is read from getVideo()
 * unconditionally.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.DiscoveryBean;

import java.util.List;

public class DynamicVideoAdapter extends BaseQuickAdapter<DiscoveryBean, BaseViewHolder> {

    private List<DiscoveryBean> items;
    private Context context;

    public DynamicVideoAdapter(Context context, int layoutResId, List<DiscoveryBean> data) {
        super(layoutResId, data);
        items = data;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper,DiscoveryBean item) {
        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.iv_video_img), item.getVideo().getFirstFrameUrl());
        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.img_user_icon),item.getAvatar());
        helper.setText(AppResource.Id.tv_content,item.getTitle());
        helper.setText(AppResource.Id.tv_name,item.getUname());
        // A liked post gets the selected state and the love_n drawable, and an unliked one gets
        // love_h. Both branches set both properties, so reused tiles match their item.
        if (item.getZan()){
            helper.getView(AppResource.Id.iv_like).setSelected(true);
            ((ImageView)helper.getView(AppResource.Id.iv_like)).setImageResource(AppResource.drawable.img_eleventh_details_dynamic_love_n);
        }else {
            helper.getView(AppResource.Id.iv_like).setSelected(false);
            ((ImageView)helper.getView(AppResource.Id.iv_like)).setImageResource(AppResource.drawable.img_eleventh_details_dynamic_love_h);
        }
        helper.setText(AppResource.Id.tv_like_num,""+item.getZanNum());
        helper.addOnClickListener(AppResource.Id.ll_like);
        helper.addOnClickListener(AppResource.Id.rl_video);
        helper.addOnClickListener(AppResource.Id.img_user_icon);
    }
}

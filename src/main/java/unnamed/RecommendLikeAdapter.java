/*
 * Binds RecToLikeBean entries into recommended-follow rows with avatar, nickname and a like toggle
 * image. The avatar and the toggle are child clicks. Ids and drawables come from AppResources
 * rather than AppResource.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.RecToLikeBean;

import java.util.List;

/**
 * Description：推荐关注
 */
public class RecommendLikeAdapter extends BaseQuickAdapter<RecToLikeBean, BaseViewHolder> {
    private List<RecToLikeBean> items;
    private Context context;
    public RecommendLikeAdapter(Context context, int layoutResId, List<RecToLikeBean> data) {
        super(layoutResId, data);
        items = data;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, RecToLikeBean item) {

        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResources.Id.img_icon), item.getAvatar());
        helper.addOnClickListener(AppResources.Id.img_icon);
        PreferenceStore.get("RelatedUserType");
        helper.setText(AppResources.Id.tv_nick_name,item.getName());
        // A true getLike shows img_like and a false one shows img_like_other. The image is set on
        // every bind, so reused rows show this item's state.
        if (item.getLike()){
            ((ImageView)helper.getView(AppResources.Id.img_like_other)).setImageResource(AppResources.drawable.img_like);
        }else {
            ((ImageView)helper.getView(AppResources.Id.img_like_other)).setImageResource(AppResources.drawable.img_like_other);
        }
        helper.addOnClickListener(AppResources.Id.img_like_other);
    }
}

/*
 * Binds discovery feed posts: author avatar, name, like count and state, an optional age and
 * gender badge, optional text, and either a nine-cell image grid or a video cover. One shared
 * NineGridAdapter draws the grid cells and, on tap, opens a full-screen photo pager at the tapped
 * index. Rows are recycled, so convert sets the visibility of each optional part on every bind.
 * The context passed to the constructor must be an Activity for the pager to open.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.sylavex.lib.bean.DiscoveryBean;
import com.sylavex.lib.view.ShapedTenImageView;
import com.jaeger.ninegridimageview.NineGridImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseQuickAdapter<DiscoveryBean, BaseViewHolder> {

    /**
     * Points only at the grid of the row bound most recently; convert reassigns it on every bind.
     */
    private NineGridImageView nineGridView;
    private List<DiscoveryBean> discoveryList;
    private Context context;

    public DiscoveryAdapter(Context context, int layoutResId, @Nullable List<DiscoveryBean> discoveryList) {
        super(layoutResId, discoveryList);
        this.discoveryList = discoveryList;
        this.context = context;
    }

    /**
     * Shared by every row; setAdapter below hands this one instance to each row's grid.
     */
    private NineGridAdapter<String> imageGridAdapter = new NineGridAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String imageInfo) {
            // The background color shows behind each cell while its image loads.
            imageView.setBackgroundColor(ResourceHelper.getColor(context, R.color.color_tenth_base));
            ImageLoadUtils.loadImage(imageView, imageInfo);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            ShapedTenImageView iv = new ShapedTenImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return iv;
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> imageInfo) {
            // The pager builder takes an ArrayList, so the grid's list is copied into one.
            ArrayList<String> data = new ArrayList<>();
            data.addAll(imageInfo);
            // Casts the adapter's own context, not the parameter, to Activity; a non-Activity
            // context throws ClassCastException here.
            new PhotoPagerConfig.Builder((Activity) DiscoveryAdapter.this.context)
                    .setBigImageUrls(data)
                    .setSmallImageUrls(data)
                    .setSavaImage(false)
                    .setPosition(index)
                    .setOpenDownAnimate(true)
                    .build();
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryBean item) {
        // Resets parts that a previously bound row may have hidden, before this row decides again.
        helper.setVisible(R.id.rl_dec, true);
        helper.setVisible(R.id.tv_content, true);
        helper.setVisible(R.id.nineGrid, true);
        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_icon);
        helper.setText(R.id.tv_nick_name, item.getUname());
        helper.setText(R.id.tv_like_num, item.getZanNum() + "");
        // Age 0 hides the whole age badge, so sex is read only when an age is known.
        if (item.getAge() == 0) {
            helper.setVisible(R.id.ll_age, false);
        } else {
            helper.setVisible(R.id.ll_age, true);
            helper.setText(R.id.tv_age, item.getAge() + "");
            // Sex 2 picks the male badge images; any other value picks the female ones.
            helper.getView(R.id.iv_sex).setBackgroundResource(item.getSex() == 2 ? R.drawable.img_tenth_male : R.drawable.img_tenth_girl);
            helper.getView(R.id.ll_age).setBackgroundResource(item.getSex() == 2 ? R.drawable.shape_tenth_home_age_male : R.drawable.shape_tenth_mine_female_age);
        }

        if (item.getZan()) {
            helper.getView(R.id.iv_like).setSelected(true);
            ((ImageView) helper.getView(R.id.iv_like)).setImageResource(R.drawable.img_tenth_details_dynamic_love_n);
        } else {
            helper.getView(R.id.iv_like).setSelected(false);
            ((ImageView) helper.getView(R.id.iv_like)).setImageResource(R.drawable.img_tenth_details_dynamic_love_h);
        }
        // TextUtils.isEmpty already covers null and empty titles, so any non-empty title is shown.
        if (!TextUtils.isEmpty(item.getTitle()) && !item.getTitle().equals("") && item.getTitle() != null) {
            helper.setVisible(R.id.tv_content, true);
            helper.setText(R.id.tv_content, item.getTitle());
        } else {
            helper.setVisible(R.id.tv_content, false);
        }

        nineGridView = helper.getView(R.id.nineGrid);
        // Type 1 is an image post; every other type is treated as video and needs getVideo() to be
        // non-null.
        if (item.getType() == 1) {//圖片
            helper.setVisible(R.id.rl_video, false);
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(imageGridAdapter);
            nineGridView.setImagesData(item.getImages());
        } else {//视频
            nineGridView.setVisibility(View.GONE);
            helper.setVisible(R.id.rl_video, true);
            ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_video), item.getVideo().getFirstFrameUrl());
        }
        // Both click targets are registered even for image posts, whose video area is hidden.
        helper.addOnClickListener(R.id.rl_video);
        helper.addOnClickListener(R.id.ll_like);
    }
}

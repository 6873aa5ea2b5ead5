/*
 * Binds each DiscoveryBean to one row of a post list: avatar, nickname, like and comment counts,
 * an optional age badge, the like icon, optional title text, and either a nine-cell image grid or
 * a video cover. Items of type 1 show the grid, which is fed by one shared image adapter that
 * loads each URL and opens a full-screen photo pager when an image is tapped. Any other type hides
 * the grid and shows the video's first frame instead. The avatar, video area, like area and
 * comment area are registered as child clicks, so the hosting screen decides what they do.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.sylavex.lib.bean.DiscoveryBean;
import com.sylavex.lib.view.ShapedTenImageView;
import com.jaeger.ninegridimageview.NineGridImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter3 extends BaseQuickAdapter<DiscoveryBean, BaseViewHolder> {
    private Context context;
    private List<DiscoveryBean> discoveries;
    /**
     * Points at the grid of whichever row was bound last, because convert reassigns it on every
     * call; it never stays tied to one row.
     */
    private NineGridImageView photoGrid;
    /**
     * One instance serves the grids of all rows; it keeps no per-row data and reads only the outer
     * adapter's context when opening the pager.
     */
    private NineGridAdapter<String> imageAdapter = new NineGridAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String url) {
            imageView.setBackgroundColor(ResourceHelper.getColor( context, AppResource.color.color_base));
            ImageLoadUtils.loadImage(imageView, url);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            ShapedTenImageView imageView = new ShapedTenImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {

            // Copies the grid's list into a new ArrayList and passes it as both the large and the
            // small URLs, so the pager shows the same images at both sizes and opens at the tapped
            // index.
            ArrayList<String> strings = new ArrayList<>();
            strings.addAll(list);
            // Casts the context stored by the constructor, not the one this callback receives, so
            // the adapter must be built with an Activity or this throws ClassCastException.
            new PhotoPagerConfig.Builder((Activity) DiscoveryAdapter3.this.context)
                    .setBigImageUrls(strings) // 大图片url
                    .setSmallImageUrls(strings)
                    .setSavaImage(false)
                    .setPosition(index) //当前点击图片下标
                    .setOpenDownAnimate(true)
                    .build();

        }
    };

    public DiscoveryAdapter3(Context context, int layoutResId, List<DiscoveryBean> discoveries) {
        super(layoutResId, discoveries);
        this.discoveries = discoveries;
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryBean item) {
        // Rows are recycled, so these three views are first reset to visible; the branches below
        // then hide whichever ones this item does not use.
        helper.setVisible(AppResource.id.rl_dec, true);
        helper.setVisible(AppResource.id.tv_content, true);
        helper.setVisible(AppResource.id.nineGrid, true);
        ImageLoadUtils.loadImage(helper.getView(AppResource.id.img_icon), item.getAvatar());
        helper.addOnClickListener(AppResource.id.img_icon);
        helper.setText(AppResource.id.tv_nick_name, item.getUname());
        helper.setText(AppResource.id.tv_like_num, item.getZanNum() + "");
        helper.setText(AppResource.id.tv_comments_num, item.getCommentNum() + "");
        // An age of 0 hides the whole age block; otherwise sex 1 picks the female badge and any
        // other value picks the male one.
        if (item.getAge() == 0) {
            helper.setVisible(AppResource.id.ll_age, false);
        } else {
            helper.setVisible(AppResource.id.ll_age, true);
            helper.setText(AppResource.id.tv_age, item.getAge() + "");
            helper.getView(AppResource.id.tv_age).setBackgroundResource(item.getSex() == 1 ? AppResource.drawable.img_eleventh_mine_female_age : AppResource.drawable.img_eleventh_mine_male_age);
        }
        // The like flag sets both the selected state and the image, so a recycled row never keeps
        // the previous item's icon.
        if (item.getZan()) {
            helper.getView(AppResource.id.iv_like).setSelected(true);
            ((ImageView)helper.getView(AppResource.id.iv_like)).setImageResource(AppResource.drawable.img_eleventh_item_dynamic_like);
        } else {
            helper.getView(AppResource.id.iv_like).setSelected(false);
            ((ImageView)helper.getView(AppResource.id.iv_like)).setImageResource(AppResource.drawable.img_eleventh_item_dynamic_unlike);
        }
        // A null or empty title hides the content text; otherwise the title is shown.
        if (!TextUtils.isEmpty(item.getTitle())) {
            if (item.getTitle().equals("") || item.getTitle() == null) {
                helper.setVisible(AppResource.id.tv_content, false);
            } else {
                helper.setVisible(AppResource.id.tv_content, true);
                helper.setText(AppResource.id.tv_content, item.getTitle());
            }
        } else {
            helper.setVisible(AppResource.id.tv_content, false);
        }
        photoGrid = helper.getView(AppResource.id.nineGrid);
        // Items of any type other than 1 must carry a non-null video, because getVideo() is
        // dereferenced here without a check.
        if (item.getType() == 1) {
            helper.setVisible(AppResource.id.rl_video, false);
            photoGrid.setVisibility(View.VISIBLE);
            photoGrid.setAdapter(imageAdapter);
            photoGrid.setImagesData(item.getImages());
        } else {
            photoGrid.setVisibility(View.GONE);
            helper.setVisible(AppResource.id.rl_video, true);
            ImageLoadUtils.loadImage(helper.getView(AppResource.id.img_video), item.getVideo().getFirstFrameUrl());

        }
        helper.addOnClickListener(AppResource.id.rl_video);
        helper.addOnClickListener(AppResource.id.ll_like);
        helper.addOnClickListener(AppResource.id.ll_comments);


    }
}

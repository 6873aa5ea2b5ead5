/*
 * Binds each DiscoveryBean post into a feed row. The row shows the author avatar, nickname, like
 * and comment counts, an age badge, a level badge chosen by sex and level band, creation time,
 * like state and title. Below that it shows either a nine-image grid or a video cover. Every grid
 * uses the one shared imageAdapter field, whose tap handler opens a full-screen pager through the
 * Activity given to the constructor. Taps on avatar, video, like, greet and comment views are
 * registered as child clicks, so the adapter's listener handles them.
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

public class DiscoveryAdapter2 extends BaseQuickAdapter<DiscoveryBean, BaseViewHolder>{

    private List<DiscoveryBean> items;
    /**
     * Points at the grid of whichever row was bound last, because convert overwrites it on every
     * call.
     */
    private NineGridImageView nineGridView;
    /**
     * Must be an Activity: the grid tap handler casts it to Activity to build the photo pager, so
     * any other Context type throws ClassCastException when an image is tapped.
     */
    private Context context;
    public  DiscoveryAdapter2(Context context, int layoutResId, List<DiscoveryBean> data) {

        super(layoutResId, data);
        items = data;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper,DiscoveryBean item) {

        // Rows are recycled, so each bind first resets these five views to the post layout. Later
        // steps may hide tv_content or the grid again for this item.
        helper.setVisible(AppResource.Id.tv_guangao,false);
        helper.setVisible(AppResource.Id.rl_dec,true);
        helper.setVisible(AppResource.Id.tv_content,true);
        helper.setVisible(AppResource.Id.nineGrid,true);
        helper.setVisible(AppResource.Id.tv_info,false);
        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.img_icon), item.getAvatar());
        helper.addOnClickListener(AppResource.Id.img_icon);
        helper.setText(AppResource.Id.tv_nick_name,item.getUname());
        helper.setText(AppResource.Id.tv_like_num,""+item.getZanNum());
        helper.setText(AppResource.Id.tv_comments_num,""+item.getCommentNum());
        // Only the value 1 shows ll_real, and both branches set it so a reused row never keeps
        // another author's badge.
        if (item.getSelfPhotoAuth() == 1){
            helper.setVisible(AppResource.Id.ll_real,true);
        }else {
            helper.setVisible(AppResource.Id.ll_real,false);
        }
        // An age of 0 hides the whole age block. Any other age is shown on a background where sex
        // 1 picks the female drawable and every other value picks the male one.
        if (item.getAge()==0) {
            helper.setVisible(AppResource.Id.ll_age, false);
        } else {
            helper.setVisible(AppResource.Id.ll_age, true);
            helper.setText(AppResource.Id.tv_age, item.getAge()+ "");
            helper.getView(AppResource.Id.tv_age).setBackgroundResource(item.getSex() == 1 ? AppResource.drawable.img_eleventh_mine_female_age : AppResource.drawable.img_eleventh_mine_male_age);
        }
        // Sex 2 uses the male bands 1, 2–6, 7–10, 11–20 and 21–30, and levels above 30 reuse the
        // 21–30 drawable. Any other sex uses the female bands 1–5, 6–10, 11–15, 16–20 and 21
        // upward. A level below 1 matches no branch, so tv_level keeps what the recycled row last
        // showed.
        if (item.getSex() == 2){
            if (item.getLevel() == 1) {
                // One-digit levels get a leading space to fill two characters, so level 1 renders
                // as " 1".
                helper.setText(AppResource.Id.tv_level, " " + item.getLevel());
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_1_male);
            } else if (item.getLevel() >= 2 && item.getLevel() <= 6) {
                helper.setText(AppResource.Id.tv_level, " " + item.getLevel());
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_2_male);
            } else if (item.getLevel() >= 7 && item.getLevel() <= 10) {
                // Level 10 is the only two-digit value in this band and skips the padding: 9
                // renders as " 9" and 10 renders as "10".
                if (item.getLevel() == 10)
                    helper.setText(AppResource.Id.tv_level, item.getLevel() + "");
                else
                    helper.setText(AppResource.Id.tv_level, " " + item.getLevel());
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_3_male);
            } else if (item.getLevel() >= 11 && item.getLevel() <= 20) {
                helper.setText(AppResource.Id.tv_level, item.getLevel() + "");
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_4_male);
            } else if (item.getLevel() >= 21 && item.getLevel() <= 30) {
                helper.setText(AppResource.Id.tv_level, item.getLevel() + "");
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_5_male);
            } else if (item.getLevel() > 30) {
                helper.setText(AppResource.Id.tv_level, item.getLevel() + "");
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_5_male);
            }
        }else {
            if (item.getLevel() >= 1 && item.getLevel() <= 5) {
                helper.setText(AppResource.Id.tv_level, " " + item.getLevel());
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_1_female);
            } else if (item.getLevel() >= 6 && item.getLevel() <= 10) {
                // The female 6–10 band follows the same padding rule: 6 becomes " 6" and 10 stays
                // "10".
                if (item.getLevel() == 10)
                    helper.setText(AppResource.Id.tv_level, item.getLevel() + "");
                else
                    helper.setText(AppResource.Id.tv_level, " " + item.getLevel());
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_2_female);
            } else if (item.getLevel() >= 11 && item.getLevel() <= 15) {
                helper.setText(AppResource.Id.tv_level, item.getLevel() + "");
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_3_female);
            } else if (item.getLevel() >= 16 && item.getLevel() <= 20) {
                helper.setText(AppResource.Id.tv_level, item.getLevel() + "");
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_4_female);
            } else if (item.getLevel() >= 21 && item.getLevel() <= 30) {
                helper.setText(AppResource.Id.tv_level, item.getLevel() + "");
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_5_female);
            } else if (item.getLevel() > 30) {
                helper.setText(AppResource.Id.tv_level, item.getLevel() + "");
                helper.getView(AppResource.Id.tv_level).setBackgroundResource(AppResource.drawable.img_level_5_female);
            }
        }
        // Concatenating with "" shows getCreatedTime's value in its plain string form, with no
        // formatting.
        helper.setText(AppResource.Id.tv_createdTime,""+item.getCreatedTime());
        // Each branch sets both the selected flag and the image, so the like icon always matches
        // this post on a reused row.
        if (item.getZan()){
            helper.getView(AppResource.Id.iv_like).setSelected(true);
            ((ImageView)helper.getView(AppResource.Id.iv_like)).setImageResource(AppResource.drawable.img_eleventh_item_dynamic_like);
        }else {
            helper.getView(AppResource.Id.iv_like).setSelected(false);
            ((ImageView)helper.getView(AppResource.Id.iv_like)).setImageResource(AppResource.drawable.img_eleventh_item_dynamic_unlike);
        }

        // A null or empty title hides the text view; otherwise the title is shown.
        if (TextUtils.isEmpty(item.getTitle())||item.getTitle().equals("")||item.getTitle()==null){
            helper.setVisible(AppResource.Id.tv_content,false);
        }else {
            helper.setVisible(AppResource.Id.tv_content,true);
            helper.setText(AppResource.Id.tv_content,item.getTitle());
        }
        nineGridView = helper.getView(AppResource.Id.nineGrid);
        // Type 1 is an image post: the grid gets the shared adapter and the image list. Every
        // other type is treated as video, and its cover URL comes from
        // getVideo().getFirstFrameUrl(), so such items need a video object.
        if (item.getType() == 1){
            helper.setVisible(AppResource.Id.rl_video,false);
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(imageAdapter);
            nineGridView.setImagesData(item.getImages());
        }else {
            nineGridView.setVisibility(View.GONE);
            helper.setVisible(AppResource.Id.rl_video,true);
            ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.img_video), item.getVideo().getFirstFrameUrl());
        }

        // These child click ids are registered on every row, whichever layout branch ran above.
        helper.addOnClickListener(AppResource.Id.rl_video);
        helper.addOnClickListener(AppResource.Id.ll_like);
        // The greet view is disabled once the item reports a greeting and re-enabled otherwise, so
        // reused rows don't carry the previous state.
        if (item.isGreeted()){
            helper.getView(AppResource.Id.tv_hi).setEnabled(false);
        }else {
            helper.getView(AppResource.Id.tv_hi).setEnabled(true);
        }
        helper.addOnClickListener(AppResource.Id.tv_hi);
        helper.addOnClickListener(AppResource.Id.ll_comments);

    }
    private NineGridAdapter<String> imageAdapter =new NineGridAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            imageView.setBackgroundColor(ResourceHelper.getColor(context, AppResource.color.color_tenth_base));
            ImageLoadUtils.loadImage(imageView,  s);
        }



        @Override
        protected ImageView generateImageView(Context context) {    // Provide a ImageView for display
            // Cells use ShapedTenImageView with centre crop, so each picture fills its cell and
            // any overflow is cut off.
            ShapedTenImageView imageView = new ShapedTenImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return  imageView;
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> imageInfo) {    // Handling item image click behavior

            // The tapped list is copied into a new ArrayList and passed as both the large and the
            // small URL list. The index opens the pager on the tapped picture: tapping the third
            // of four opens position 2.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.addAll(imageInfo);
            new PhotoPagerConfig.Builder((Activity) DiscoveryAdapter2.this.context)
                    .setBigImageUrls(arrayList)
                    .setSmallImageUrls(arrayList)
                    .setSavaImage(false)
                    .setPosition(index)
                    .setOpenDownAnimate(true)
                    .build();

        }
    };
}

/*
 * Binds each entry of a multi-message reply list and shows the text, image or audio section by
 * type, with voiceChat giving none of them. An entry can carry local content marked by a
 * ##fusionimglocal## or ##fusionvoicelocal## token. Local images are decoded from a path, and
 * local voice shows a duration read from the voiceDur preference. Other entries are parsed from
 * JSON. Every row also registers the delete, edit and voice child clicks and loads the avatar
 * preference into three icon views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sylavex.lib.bean.EditAccostAudioInfo;
import com.sylavex.lib.bean.EditAccostImgInfo;
import com.sylavex.lib.bean.FusionReplyBean;

import java.util.List;

public class FusionReplyAdapter extends BaseQuickAdapter<FusionReplyBean, BaseViewHolder> {
    private List<FusionReplyBean> items;
    private Context context;

    public FusionReplyAdapter(Context context, int resLayout, List<FusionReplyBean> data) {
        super(resLayout, data);
        this.items = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FusionReplyBean item) {
        // The layout position numbers the empty text placeholders, so the first row reads 添加消息1
        // and the third reads 添加消息3.
        int index = helper.getLayoutPosition();
        if (item.getType().equals("text")) {
            helper.setGone(AppResources.Id.rl_text, true);
            helper.setGone(AppResources.Id.rl_img, false);
            helper.setGone(AppResources.Id.rl_voice, false);
            // Content is compared with equals, so a text entry must carry a non-null content here.
            if (item.getContent().equals("")) {
                helper.setText(AppResources.Id.tv_text, "添加消息" + (index + 1));
            } else {
                helper.setText(AppResources.Id.tv_text, item.getContent());
            }

        } else if (item.getType().equals("image")) {
            helper.setGone(AppResources.Id.rl_text, false);
            helper.setGone(AppResources.Id.rl_img, true);
            helper.setGone(AppResources.Id.rl_voice, false);
            // The marker is matched anywhere in the content, but the substring below drops exactly
            // the last 18 characters, the length of ##fusionimglocal##. The marker therefore has
            // to be at the end; for example, pic.jpg##fusionimglocal## becomes pic.jpg.
            if (item.getContent().contains("##fusionimglocal##")) {
                // 去掉末尾的本地图片标记，剩下的是本地路径
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(item.getContent().substring(0, item.getContent().length() - 18));
                ImageView tvImg = helper.getView(AppResources.Id.tv_img);
                tvImg.setImageBitmap(bitmap);
            } else {
                // Non-local image content is JSON for EditAccostImgInfo, and only its url is
                // loaded into tv_img.
                EditAccostImgInfo editAccostImgInfo = GsonHelper.parseObject(item.getContent(), EditAccostImgInfo.class);

                ImageLoadUtils.loadImage(helper.getView(AppResources.Id.tv_img), editAccostImgInfo.getUrl());

            }


        } else if (item.getType().equals("audio")) {
            helper.setGone(AppResources.Id.rl_text, false);
            helper.setGone(AppResources.Id.rl_img, false);
            helper.setGone(AppResources.Id.rl_voice, true);
            // A local voice entry has no duration in its content. It is read from the single
            // voiceDur preference, so every local voice row shows the same last stored value.
            if (item.getContent().contains("##fusionvoicelocal##")) {
                String voiceDur = PreferenceStore.getString("voiceDur");
                // Local durations get a space before the quote mark and parsed ones do not, so 7
                // displays as 7 ' here and as 7' below.
                helper.setText(AppResources.Id.tv_time, voiceDur + " \'");
            } else {
                EditAccostAudioInfo editAccostAudioInfo = GsonHelper.parseObject(item.getContent(), EditAccostAudioInfo.class);
                helper.setText(AppResources.Id.tv_time, editAccostAudioInfo.getDur() + "\'");
            }

        } else if (item.getType().equals("voiceChat")) {
            // All three sections get false, the value the other branches give to the sections they
            // do not show.
            helper.setGone(AppResources.Id.rl_text, false);
            helper.setGone(AppResources.Id.rl_img, false);
            helper.setGone(AppResources.Id.rl_voice, false);

        }

        // These child clicks are registered after the type branch for every row, including ids in
        // sections not shown for this type.
        helper.addOnClickListener(AppResources.Id.ll_text_delete);
        helper.addOnClickListener(AppResources.Id.ll_voice_delete);
        helper.addOnClickListener(AppResources.Id.ll_img_delete);
        helper.addOnClickListener(AppResources.Id.ll_voice);
        helper.addOnClickListener(AppResources.Id.ll_text_edit);
        helper.addOnClickListener(AppResources.Id.ll_text_edit1);
        helper.addOnClickListener(AppResources.Id.ll_text_edit2);

        // The avatar preference is read once per icon, so all three icons in every row show the
        // same current avatar rather than one per item.
        ImageLoadUtils.loadImage(helper.getView(AppResources.Id.img_icon), PreferenceStore.getString("avatar"));
        ImageLoadUtils.loadImage(helper.getView(AppResources.Id.img_icon1), PreferenceStore.getString("avatar"));
        ImageLoadUtils.loadImage(helper.getView(AppResources.Id.img_icon2), PreferenceStore.getString("avatar"));


    }
}

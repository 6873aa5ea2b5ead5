/*
 * Binds one greeting or reply template per row and picks one of three content views by the item's
 * type. Text shows the content or a placeholder, image parses the content as JSON and loads its
 * url, and audio parses it as JSON and shows its duration. The constructor's mode only chooses the
 * placeholder text, and the stored user sex chooses the demo avatar. Five child view ids are
 * registered for clicks so the owning screen can react to delete, edit and content taps.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavex.lib.bean.EditAccostAudioInfo;
import com.sylavex.lib.bean.EditAccostImgInfo;
import com.sylavex.lib.bean.EditAccostInfo;

import java.util.List;

public class EditAccostAdapter extends BaseQuickAdapter<EditAccostInfo, BaseViewHolder> {

    /**
     * These view fields are reassigned on every convert call, so between calls they refer to the
     * row bound most recently, not to any particular item.
     */
    private TextView tvTextContent, tvAudioContent;
    private ImageView imgContent, imgDelete, imgIcon;
    private RelativeLayout rlTextContent, rlAudioContent;
    private String defaultText;
    private Context context;
    /**
     * A mode of 1 selects the 添加搭讪语 placeholder, and any other value selects 编辑回复语.
     */
    private int mode;

    public EditAccostAdapter(Context context, int mode, int resLayout, List<EditAccostInfo> data) {
        super(resLayout, data);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, EditAccostInfo item) {
        // Registered before the type check, so all five ids are click targets whichever content
        // view ends up visible.
        helper.addOnClickListener(AppResources.Id.img_delete);
        helper.addOnClickListener(AppResources.Id.img_edit);
        helper.addOnClickListener(AppResources.Id.img_content);
        helper.addOnClickListener(AppResources.Id.rl_audio_content);
        helper.addOnClickListener(AppResources.Id.rl_text_content);

        imgIcon = helper.getView(AppResources.Id.img_icon);
        imgDelete = helper.getView(AppResources.Id.img_delete);
        rlTextContent = helper.getView(AppResources.Id.rl_text_content);
        tvTextContent = helper.getView(AppResources.Id.tv_text_content);
        imgContent = helper.getView(AppResources.Id.img_content);
        rlAudioContent = helper.getView(AppResources.Id.rl_audio_content);
        tvAudioContent = helper.getView(AppResources.Id.tv_audio_content);


        // Both branches set the visibility because rows are recycled. Setting it only in the hide
        // case would leave a reused row's delete button hidden.
        if (item.isHideDelete()) {
            imgDelete.setVisibility(View.GONE);
        } else {
            imgDelete.setVisibility(View.VISIBLE);
        }
        // A stored sex of 1 shows the female demo drawable; any other value, 0 included, shows the
        // male one.
        imgIcon.setImageDrawable(ResourceHelper.getDrawable(context, AppPrefs.getUserSex() == 1 ? AppResources.drawable.img_luck_helper_demo_female : AppResources.drawable.img_luck_helper_demo_male));

        // An item whose type is not text, image or audio changes none of the three content views,
        // so they keep the state from the row's previous binding.
        if (item.getType().equals("text")) {
            rlTextContent.setVisibility(View.VISIBLE);
            imgContent.setVisibility(View.GONE);
            rlAudioContent.setVisibility(View.GONE);
            defaultText = mode == 1 ? "添加搭讪语" : "编辑回复语";
            // Null or empty content shows the mode placeholder. For example, mode 1 with content
            // "" shows 添加搭讪语.
            tvTextContent.setText(TextUtils.isEmpty(item.getContent()) ? defaultText : item.getContent());
        } else if (item.getType().equals("image")) {
            rlTextContent.setVisibility(View.GONE);
            imgContent.setVisibility(View.VISIBLE);
            rlAudioContent.setVisibility(View.GONE);
            // Image content is a JSON string mapped to EditAccostImgInfo, and only its url is
            // used.
            EditAccostImgInfo editAccostImgInfo = JsonUtil.parseObject(item.getContent(), EditAccostImgInfo.class);
            ImageLoadUtils.loadImage(imgContent, editAccostImgInfo.getUrl());

        } else if (item.getType().equals("audio")) {
            rlTextContent.setVisibility(View.GONE);
            imgContent.setVisibility(View.GONE);
            rlAudioContent.setVisibility(View.VISIBLE);
            EditAccostAudioInfo editAccostAudioInfo = JsonUtil.parseObject(item.getContent(), EditAccostAudioInfo.class);
            // The duration is followed by two quote marks, so a dur of 5 displays as 5''.
            tvAudioContent.setText(editAccostAudioInfo.getDur() + "''");

        }
    }
}

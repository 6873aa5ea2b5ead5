/*
 * Binds PersonListInfo into voice-list rows. Data type 0 shows status dot, name, voice length,
 * verification badge and age with height. Type 1 shows an advertisement named by getTitle. This
 * list keeps no greeting state, and its child clicks are the voice button, the avatar and the
 * voice block.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.PersonListInfo;

import java.util.List;

public class NearbyVoiceAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder>{

    private Context context;
    private List<PersonListInfo> items;

    public NearbyVoiceAdapter(Context context, int layoutResId, List<PersonListInfo> data) {

        super(layoutResId, data);
        items = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        // Types other than 0 and 1 skip both branches, so only the cover and click ids are
        // refreshed.
        if (item.getDataType()==0) {
            // These views are re-shown first because the same holder may have been an
            // advertisement row before.
            helper.setVisible(AppResource.Id.ll_voice_desc, true);
            helper.getView(AppResource.Id.img_user_icon);
            helper.setVisible(AppResource.Id.tv_state, true);
            helper.setVisible(AppResource.Id.tv_time, true);
            helper.setVisible(AppResource.Id.ll_age, true);
            // Status 1 picks green, 2 picks red, and any other value picks the grey shape.
            if (item.getAppStatus() == 1) {
                helper.getView(AppResource.Id.tv_state).setBackgroundResource(AppResource.drawable.shape_green_state);
            } else if (item.getAppStatus() == 2) {
                helper.getView(AppResource.Id.tv_state).setBackgroundResource(AppResource.drawable.shape_red_message);
            } else {
                helper.getView(AppResource.Id.tv_state).setBackgroundResource(AppResource.drawable.shape_grey_state);
            }

            LogUtils.logVerbose("Near", "数据" + item.toString());
            helper.setText(AppResource.Id.tv_user_name, item.getName());
            // The duration is shown with "”" appended, so 8 becomes 8”. A null voice info or null
            // duration hides the block.
            if (item.getVoiceDescInfo() != null && item.getVoiceDescInfo().getDur() != null) {
                helper.setVisible(AppResource.Id.ll_voice_desc, true);
                helper.setText(AppResource.Id.tv_time, item.getVoiceDescInfo().getDur() + "”");
            } else {
                helper.setVisible(AppResource.Id.ll_voice_desc, false);
            }
            if (item.getSelfPhotoAuth() == 1) {
                helper.setVisible(AppResource.Id.ll_real, true);
            } else {
                helper.setVisible(AppResource.Id.ll_real, false);
            }
            // Age 0 hides tv_age. Otherwise age and height are joined, so 30 and 160 give
            // "30岁·160cm".
            if (item.getAge() == 0) {
                helper.setVisible(AppResource.Id.tv_age, false);
            } else {
                helper.setVisible(AppResource.Id.tv_age, true);
                helper.setText(AppResource.Id.tv_age, item.getAge() + "岁·" + item.getHeight() + "cm");
            }

        }else if (item.getDataType()==1){
            // The advertisement label comes from the constructor's Context, and the time, status,
            // voice and age views are hidden.
            helper.setText(AppResource.Id.tv_content, context.getString(AppResource.string.advertising));
            helper.setText(AppResource.Id.tv_user_name,item.getTitle());
            helper.setVisible(AppResource.Id.tv_time,false);
            helper.setVisible(AppResource.Id.tv_state,false);
            helper.setVisible(AppResource.Id.ll_voice_desc,false);
            helper.setVisible(AppResource.Id.ll_age,false);
        }
        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.img_user_icon),item.getCoverPic());
        helper.addOnClickListener(AppResource.Id.img_voice);
        helper.addOnClickListener(AppResource.Id.img_user_icon);
        helper.addOnClickListener(AppResource.Id.ll_voice_desc);
    }
}

/*
 * Binds nearby PersonListInfo rows with the same two layouts as the message list, except that the
 * city line shows a coloured status word instead. Data type 0 fills a person row with status dot,
 * status word, name, voice length, verification badge, age with height, and greet state. Type 1
 * shows an advertisement named by its title. The cover picture and child click ids are applied
 * after either branch.
 */
package unnamed;
import com.blankj.utilcode.util.Utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.lib.bean.PersonListInfo;

import java.util.List;

public class NearbyStatusAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    /**
     * The Context argument is not stored, so the advertisement label is later resolved through the
     * application from Utils.getApp().
     */
    public NearbyStatusAdapter(Context context, int layoutResId, List<PersonListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        // Types other than 0 and 1 skip both branches and update only the cover and click ids.
        // Person rows first re-show the views an advertisement row may have hidden.
        if (item.getDataType() == 0) {
            helper.setVisible(AppResource.Id.ll_nearby_message, true);
            helper.setVisible(AppResource.Id.ll_voice_desc, true);
            helper.setVisible(AppResource.Id.ll_age, true);
            helper.setVisible(AppResource.Id.tv_time, true);
            helper.getView(AppResource.Id.img_user_icon);
            helper.setVisible(AppResource.Id.tv_state, true);
            // Status 1 picks the green shape, 2 picks the red one, and any other value picks grey.
            if (item.getAppStatus() == 1) {
                helper.getView(AppResource.Id.tv_state).setBackgroundResource(AppResource.drawable.shape_green_state);
            } else if (item.getAppStatus() == 2) {
                helper.getView(AppResource.Id.tv_state).setBackgroundResource(AppResource.drawable.shape_red_message);
            } else {
                helper.getView(AppResource.Id.tv_state).setBackgroundResource(AppResource.drawable.shape_grey_state);
            }
            // The same status drives the tv_user_city text. Status 1 shows 在线 in #00ff00 and 2
            // shows 忙碌 in #FF0042. Any other value, 0 included, shows 离线 in #B5B5B5. The colour is
            // set in every branch, so a reused row never keeps the previous colour.
            if (item.getAppStatus() == 1) {
                helper.setText(AppResource.Id.tv_user_city, "在线");
                ((TextView) helper.getView(AppResource.Id.tv_user_city)).setTextColor(Color.parseColor("#00ff00"));
            } else if (item.getAppStatus() == 2) {
                helper.setText(AppResource.Id.tv_user_city, "忙碌");
                ((TextView) helper.getView(AppResource.Id.tv_user_city)).setTextColor(Color.parseColor("#FF0042"));
            } else {
                helper.setText(AppResource.Id.tv_user_city, "离线");
                ((TextView) helper.getView(AppResource.Id.tv_user_city)).setTextColor(Color.parseColor("#B5B5B5"));
            }
            helper.setVisible(AppResource.Id.img_nearby_hi, false);
            LogUtils.logVerbose("Near", "数据" + item.toString());
            helper.setText(AppResource.Id.tv_user_name, item.getName());
            // A duration of 30 shows as 30”. A missing voice info or duration hides the voice
            // block instead.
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
            // Age 0 hides tv_age. Otherwise age and height are joined, so 22 and 175 give
            // "22岁·175cm".
            if (item.getAge() == 0) {
                helper.setVisible(AppResource.Id.tv_age, false);
            } else {
                helper.setVisible(AppResource.Id.tv_age, true);
                helper.setText(AppResource.Id.tv_age, item.getAge() + "岁·" + item.getHeight() + "cm");
            }
            // iv_greet is disabled once the user has been greeted and enabled otherwise.
            if (item.isIsGreeted()) {
                item.setIsGreeted(true);
                helper.getView(AppResource.Id.iv_greet).setEnabled(false);
            } else {
                item.setIsGreeted(false);
                helper.getView(AppResource.Id.iv_greet).setEnabled(true);
            }

        } else if (item.getDataType() == 1) {
            // Advertisement rows hide time, greeting, status, message, voice and age views and
            // show the title as the name.
            helper.setText(AppResource.Id.tv_content, Utils.getApp().getString(AppResource.string.advertising));
            helper.setText(AppResource.Id.tv_user_name, item.getTitle());
            helper.setVisible(AppResource.Id.tv_time, false);
            helper.setVisible(AppResource.Id.img_nearby_hi, false);
            helper.setVisible(AppResource.Id.tv_state, false);
            helper.setVisible(AppResource.Id.ll_nearby_message, false);
            helper.setVisible(AppResource.Id.ll_voice_desc, false);
            helper.setVisible(AppResource.Id.ll_age, false);
        }
        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.img_user_icon), item.getCoverPic());
        helper.addOnClickListener(AppResource.Id.iv_greet);
        helper.addOnClickListener(AppResource.Id.img_nearby_hi);
        helper.addOnClickListener(AppResource.Id.img_user_icon);
        helper.addOnClickListener(AppResource.Id.ll_voice_desc);
    }
}

/*
 * Binds a person card: avatar, name, an age and height line, an optional voice intro with its
 * duration, a VIP mark, online status colours and a greet button. Clicks on the avatar, the greet
 * button and the voice area go to the adapter's child-click listener.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.PersonListInfo;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class PersonListAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {

    private Context context;
    /**
     * These three fields hold only the views of the row bound last; convert reassigns them on each
     * bind.
     */
    private QMUIRoundButton onlineTagButton;
    private TextView onlineText;
    private ImageView greetImage;

    public PersonListAdapter(Context context, int layoutResId, @Nullable List<PersonListInfo> personList) {
        super(layoutResId, personList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        helper.addOnClickListener(R.id.img_icon);
        helper.addOnClickListener(R.id.img_greet);
        helper.addOnClickListener(R.id.ll_voice_chat);
        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.setText(R.id.tv_name, item.getName());
        // Age 24 and height 170 read "24岁·170cm".
        helper.setText(R.id.tv_content, item.getAge() + "岁·" + item.getHeight() + "cm");

        // The voice area is hidden when either the info or its duration is missing; a duration of
        // 12 reads "12''".
        if (item.getVoiceDescInfo() == null || item.getVoiceDescInfo().getDur() == null) {
            helper.setVisible(R.id.ll_voice_chat, false);
        } else {
            helper.setText(R.id.tv_time, item.getVoiceDescInfo().getDur() + "''");
            helper.setVisible(R.id.ll_voice_chat, true);
        }
        // Only isVip 1 shows the VIP mark.
        helper.setVisible(R.id.img_vip, item.getIsVip() == 1 ? true : false);
        onlineTagButton = helper.getView(R.id.btn_online_tag);
        onlineText = helper.getView(R.id.tv_online);
        greetImage = helper.getView(R.id.img_greet);
        // Only appStatus 1 counts as online; every other value shows the offline colour and text.
        if (item.getAppStatus() == 1) {
            onlineTagButton.setBackgroundColor(ResourceHelper.getColor(context, R.color.color_app_status_online));
            onlineText.setTextColor(ResourceHelper.getColor(context, R.color.color_app_status_online));
            onlineText.setText("在线");
        } else {
            onlineTagButton.setBackgroundColor(ResourceHelper.getColor(context, R.color.color_app_status_offline));
            onlineText.setTextColor(ResourceHelper.getColor(context, R.color.color_app_status_offline));
            onlineText.setText("离线");
        }
        // Once the person has been greeted, the greet button is disabled.
        greetImage.setEnabled(!item.isIsGreeted());
    }


}
